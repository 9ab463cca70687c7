/*
 * The tools' JSON codecs: every record type survives encode then decode unchanged (null readings
 * stay null, block and item order holds), and text that is blank or not a clean array of objects
 * decodes to an empty list.
 */
package com.lorreria.ziti.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsCodecTest {

    @Test
    fun everyRecordTypeRoundTrips() = with(ToolsRepository) {
        val countdowns = listOf(CountdownItem("c1", "体检日", "2024-06-01 08:30", "2024-05-01 10:00:00", 1L))
        assertEquals(countdowns, decodeCountdowns(encodeCountdowns(countdowns)))
        val matters = listOf(
            ChecklistMatter(
                "m1", "出门", "2024-05-01 10:00:00",
                listOf(ChecklistItem("i1", "钥匙", true, "t", 2L), ChecklistItem("i2", "药盒", false, "t", 3L)), 4L,
            ),
        )
        assertEquals(matters, decodeChecklist(encodeChecklist(matters)))
        val health = listOf(
            HealthRecord("h1", HealthKind.BloodPressure, "2024-05-01 08:00:00", 130, 85, null, "晨起", 5L),
            HealthRecord("h2", HealthKind.BloodSugar, "2024-05-01 09:00:00", sugar = 5.6f, createdAt = 6L),
        )
        assertEquals(health, decodeHealth(encodeHealth(health)))
        val ledger = listOf(LedgerEntry("l1", "买菜", 12.5, false, "t", 7L), LedgerEntry("l2", "工资", 100.0, true, "t", 8L))
        assertEquals(ledger, decodeLedger(encodeLedger(ledger)))
        val water = listOf(WaterRecord("w1", 250, "2024-05-01 11:40:00", 9L))
        assertEquals(water, decodeWater(encodeWater(water)))
        val diary = listOf(
            DiaryEntry(
                "d1", "t",
                listOf(DiaryBlock(DiaryBlockType.Text, text = "散步"), DiaryBlock(DiaryBlockType.Image, imagePath = "/x/a.jpg")),
                10L,
            ),
        )
        assertEquals(diary, decodeDiary(encodeDiary(diary)))
        val sleep = listOf(SleepRecord("s1", "2024-05-01 23:00:00", "2024-05-02 06:30:00", 450, "", "t", 11L))
        assertEquals(sleep, decodeSleep(encodeSleep(sleep)))
    }

    @Test
    fun blankOrBrokenTextDecodesToNothing() = with(ToolsRepository) {
        assertEquals(emptyList<LedgerEntry>(), decodeLedger(""))
        // One bad element spoils the whole array rather than being skipped.
        assertEquals(emptyList<WaterRecord>(), decodeWater("""[{"id":"w1","ml":250}, 5]"""))
        assertEquals(emptyList<ChecklistMatter>(), decodeChecklist("not json"))
    }
}
