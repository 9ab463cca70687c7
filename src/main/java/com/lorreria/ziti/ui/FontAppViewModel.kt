/*
 * Exposes font-screen state and one-shot events built on the shared font repository. applyToSystem
 * clamps and saves a percent, sets applying and emits AppliedSuccess. onApplyFinished then clears
 * applying and emits a toast, so the two calls bracket one apply.
 */
package com.lorreria.ziti.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorreria.ziti.data.FontRepository
import com.lorreria.ziti.data.FontScaleSpec
import com.lorreria.ziti.data.MainTab
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FontAppViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = FontRepository.get(application)

    private val _selectedTab = MutableStateFlow(MainTab.Discover)
    val selectedTab: StateFlow<MainTab> = _selectedTab.asStateFlow()

    private val _applying = MutableStateFlow(false)
    val applying: StateFlow<Boolean> = _applying.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped; the 4 extra slots let
     * emit return without waiting on slow collectors.
     */
    private val _events = MutableSharedFlow<FontUiEvent>(extraBufferCapacity = 4)
    val events: SharedFlow<FontUiEvent> = _events.asSharedFlow()

    /**
     * Recomputes whenever any repository flow emits, using collection sizes as counts; upstream
     * stays collected 5 s after the last subscriber leaves.
     */
    val uiState: StateFlow<FontUiState> =
        combine(
            repo.scalePercent,
            repo.history,
            repo.activeDays,
        ) { scale, history, days ->
            FontUiState(
                scalePercent = scale,
                adjustCount = history.size,
                activeDayCount = days.size,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = FontUiState(),
        )

    init {
        viewModelScope.launch {
            repo.touchActiveDay()
        }
    }

    fun selectTab(tab: MainTab) {
        _selectedTab.value = tab
    }

    /**
     * 保存字号并发出应用成功事件；没有写设置权限时改为请求授权。
     */
    fun applyToSystem(canWrite: Boolean, percent: Int = uiState.value.scalePercent) {
        // The default percent is read from uiState.value at call time, which stays at the initial
        // 100 until the combined flow has been collected.
        viewModelScope.launch {
            val p = FontScaleSpec.clamp(percent)
            // Without permission nothing is saved; only the request event is sent.
            if (!canWrite) {
                _events.emit(FontUiEvent.RequestWriteSettings)
                return@launch
            }
            // Saving happens before the success event, and the history snippet is built from the
            // clamped percent.
            repo.setScale(p, recordHistory = true, snippet = snippetFor(p))
            _applying.value = true
            _events.emit(FontUiEvent.AppliedSuccess(p))
        }
    }

    fun onApplyFinished(success: Boolean) {
        // Cleared synchronously, before the toast is emitted.
        _applying.value = false
        viewModelScope.launch {
            if (success) {
                _events.emit(FontUiEvent.Toast("已应用到系统字体"))
            } else {
                _events.emit(FontUiEvent.Toast("应用失败，请检查权限"))
            }
        }
    }

    private fun snippetFor(percent: Int): String = "系统字体（${FontScaleSpec.format(percent)}）"
}
