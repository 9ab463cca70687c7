/*
 * Robolectric tests of the consent gate: dialog on first check, agree and decline, the document
 * links with their page, the store's legacy copy and the page addresses.
 */
package com.lorreria.privacy

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyAgreementTest {

    /**
     * The theme is set on the activity before setup() runs onCreate, so it applies from the start.
     */
    private fun host(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.PaWebActivityTheme)
        return controller.setup().get()
    }

    @Test
    fun firstCheckShowsDialog_agreeStoresAndCallsBack_laterCheckSkipsDialog() {
        val activity = host()
        var agreed = 0
        PrivacyAgreement.checkAndShow(activity) { agreed++ }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The callback must not run while the dialog is only showing.
        assertEquals(0, agreed)

        dialog.findViewById<View>(R.id.pa_btn_agree).performClick()
        assertEquals(1, agreed)
        assertFalse(dialog.isShowing)
        // Agreeing is stored, so the store reports it even with a config whose three values are
        // all null.
        assertTrue(PrivacyAgreementStore.isAgreed(activity, PrivacyAgreementConfig(null, null, null)))

        // A second check on a new host calls back at once and shows no new dialog, since the
        // latest dialog is still the first one.
        PrivacyAgreement.checkAndShow(host()) { agreed++ }
        assertEquals(2, agreed)
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun decline_finishesActivityWithoutConsent() {
        val activity = host()
        var agreed = false
        PrivacyAgreement.checkAndShow(activity) { agreed = true }
        val dialog = ShadowDialog.getLatestDialog()
        // Declining finishes the host and stores no consent.
        dialog.findViewById<View>(R.id.pa_btn_decline).performClick()
        assertFalse(agreed)
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
        assertFalse(PrivacyAgreementStore.isAgreed(activity, PrivacyAgreementConfig(null, null, null)))
    }

    @Test
    fun bodyLinks_openDocumentPageWithTitleAndBack() {
        val activity = host()
        PrivacyAgreement.checkAndShow(activity) {}
        val body = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.pa_body)
        val text = body.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The body holds exactly two links; sorting by start offset pairs the first with the
        // privacy policy and the second with the user agreement.
        assertEquals(2, spans.size)
        val expected = listOf(
            PrivacyUrlProvider.getPolicyUrl(activity.packageName) to "隐私政策",
            PrivacyUrlProvider.getUserAgreementUrl(activity.packageName) to "用户协议",
        )
        spans.sortedBy { text.getSpanStart(it) }.forEachIndexed { i, span ->
            span.onClick(body)
            // Each click starts PrivacyWebDocActivity; the page is then built from that intent to
            // check its title, the url it loaded and that back finishes it.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(PrivacyWebDocActivity::class.java.name, intent.component!!.className)
            val page = Robolectric.buildActivity(PrivacyWebDocActivity::class.java, intent).setup().get()
            assertEquals(expected[i].second, page.findViewById<TextView>(R.id.pa_tv_title).text.toString())
            assertEquals(expected[i].first, shadowOf(page.findViewById<WebView>(R.id.pa_web_view)).lastLoadedUrl)
            page.findViewById<View>(R.id.pa_btn_back).performClick()
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun store_copiesLegacyTrueForward_butStoredValueWins() {
        val context = host()
        // The config's second and third values name the legacy prefs file and key written below.
        val config = PrivacyAgreementConfig("demo", "old_prefs", "old_agreed")
        val legacy = context.getSharedPreferences("old_prefs", Context.MODE_PRIVATE)
        legacy.edit().putBoolean("old_agreed", false).commit()
        // A legacy false leaves consent unset.
        assertFalse(PrivacyAgreementStore.isAgreed(context, config))

        legacy.edit().putBoolean("old_agreed", true).commit()
        assertTrue(PrivacyAgreementStore.isAgreed(context, config))
        legacy.edit().clear().commit()
        // After a legacy true the answer stays true even when the legacy prefs are cleared, so it
        // was copied into the store.
        assertTrue(PrivacyAgreementStore.isAgreed(context, config))

        // Once the store holds its own false, a legacy true no longer changes the answer.
        PrivacyAgreementStore.setAgreed(context, false)
        legacy.edit().putBoolean("old_agreed", true).commit()
        assertFalse(PrivacyAgreementStore.isAgreed(context, config))
    }

    @Test
    fun urlProvider_putsAppNameIntoTemplates() {
        // The app name fills the file name in each page address.
        assertEquals("https://policy.docs.example/demo.html", PrivacyUrlProvider.getPolicyUrl("demo"))
        assertEquals("https://agreement.docs.example/demo.html", PrivacyUrlProvider.getUserAgreementUrl("demo"))
    }
}
