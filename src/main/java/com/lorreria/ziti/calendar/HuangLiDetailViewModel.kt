/*
 * Loads the almanac row for one fixed date and publishes it as one UI state for the detail screen.
 * The factory passes in the date, and init fetches the row on the view model's coroutine scope and
 * replaces the state once; until then observers see the default HuangLiDetailUiState().
 */
package com.lorreria.ziti.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lorreria.ziti.calendar.data.HuangLiRepository
import com.lorreria.ziti.calendar.data.RiliCalendarDatabase
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * month0 is zero-based as in Calendar.MONTH, so January is 0.
 */
class HuangLiDetailViewModel(
    application: Application,
    private val year: Int,
    private val month0: Int,
    private val day: Int,
) : AndroidViewModel(application) {

    private val repository =
        HuangLiRepository(RiliCalendarDatabase.getInstance(application).zbCalendarDao())

    private val _uiState = MutableStateFlow(HuangLiDetailUiState())
    val uiState: StateFlow<HuangLiDetailUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Only year, month and day are set; the time fields keep their current values, which
            // the row id ignores.
            val cal = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month0)
                set(Calendar.DAY_OF_MONTH, day)
                firstDayOfWeek = Calendar.MONDAY
            }
            val e = repository.loadForCalendar(cal)
            // The title adds one back to the zero-based month, e.g. year 2024, month0 2, day 5
            // gives 2024年3月5日.
            val title = "${year}年${month0 + 1}月${day}日"
            // A missing row still ends loading and shows the date, with a fixed no-data line
            // instead of details.
            if (e == null) {
                _uiState.value = HuangLiDetailUiState(
                    loading = false,
                    solarLine = title,
                    lunarLine = "暂无黄历数据",
                )
                return@launch
            }
            // Null parts are dropped before joining with spaces, and blank results become "—";
            // ganzhi and solarTerm have no such fallback and may be empty.
            _uiState.value = HuangLiDetailUiState(
                loading = false,
                solarLine = title,
                lunarLine = "农历 ${e.lMonth ?: ""}${e.lDay ?: ""}",
                ganZhiLine = listOfNotNull(e.tianGanDiZhiYear, e.tianGanDiZhiMonth, e.tianGanDiZhiDay).joinToString(" "),
                yi = e.yi.orEmpty().ifBlank { "—" },
                ji = e.ji.orEmpty().ifBlank { "—" },
                chong = listOfNotNull(e.chong, e.suiSha).joinToString(" ").ifBlank { "—" },
                taishen = e.taishen.orEmpty().ifBlank { "—" },
                jianShen = e.jianShen.orEmpty().ifBlank { "—" },
                wuxing = listOfNotNull(e.wuxingJiazi, e.wuxingNaDay).joinToString(" ").ifBlank { "—" },
                xingxiu = listOfNotNull(e.xingEast, e.xingWest).joinToString(" ").ifBlank { "—" },
                pengZu = e.pengZu.orEmpty().ifBlank { "—" },
                solarTerm = e.solarTermName.orEmpty(),
            )
        }
    }

    companion object {
        fun factory(
            app: Application,
            year: Int,
            month0: Int,
            day: Int,
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked because create always builds this view model, whatever
                // modelClass asks for.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return HuangLiDetailViewModel(app, year, month0, day) as T
                }
            }
    }
}
