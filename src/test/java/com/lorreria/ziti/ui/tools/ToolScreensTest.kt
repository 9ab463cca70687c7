/*
 * The eight tools, each driven through its own form screen and ToolListScreen (reached with
 * 查看列表) over the real ToolsViewModel and DataStore. Each test first makes the one mistake the
 * form checks (a message, nothing stored), then records, reads the list and deletes.
 */
package com.lorreria.ziti.ui.tools

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.lorreria.ziti.data.CountdownItem
import com.lorreria.ziti.data.DiaryBlockType
import com.lorreria.ziti.data.HealthKind
import com.lorreria.ziti.data.HealthRecord
import com.lorreria.ziti.data.SleepRecord
import com.lorreria.ziti.data.ToolId
import com.lorreria.ziti.data.ToolsRepository
import com.lorreria.ziti.data.WaterRecord
import com.lorreria.ziti.theme.ZitiTheme
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// A phone-sized screen, so each form fits without scrolling as it does on a device.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ToolScreensTest {

    /**
     * A plain ComponentActivity hosts every screen. Each test sets content on it once, through
     * show or setContent, before it queries any nodes.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The repository is looked up on each use. Records the tests add straight through it show up
     * on the screens, so both reach the same store.
     */
    private val repo: ToolsRepository get() = ToolsRepository.get(app)

    /** The repository is one per process, so each test starts by emptying every list. */
    @Before
    fun emptyStore() = runBlocking {
        // first() takes the current snapshot of each flow, and the loop removes by id over that
        // snapshot. Removals therefore don't change the list being walked.
        repo.countdowns.first().forEach { repo.removeCountdown(it.id) }
        repo.checklist.first().forEach { repo.removeMatter(it.id) }
        repo.health.first().forEach { repo.removeHealth(it.id) }
        repo.ledger.first().forEach { repo.removeLedger(it.id) }
        repo.water.first().forEach { repo.removeWater(it.id) }
        repo.diary.first().forEach { repo.removeDiary(it.id) }
        repo.sleep.first().forEach { repo.removeSleep(it.id) }
    }

    /** Shows [form]; its 查看列表 switches to the list of [tool], whose back returns. */
    private fun show(tool: ToolId, form: @Composable (onOpenList: () -> Unit) -> Unit) {
        // The flag lives outside setContent. Flipping it from the form's callback or the list's
        // back recomposes the one content, which the rule lets a test set only once.
        var list by mutableStateOf(false)
        rule.setContent {
            ZitiTheme { if (list) ToolListScreen(tool, onBack = { list = false }) else form { list = true } }
        }
    }

    /**
     * Matches only a node that accepts text input and carries exactly that text. A plain label
     * with the same words is never typed into.
     */
    private fun type(placeholder: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(placeholder)).performTextInput(text)

    /**
     * onNodeWithText needs exactly one match. Text that appears several times, such as 删除 in a
     * list of many rows, is clicked through onAllNodes instead.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Polls for up to five seconds, failing the test on timeout. Substring matching finds a
     * fragment such as 还有 3 天 inside a longer row text.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Runs the main looper (the view model's coroutines resume there) until [read] gives [count] records. */
    private fun <T> waitStored(read: suspend () -> List<T>, count: Int): List<T> {
        // Each poll first lets Compose and the looper settle, then reads the store synchronously.
        // A count that never arrives times out after five seconds.
        rule.waitUntil(5_000) {
            rule.waitForIdle()
            runBlocking { read() }.size == count
        }
        // Reads once more to return the list that matched. Callers can then use single() or
        // inspect fields.
        return runBlocking { read() }
    }

    private fun saveExpectingToast(button: String, message: String) {
        click(button)
        // Only the latest toast is checked. Where the same message repeats, as 已保存 twice in the
        // health test, the later stored-count check is what proves the second save happened.
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Moves today by a number of calendar days, keeps the current time of day, and formats to the
     * minute. This is the shape a countdown target takes, e.g. 2024-06-01 08:30.
     */
    private fun minuteFromNow(days: Int): String =
        formatToMinute(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis)

    @Test
    fun countdownShowsDaysLeftTodayAndPassed() {
        show(ToolId.Countdown) { CountdownToolScreen(onBack = {}, onOpenList = it) }
        // Saving with an empty name gives the message and stores nothing. The count of one below
        // confirms this.
        saveExpectingToast("保存", "请填写名称")
        type("名称，如：体检日", "体检日")
        saveExpectingToast("保存", "已保存")
        assertEquals("体检日", waitStored({ repo.countdowns.first() }, 1).single().title)
        runBlocking {
            // These two are written straight to the store, 3 days ahead and 2 days back. With the
            // form's record, the list then holds three rows.
            repo.addCountdown(CountdownItem(ToolsRepository.newId(), "发工资", minuteFromNow(3), nowFull()))
            repo.addCountdown(CountdownItem(ToolsRepository.newId(), "搬家", minuteFromNow(-2), nowFull()))
        }
        click("查看列表")
        // The record saved from the form kept its default target. Since the other two read 还有 3 天
        // and 已过 2 天, 就是今天 can only be its row.
        waitFor("就是今天")
        waitFor("还有 3 天")
        waitFor("已过 2 天")
        // The first row's 删除 must remove 体检日, as the assertion below requires, leaving the two
        // records added directly.
        rule.onAllNodes(hasText("删除"))[0].performClick()
        waitStored({ repo.countdowns.first() }, 2)
        rule.onNodeWithText("体检日").assertDoesNotExist()
    }

    @Test
    fun checklistAddsTogglesAndDeletes() {
        show(ToolId.Checklist) { ChecklistToolScreen(onBack = {}, onOpenList = it) }
        type("物品，如：钥匙、药盒", "钥匙")
        // An item typed with no matter name is refused with 请填写事项.
        saveExpectingToast("保存", "请填写事项")
        type("事项，如：出门、买菜", "出门")
        saveExpectingToast("保存", "已保存")
        waitStored({ repo.checklist.first() }, 1)
        click("查看列表")
        waitFor("钥匙")
        rule.onNodeWithText("出门").assertExists()
        // The single item starts switched on, so it was stored as done. Clicking turns it off, and
        // the poll waits until the store records done as false.
        rule.onNode(isToggleable()).assertIsOn().performClick()
        rule.waitUntil(5_000) {
            rule.waitForIdle()
            runBlocking { repo.checklist.first() }.single().items.single().done.not()
        }
        rule.onNode(isToggleable()).assertIsOff()
        // There is only one 删除 on screen, and it removes the item, not the matter. The matter
        // stays with an empty item list, as the last check proves.
        click("删除")
        waitFor("暂无记录")
        assertTrue(runBlocking { repo.checklist.first() }.single().items.isEmpty())
    }

    @Test
    fun healthRecordsPressureAndSugar() {
        show(ToolId.Health) { HealthToolScreen(onBack = {}, onOpenList = it) }
        type("高压", "130")
        // Entering only the systolic value is refused. Both readings are needed for a pressure
        // record.
        saveExpectingToast("保存", "请填写高压和低压")
        type("低压", "85")
        saveExpectingToast("保存", "已保存")
        // Switches the form from pressure to sugar, so the sugar field appears.
        click("血糖")
        type("血糖 mmol/L", "5.6")
        saveExpectingToast("保存", "已保存")
        val stored = waitStored({ repo.health.first() }, 2)
        assertEquals(setOf(HealthKind.BloodPressure, HealthKind.BloodSugar), stored.map { it.kind }.toSet())
        click("查看列表")
        // The list shows pressure as 血压 high/low and sugar with its one decimal.
        waitFor("血压 130/85")
        waitFor("血糖 5.6")
        rule.onAllNodes(hasText("删除"))[0].performClick()
        waitStored({ repo.health.first() }, 1)
    }

    @Test
    fun trendFollowsRecordedValues() {
        // Records go in before the screen is composed, so its first collection already sees them.
        runBlocking {
            repo.addHealth(HealthRecord("h1", HealthKind.BloodPressure, "2024-05-01 08:00:00", 120, 80))
            repo.addHealth(HealthRecord("h2", HealthKind.BloodPressure, "2024-05-02 08:00:00", 140, 90))
            repo.addWater(WaterRecord("w1", 250, "2024-05-02 09:00:00"))
            repo.addWater(WaterRecord("w2", 300, "2024-05-02 15:00:00"))
            repo.addSleep(SleepRecord("s1", "2024-05-01 23:00:00", "2024-05-02 06:30:00", 450, recordedAt = "2024-05-02 07:00:00"))
        }
        rule.setContent { ZitiTheme { TrendToolScreen(onBack = {}) } }
        // 140 is the later of the two systolic readings, and the chart description counts both
        // points.
        waitFor("140")
        rule.onNodeWithContentDescription("血压高压（最近14条），共2个点").assertExists()
        click("低压")
        waitFor("90")
        click("喝水")
        // Both water records fall on the same day, so 250 + 300 = 550 ml makes a single daily
        // point.
        waitFor("550 ml")
        rule.onNodeWithContentDescription("每日喝水合计 ml，共1个点").assertExists()
        click("睡眠")
        // 450 minutes of sleep / 60 = 7.5 hours.
        waitFor("7.5 小时")
        // A newer pressure reading becomes the latest value and a third point.
        click("高压")
        // Added while the screen is open. h3 is dated after h2, so 125 becomes the latest value
        // and a third point appears without reopening the screen.
        runBlocking { repo.addHealth(HealthRecord("h3", HealthKind.BloodPressure, "2024-05-03 08:00:00", 125, 82)) }
        waitFor("125")
        rule.onNodeWithContentDescription("血压高压（最近14条），共3个点").assertExists()
    }

    @Test
    fun ledgerTotalsFollowExpenseAndIncome() {
        show(ToolId.Ledger) { LedgerToolScreen(onBack = {}, onOpenList = it) }
        type("说明，如：买菜", "买菜")
        // A description with no amount is refused with 请填写金额.
        saveExpectingToast("保存", "请填写金额")
        type("说明，如：买菜", "买菜")
        type("金额（元）", "12.5")
        saveExpectingToast("保存", "已保存")
        // The totals card shows the expense with two decimals, e.g. 12.5 as 12.50 元.
        waitFor("12.50 元")
        // The chip, not the 收入 label of the totals card.
        rule.onNode(hasText("收入") and hasClickAction()).performClick()
        type("说明，如：买菜", "工资")
        type("金额（元）", "100")
        saveExpectingToast("保存", "已保存")
        waitFor("100.00 元")
        assertEquals(2, waitStored({ repo.ledger.first() }, 2).size)
        click("查看列表")
        waitFor("支出 买菜")
        // In the list, an expense carries a minus sign while income does not.
        waitFor("-12.50 元")
        waitFor("收入 工资")
        // Index 1 is the second row's 删除, the 工资 income, as the check after it requires.
        rule.onAllNodes(hasText("删除"))[1].performClick()
        waitStored({ repo.ledger.first() }, 1)
        rule.onNodeWithText("收入 工资").assertDoesNotExist()
    }

    @Test
    fun waterRecordsAnAmount() {
        show(ToolId.Water) { WaterToolScreen(onBack = {}, onOpenList = it) }
        // Saving with no amount is refused with 请输入喝水量.
        saveExpectingToast("保存", "请输入喝水量")
        type("喝水量（毫升）", "250")
        saveExpectingToast("保存", "已保存")
        assertEquals(250, waitStored({ repo.water.first() }, 1).single().ml)
        click("查看列表")
        waitFor("250 ml")
        click("删除")
        waitFor("暂无记录")
        // A count of zero confirms the list's 删除 removed the only record from the store.
        waitStored({ repo.water.first() }, 0)
    }

    @Test
    fun diaryKeepsTextAndCameraPhoto() {
        // CAMERA is granted up front, so the 拍照 tap can reach the capture launch without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Stands in for the camera app: writes a small JPEG where the provider's output Uri points
        // (files/diary_images/<name>), then reports success.
        val camera = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(
                requestCode: Int,
                contract: ActivityResultContract<I, O>,
                input: I,
                options: ActivityOptionsCompat?,
            ) {
                // The capture contract's input is the Uri the picture should be written to.
                val uri = input as Uri
                assertEquals("com.gnwl.app.fdmfdzt.fileprovider", uri.authority)
                File(app.filesDir, "diary_images/" + uri.lastPathSegment).outputStream().use {
                    // A real 8×8 JPEG makes the file non-empty, which the image-path check further
                    // down relies on.
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
                // Delivers the already-parsed result, true for a taken picture, straight to the
                // screen's launcher callback without going through the contract's result parsing.
                dispatchResult(requestCode, true)
            }
        }
        // Supplied through LocalActivityResultRegistryOwner, so launchers the diary screen
        // registers use this fake registry instead of the activity's.
        val owner = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = camera
        }
        show(ToolId.Diary) { open ->
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) {
                DiaryToolScreen(onBack = {}, onOpenList = open)
            }
        }
        // An entry with neither text nor photo is refused.
        saveExpectingToast("保存日记", "请先添加文字或照片")
        type("先写一段文字", "今天散步")
        // The typed text becomes the first block. The photo taken next is added after it, giving
        // the Text, Image order checked below.
        click("加入文字")
        click("拍照")
        // Lets the fake launch and its callback run before the photo's toast is read.
        rule.waitForIdle()
        assertEquals("照片已加入", ShadowToast.getTextOfLatestToast())
        // The photo block pushed the button below the fold of the scrolling form.
        rule.onNodeWithText("保存日记").performScrollTo()
        saveExpectingToast("保存日记", "已保存")
        val blocks = waitStored({ repo.diary.first() }, 1).single().blocks
        assertEquals(listOf(DiaryBlockType.Text, DiaryBlockType.Image), blocks.map { it.type })
        // The stored path points at the file the fake camera wrote, so its length is above zero.
        assertTrue(File(blocks[1].imagePath).length() > 0)
        click("查看列表")
        waitFor("今天散步")
        rule.onNodeWithContentDescription("日记照片").assertExists()
        click("删除")
        waitFor("暂无日记")
        waitStored({ repo.diary.first() }, 0)
    }

    @Test
    fun sleepWorksOutDurationAndRefusesEndBeforeStart() {
        show(ToolId.Sleep) { SleepToolScreen(onBack = {}, onOpenList = it) }
        // The form opens with an eight-hour span between its default times, stored as 480 minutes.
        rule.onNodeWithText("8小时0分钟").assertExists()
        saveExpectingToast("保存", "已保存")
        assertEquals(480, waitStored({ repo.sleep.first() }, 1).single().minutes)
        // Move the start a year or more ahead on the wheel: the end is then before it.
        click("开始睡觉")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Finds the scrolling wheel that holds the current year's label. Swiping up moves it to a
        // later year, so the start falls after the end.
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("${year}年")))
            .performTouchInput { swipeUp() }
        rule.waitForIdle()
        click("确定")
        // With the end before the start, the duration shows -- and saving is refused.
        rule.onNodeWithText("--").assertExists()
        saveExpectingToast("保存", "结束时间要晚于开始时间")
        click("查看列表")
        // The list still holds only the first eight-hour record, since the second save was
        // refused.
        waitFor("8小时0分钟")
        click("删除")
        waitFor("暂无记录")
        waitStored({ repo.sleep.first() }, 0)
    }
}
