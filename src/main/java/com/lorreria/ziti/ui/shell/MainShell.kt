/*
 * Hosts the main screen and switches between its five tabs. It collects state from
 * FontAppViewModel and shows a top bar only on the Mine tab. The selected tab's screen cross-fades
 * in, and the bottom bar changes tabs and fires XzyAdBridge calls. Applying the system font size
 * follows a fixed path: check the write-settings permission, show the purpose notice, and open
 * system settings with a pending flag set. On the next ON_RESUME it retries with the saved
 * percent. Three remembered variables carry that state between the event collector, the lifecycle
 * observer, the dialog and the Discover callback, and outside navigation goes back up through the
 * callback parameters.
 */
package com.lorreria.ziti.ui.shell

import android.app.Activity
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gnwl.app.ziti.R
import com.lorreria.magnifier.feature.MagnifierFeature
import com.lorreria.ziti.ad.XzyAdBridge
import com.lorreria.ziti.data.MainTab
import com.lorreria.ziti.data.ToolId
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens
import com.lorreria.ziti.ui.FontAppViewModel
import com.lorreria.ziti.ui.FontUiEvent
import com.lorreria.ziti.ui.calendar.CalendarTabScreen
import com.lorreria.ziti.ui.common.PermissionPurposeNotice
import com.lorreria.ziti.ui.common.ZitiBottomBar
import com.lorreria.ziti.ui.common.ZitiTopBar
import com.lorreria.ziti.ui.discover.DiscoverScreen
import com.lorreria.ziti.ui.mine.MineScreen
import com.lorreria.ziti.ui.tools.ToolsScreen
import com.lorreria.ziti.ui.weather.WeatherTabScreen
import com.lorreria.ziti.util.SystemFontHelper
import kotlinx.coroutines.delay

/**
 * 主外壳：顶部 Top Bar + AnimatedContent 切换各 Tab，底部 Bottom Bar。
 * 广告与系统权限交互均由本层驱动，对外导航（反馈 / 关于 / 网页 / 黄历日详情）通过回调上抛给 App 根路由。
 */
@Composable
fun MainShell(
    onOpenFeedback: () -> Unit,
    onOpenWeb: (url: String, title: String) -> Unit,
    onOpenAbout: () -> Unit,
    onOpenTool: (ToolId) -> Unit,
    onOpenHuangLi: (year: Int, month: Int, day: Int) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FontAppViewModel = viewModel(),
) {
    val context = LocalContext.current
    // The hosting context must be an Activity, because the ad bridge and SystemFontHelper both
    // take it. The cast throws for any other context.
    val activity = context as Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val selectedTab by viewModel.selectedTab.collectAsStateWithLifecycle()
    val applying by viewModel.applying.collectAsStateWithLifecycle()

    // 写系统设置权限提示状态（弹窗 + 授权后续操作）
    var showWriteSettingsNotice by remember { mutableStateOf(false) }
    // This flag is set only when the user confirms the notice and settings opens, and it is read
    // on the next ON_RESUME. Every path that reads it or cancels the notice clears it, so one trip
    // to settings triggers at most one retry.
    var pendingApplyAfterSettings by remember { mutableStateOf(false) }
    // Holds the percent to apply after permission is granted. It is overwritten each time the
    // notice is raised from an apply attempt.
    var pendingApplyPercent by remember { mutableStateOf(100) }

    // 冷启动首屏广告：只展示一次。
    val coldHomeAdsShown = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!coldHomeAdsShown.value) {
            coldHomeAdsShown.value = true
            XzyAdBridge.showHomeTabAds(activity)
        }
    }

    // ViewModel 事件 → Toast / 权限提示 / 应用系统字号
    LaunchedEffect(Unit) {
        // Events are handled one at a time inside this collector, so the 400 ms wait in
        // AppliedSuccess also holds back any event queued behind it.
        viewModel.events.collect { event ->
            when (event) {
                is FontUiEvent.Toast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                FontUiEvent.RequestWriteSettings -> showWriteSettingsNotice = true
                is FontUiEvent.AppliedSuccess -> {
                    delay(400)
                    // The ViewModel always gets the result through onApplyFinished. The notice
                    // reopens only when the failure comes with a missing permission, so other
                    // failures are just reported.
                    val ok = SystemFontHelper.applyFontScale(activity, event.percent)
                    viewModel.onApplyFinished(ok)
                    if (!ok && !SystemFontHelper.canWriteSettings(activity)) {
                        // The percent from the event is saved, so confirming the notice and
                        // returning from settings retries the same value.
                        pendingApplyPercent = event.percent
                        showWriteSettingsNotice = true
                    }
                }
                else -> Unit
            }
        }
    }

    // 系统设置页返回后回到应用，再继续执行待应用操作
    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME matters here, and only while a settings trip is pending. Ordinary
        // resumes, such as returning from another app, do nothing.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && pendingApplyAfterSettings) {
                if (SystemFontHelper.canWriteSettings(activity)) {
                    // The flag is cleared before applyToSystem runs, so a resume that arrives
                    // during the apply cannot start it twice.
                    pendingApplyAfterSettings = false
                    viewModel.applyToSystem(canWrite = true, percent = pendingApplyPercent)
                } else {
                    // If permission is still denied, the notice shows again and the flag is
                    // cleared, so the user can retry or dismiss.
                    showWriteSettingsNotice = true
                    pendingApplyAfterSettings = false
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the lifecycleOwner changes or the composable leaves avoids
        // leaving a stale observer that writes to dead state.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // 修改系统设置权限说明（须在点「去开启」之前展示）
    if (showWriteSettingsNotice) {
        // Confirm sets the pending flag before opening settings, so the resume handler knows to
        // retry.
        PermissionPurposeNotice(
            title = stringResource(R.string.permission_purpose_write_settings_title),
            body = stringResource(R.string.permission_purpose_write_settings),
            confirmText = "去开启",
            dismissText = stringResource(R.string.permission_purpose_cancel),
            onConfirm = {
                showWriteSettingsNotice = false
                pendingApplyAfterSettings = true
                try {
                    SystemFontHelper.openWriteSettings(activity)
                } catch (error: Throwable) {
                    // If settings cannot be opened, the flag is undone so a later resume does not
                    // re-show the notice, and the user is told to enable the permission by hand.
                    pendingApplyAfterSettings = false
                    Toast.makeText(context, "无法打开系统设置，请手动开启修改系统设置权限", Toast.LENGTH_LONG).show()
                }
            },
            onDismiss = {
                showWriteSettingsNotice = false
                pendingApplyAfterSettings = false
            },
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // 发现、日历、天气、工具页面不显示顶部栏
        if (selectedTab != MainTab.Discover &&
            selectedTab != MainTab.Calendar &&
            selectedTab != MainTab.Weather &&
            selectedTab != MainTab.Tools
        ) {
            val topBarTitle = when (selectedTab) {
                MainTab.Mine -> "我的"
                else -> "字体放大器"
            }
            // Only the Mine tab gets an action, an About button that reuses the onOpenAbout
            // callback.
            val topBarActions: @Composable (() -> Unit)? = if (selectedTab == MainTab.Mine) {
                {
                    TextButton(onClick = onOpenAbout) { Text("关于") }
                }
            } else null
            ZitiTopBar(title = topBarTitle, actions = topBarActions)
        }

        // weight(1f) gives the tab content all the height left between the optional top bar and
        // the bottom bar. AnimatedContent keys on selectedTab and cross-fades for 300 ms in each
        // direction.
        AnimatedContent(
            targetState = selectedTab,
            modifier = Modifier.weight(1f),
            transitionSpec = { fadeIn(tween(ZitiDimens.PageAnimMs)) togetherWith fadeOut(tween(ZitiDimens.PageAnimMs)) },
            label = "tab",
        ) { tab ->
            when (tab) {
                MainTab.Discover -> DiscoverScreen(
                    scalePercent = uiState.scalePercent,
                    applying = applying,
                    onApplyPercent = { pct ->
                        if (SystemFontHelper.canWriteSettings(activity)) {
                            viewModel.applyToSystem(canWrite = true, percent = pct)
                        } else {
                            pendingApplyPercent = pct
                            showWriteSettingsNotice = true
                        }
                    },
                    onOpenMagnifier = {
                        XzyAdBridge.showClickThen(activity) {
                            // The magnifier starts only inside the callback handed to
                            // showClickThen, so when it starts is up to the bridge.
                            MagnifierFeature.start(context)
                        }
                    },
                )
                MainTab.Calendar -> CalendarTabScreen(
                    onOpenHuangLi = onOpenHuangLi,
                )
                MainTab.Weather -> WeatherTabScreen()
                MainTab.Tools -> ToolsScreen(
                    onOpenTool = onOpenTool,
                )
                MainTab.Mine -> MineScreen(
                    adjustCount = uiState.adjustCount,
                    activeDayCount = uiState.activeDayCount,
                    onFeedback = onOpenFeedback,
                    onPrivacy = { onOpenWeb("https://policy.example/privacy.html", "隐私政策") },
                    onAgreement = { onOpenWeb("https://agreement.example/terms.html", "用户协议") },
                    onAbout = onOpenAbout,
                )
            }
        }

        ZitiBottomBar(
            selected = selectedTab,
            onSelect = { tab ->
                if (tab == MainTab.Mine) {
                    // This runs on every tap of Mine, including a tap on the tab that is already
                    // selected, because it comes before the reselect check.
                    XzyAdBridge.onSecretMenuClick(activity)
                }
                if (tab == selectedTab) return@ZitiBottomBar
                val previousTab = selectedTab
                viewModel.selectTab(tab)
                when (tab) {
                    MainTab.Discover -> {
                        if (previousTab != MainTab.Discover) {
                            XzyAdBridge.showHomeTabAds(activity)
                        }
                    }
                    // Each of the other tabs passes its own key string to showFirst when it is
                    // switched to.
                    MainTab.Calendar -> XzyAdBridge.showFirst(activity, "calendar_tab")
                    MainTab.Weather -> XzyAdBridge.showFirst(activity, "weather_tab")
                    MainTab.Tools -> XzyAdBridge.showFirst(activity, "tools_tab")
                    MainTab.Mine -> XzyAdBridge.showFirst(activity, "mine_tab")
                }
            },
        )
    }
}
