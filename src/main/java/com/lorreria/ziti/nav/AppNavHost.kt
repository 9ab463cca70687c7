/*
 * The app's root NavHost over the routes of Dest. It starts at the splash, which pops itself and
 * goes to main when the splash gate emits NavigateHome (at once when the gate has already completed
 * in this process). The web route reverses Dest.web with URLDecoder, so plus signs become spaces
 * again.
 */
package com.lorreria.ziti.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.lorreria.ziti.data.ToolId
import com.lorreria.ziti.splash.SplashScreen
import com.lorreria.ziti.ui.about.AboutScreen
import com.lorreria.ziti.ui.calendar.HuangLiDetailScreen
import com.lorreria.ziti.ui.feedback.FeedbackScreen
import com.lorreria.ziti.ui.shell.MainShell
import com.lorreria.ziti.ui.tools.ChecklistToolScreen
import com.lorreria.ziti.ui.tools.CountdownToolScreen
import com.lorreria.ziti.ui.tools.DiaryToolScreen
import com.lorreria.ziti.ui.tools.HealthToolScreen
import com.lorreria.ziti.ui.tools.LedgerToolScreen
import com.lorreria.ziti.ui.tools.SleepToolScreen
import com.lorreria.ziti.ui.tools.ToolListScreen
import com.lorreria.ziti.ui.tools.TrendToolScreen
import com.lorreria.ziti.ui.tools.WaterToolScreen
import com.lorreria.ziti.ui.web.WebPageScreen
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Route name of the splash screen, used only in this host. The same string is both the start
 * destination and the popUpTo target below, so the two always match.
 */
private const val Splash = "splash"

/** 根路由：开屏 → 主外壳，及工具、黄历、网页、关于、反馈各页 */
@Composable
fun AppNavHost(modifier: Modifier = Modifier) {
    // One controller, remembered across recompositions. Every navigate and pop lambda in this host
    // uses this same instance.
    val nav = rememberNavController()
    // Shared back action handed to every secondary screen. popBackStack returns a Boolean, which
    // this lambda drops so that it fits () -> Unit.
    val back: () -> Unit = { nav.popBackStack() }
    NavHost(
        navController = nav,
        startDestination = Splash,
        modifier = modifier,
    ) {
        composable(Splash) {
            // With inclusive = true the splash entry itself is removed, so pressing back on main
            // never lands on the splash again.
            SplashScreen(onNavigateHome = {
                nav.navigate(Dest.Main) { popUpTo(Splash) { inclusive = true } }
            })
        }
        composable(Dest.Main) {
            // MainShell never navigates itself. Each callback is turned into a route string by a
            // Dest helper, and Huang Li passes a zero-based month as m0.
            MainShell(
                onOpenFeedback = { nav.navigate(Dest.Feedback) },
                onOpenWeb = { url, title -> nav.navigate(Dest.web(url, title)) },
                onOpenAbout = { nav.navigate(Dest.About) },
                onOpenTool = { id -> nav.navigate(Dest.tool(id)) },
                onOpenHuangLi = { y, m0, d -> nav.navigate(Dest.huangLi(y, m0, d)) },
            )
        }
        // toolId arrives as a string and is turned back into the enum with valueOf. A missing
        // argument becomes "", and valueOf throws IllegalArgumentException for that or for any
        // unknown name.
        composable(Dest.Tool) { entry ->
            val id = ToolId.valueOf(entry.arguments?.getString("toolId").orEmpty())
            val openList = { nav.navigate(Dest.toolList(id)) }
            when (id) {
                ToolId.Countdown -> CountdownToolScreen(back, openList)
                ToolId.Checklist -> ChecklistToolScreen(back, openList)
                ToolId.Health -> HealthToolScreen(back, openList)
                // Trend is the only tool screen given just the back action, with no list callback.
                ToolId.Trend -> TrendToolScreen(back)
                ToolId.Ledger -> LedgerToolScreen(back, openList)
                ToolId.Water -> WaterToolScreen(back, openList)
                ToolId.Diary -> DiaryToolScreen(back, openList)
                ToolId.Sleep -> SleepToolScreen(back, openList)
            }
        }
        composable(Dest.ToolList) { entry ->
            ToolListScreen(ToolId.valueOf(entry.arguments?.getString("toolId").orEmpty()), back)
        }
        // These three arguments are declared IntType so that getInt can read them. The other
        // routes leave their arguments as strings and read them with getString.
        composable(
            Dest.HuangLi,
            arguments = listOf("year", "month0", "day").map { navArgument(it) { type = NavType.IntType } },
        ) { entry ->
            val args = entry.arguments
            // The fallbacks 0, 0 and 1 apply only when the arguments bundle is null. A key missing
            // from a present bundle reads as 0 through getInt.
            HuangLiDetailScreen(
                year = args?.getInt("year") ?: 0,
                month0 = args?.getInt("month0") ?: 0,
                day = args?.getInt("day") ?: 1,
                onBack = back,
            )
        }
        // Each argument is percent-decoded as UTF-8, so "%2F" comes back as "/". A missing
        // argument decodes to "".
        composable(Dest.Web) { entry ->
            fun arg(name: String) =
                URLDecoder.decode(entry.arguments?.getString(name).orEmpty(), StandardCharsets.UTF_8.name())
            WebPageScreen(url = arg("encodedUrl"), title = arg("encodedTitle"), onBack = back)
        }
        composable(Dest.About) { AboutScreen(back) }
        composable(Dest.Feedback) { FeedbackScreen(back) }
    }
}
