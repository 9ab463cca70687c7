/*
 * The calendar tab and the HuangLi page composed with their view models over the Room database
 * that the build generates as the asset database/rl_calendar_db.db, and a version 1 database of an
 * older install opened through the migration.
 */
package com.lorreria.ziti.calendar

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.lorreria.ziti.calendar.data.RiliCalendarDatabase
import com.lorreria.ziti.ui.calendar.CalendarTabScreen
import com.lorreria.ziti.ui.calendar.HuangLiDetailScreen
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens are driven through a bare ComponentActivity. The phone-sized qualifiers make long
 * pages need scrolling, which is why the detail checks call performScrollTo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class CalendarTabScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Set only by showCalendar, so jumpTo must not run before it.
     */
    private lateinit var model: CalendarTabViewModel

    /** Shows the calendar tab; 查看黄历 swaps in the HuangLi page of the day it hands over. */
    private fun showCalendar() {
        // The provider is scoped to the rule's activity. The model given to the screen is
        // therefore the same one jumpTo drives.
        model = ViewModelProvider(rule.activity)[CalendarTabViewModel::class.java]
        // Null shows the tab; a (year, zero-based month, day) triple shows the HuangLi page until
        // onBack sets it back to null.
        var open by mutableStateOf<Triple<Int, Int, Int>?>(null)
        rule.setContent {
            val day = open
            if (day == null) {
                CalendarTabScreen(onOpenHuangLi = { y, m, d -> open = Triple(y, m, d) }, model = model)
            } else {
                HuangLiDetailScreen(day.first, day.second, day.third, onBack = { open = null })
            }
        }
        // Waits for the header of the month the device clock is in. For example, a run in February
        // 2024 waits for 2024年2月.
        awaitText(headerOf(Calendar.getInstance()))
    }

    /** Moves the tab to a day the way a tap on its grid cell does. */
    private fun jumpTo(year: Int, month0: Int, day: Int) {
        rule.runOnIdle {
            // The month is zero-based, as in Calendar. So jumpTo(2024, 1, 10) selects 10 February
            // and waits for 2024年2月10日.
            model.onDayCellClicked(CalendarMonthGridCellUi(year, month0, day, false, 0L, "", "", false))
        }
        awaitText("${year}年${month0 + 1}月${day}日", substring = true)
    }

    /**
     * Calendar.MONTH is zero-based, hence the + 1 in the header.
     */
    private fun headerOf(cal: Calendar) = "${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月"

    /**
     * Polls the semantics tree for up to 10 s. With substring set, the text may be part of a
     * longer label.
     */
    private fun awaitText(text: String, substring: Boolean = false) {
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The grid cell showing this day number over this lunar text. */
    private fun cell(day: Int, lunar: String): SemanticsMatcher =
        hasClickAction() and hasText("$day") and hasText(lunar)

    @Test
    fun monthGridShowsLunarTextFestivalsAndTermsForEveryDay() {
        showCalendar()
        // Month 1 is February, so this opens the February 2024 grid.
        jumpTo(2024, 1, 1)
        awaitText("2024年2月")
        rule.onNode(cell(10, "春节")).assertExists()
        rule.onNode(cell(9, "除夕")).assertExists()
        rule.onNode(cell(24, "元宵节")).assertExists()
        rule.onNode(cell(14, "情人节")).assertExists()
        rule.onNode(cell(4, "立春")).assertExists()
        rule.onNode(cell(11, "初二")).assertExists()
        // March 2024 starts on a Friday and needs a sixth week for the 31st and April's 清明.
        rule.onNodeWithText("›").performClick()
        awaitText("2024年3月")
        rule.onNode(cell(10, "二月")).assertExists()
        rule.onNode(cell(5, "惊蛰")).assertExists()
        rule.onNode(cell(8, "妇女节")).assertExists()
        rule.onNode(cell(31, "廿二")).assertExists()
        rule.onNode(cell(4, "清明")).assertExists()
        // Every day number of March must have a clickable cell with exactly two texts: the number
        // first and a non-blank second line under it.
        for (d in 1..31) {
            val lunarOf = SemanticsMatcher("day $d has lunar text") { node ->
                val texts = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }
                texts.size == 2 && texts[0].text == "$d" && texts[1].text.isNotBlank()
            }
            check(rule.onAllNodes(hasClickAction() and lunarOf).fetchSemanticsNodes().isNotEmpty()) { "day $d" }
        }
    }

    @Test
    fun monthPagingStopsAtTheEndsAndTodayReturns() {
        showCalendar()
        jumpTo(1971, 1, 20)
        rule.onNodeWithText("‹").performClick()
        awaitText("1971年1月20日", substring = true)
        rule.onNodeWithText("1971年1月").assertExists()
        // The back arrow is disabled in January 1971, and the click is made anyway to show the
        // month stays the same.
        rule.onNodeWithText("‹").assertIsNotEnabled().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("1971年1月").assertExists()

        // Zero-based 10 is November. One step forward reaches December 2099, where the forward
        // arrow is disabled.
        jumpTo(2099, 10, 30)
        rule.onNodeWithText("›").performClick()
        awaitText("2099年12月")
        rule.onNodeWithText("›").assertIsNotEnabled().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("2099年12月").assertExists()

        rule.onNodeWithText("今天").performClick()
        val today = Calendar.getInstance()
        awaitText(headerOf(today))
        // 今天 selects today's date as well as today's month, so the full year-month-day label must
        // appear.
        awaitText("${headerOf(today)}${today.get(Calendar.DAY_OF_MONTH)}日", substring = true)
    }

    @Test
    fun tappingADaySelectsItAndFillsTheSummaryCard() {
        showCalendar()
        jumpTo(2024, 1, 10)
        // Tapping a cell selects that day without leaving the month, and the summary card fills
        // from its database row.
        rule.onNode(cell(14, "情人节")).performClick()
        awaitText("2024年2月14日 · 周三")
        rule.onNodeWithText("农历 正月初五").assertExists()
        rule.onNodeWithText("甲辰年 丙寅月 戊申日").assertExists()
        rule.onNodeWithText("祭祀 解除 治病 破屋 坏垣 扫舍").assertExists()
        rule.onNodeWithText("馀事勿取").assertExists()
        // 5 March is in the trailing week of the February grid: tapping it moves to March.
        rule.onNode(cell(5, "惊蛰")).performClick()
        awaitText("2024年3月5日 · 周二")
        rule.onNodeWithText("2024年3月").assertExists()
        rule.onNodeWithText("农历 正月廿五").assertExists()
        rule.onNodeWithText("甲辰年 丁卯月 戊辰日").assertExists()
    }

    @Test
    fun viewHuangLiOpensTheSelectedDayWithEveryField() {
        showCalendar()
        jumpTo(2024, 1, 10)
        // The button sits below the fold at this screen size, so it is scrolled into view before
        // the click.
        rule.onNodeWithText("查看黄历").performScrollTo().performClick()
        awaitText("2024年2月10日")
        for (text in listOf(
            "农历 正月初一", "甲辰年 丙寅月 甲辰日", "嫁娶 开光 求嗣 会亲友 安床 牧养 塑绘 针灸",
            "入宅 移徙 出火 分居 安香 作灶 开市 交易 立券 安葬 动土 伐木", "冲(戊戌)狗 煞南",
            "门碓栖 房内东", "满日", "甲辰 木土 覆灯火", "氐土貉（凶） 水瓶座",
            "甲不开仓财物耗散 辰不哭泣必主重丧",
        )) {
            // Each field is scrolled to before checking, because the detail page is longer than
            // the screen.
            rule.onNodeWithText(text).performScrollTo().assertExists()
        }
        rule.onNodeWithContentDescription("返回").performClick()
        // Back swaps the tab in again through the open state.
        awaitText("查看黄历")
    }

    @Test
    fun huangLiOfADayWithoutARowShowsTheEmptyText() {
        // The month argument is zero-based here too, so 11 opens 31 December 1970. The header
        // still shows the date when no row is found.
        rule.setContent { HuangLiDetailScreen(1970, 11, 31, onBack = {}) }
        awaitText("暂无黄历数据")
        rule.onNodeWithText("1970年12月31日").assertExists()
    }

    @Test
    fun version1DatabaseOpensWithItsRowsKeyedByDay() {
        val app = rule.activity.application
        // The copy goes under the name Room opens, so the app finds it as an existing install.
        val file = app.getDatabasePath("rl_calendar.db").apply { parentFile!!.mkdirs() }
        app.assets.open("database/rl_calendar_db.db").use { input -> file.outputStream().use { input.copyTo(it) } }
        // 5 March 2024 as version 1 kept it: the same columns without id.
        val yi = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            val columns = db.rawQuery("PRAGMA table_info(zb_calendar)", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) else null }.filter { it != "id" }.joinToString()
            }
            // WHERE 0 copies the column set without any rows, giving a table shaped like version
            // 1.
            db.execSQL("CREATE TABLE v1 AS SELECT $columns FROM zb_calendar WHERE 0")
            // Only the row with id 3052024 is kept, so the later lookup has a single source row to
            // compare against.
            db.execSQL("INSERT INTO v1 SELECT $columns FROM zb_calendar WHERE id = ?", arrayOf(3052024))
            db.execSQL("DROP TABLE zb_calendar")
            db.execSQL("ALTER TABLE v1 RENAME TO zb_calendar")
            // Setting the version to 1 makes Room run its migration when it opens the file.
            db.version = 1
            // The yi text is read before the migration runs, as the value the migrated row must
            // still carry.
            DatabaseUtils.stringForQuery(db, "SELECT yi FROM zb_calendar", null)
        }
        // The cached singleton is cleared through reflection so getInstance opens the prepared
        // file instead of reusing an instance made earlier in the process.
        val instance = RiliCalendarDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(null, null)
        try {
            // runBlocking is needed because the DAO lookup is a suspend call.
            val row = runBlocking { RiliCalendarDatabase.getInstance(app).zbCalendarDao().getById(3052024) }
            assertEquals(yi, row?.yi)
        } finally {
            // The database is closed and the singleton cleared again even when the assert fails,
            // so a later test opens its own instance.
            RiliCalendarDatabase.getInstance(app).close()
            instance.set(null, null)
        }
    }
}
