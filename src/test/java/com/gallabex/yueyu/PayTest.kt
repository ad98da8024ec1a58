/*
 * Robolectric tests of paying from the study page and of what a stored payment unlocks. The
 * payment answer comes from PayTask.testResultStatus: start resets it to "6001", and a test sets
 * "9000" before paying to get a paid answer. payFromTheStudyPage goes to the study tab, opens the
 * pay page through the download button and taps pay. It then waits for a toast with waitUntil,
 * which runs the looper and sleeps in turns so that work on other threads can finish.
 */
package com.gallabex.yueyu

import android.content.ClipboardManager
import com.alipay.sdk.app.PayTask
import com.gallabex.muban.page2.WenziFragment
import com.gallabex.muban.page3.XuexiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayTest {

    /** From the study page, unpaid, the download button opens the pay page; tapping it pays. */
    private fun payFromTheStudyPage(activity: MainActivity) {
        activity.tapTab(2)
        click(activity.pageView(R.id.button_download))
        assertTrue(currentFragment(activity) is PayFragment)
        click(activity.pageView(R.id.pay_button))
        // The test fails if no toast appears within waitUntil's 400 rounds of about 100ms each.
        assertTrue(waitUntil { ShadowToast.getLatestToast() != null })
    }

    private fun assertDownloadDialogCopiesTheLink(activity: MainActivity) {
        click(activity.pageView(R.id.button_download))
        click(findText(activity.window.decorView, "一键复制")!!)
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // Only the prefix of the copied text is checked.
        assertTrue(clip.startsWith("链接: https://download.example/s/"))
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnpaidAnswerTellsTheUserAndStoresNothing() {
        val activity = launch()
        payFromTheStudyPage(activity)
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        // assertNull means no flag was written at all, not even a blank one.
        assertNull(storedPaidFlag(activity))
        assertTrue(!activity.payed && currentFragment(activity) is PayFragment)
    }

    @Test
    fun aPaidAnswerStoresTheFlagAndGoesBack() {
        val activity = launch()
        PayTask.testResultStatus = "9000"
        payFromTheStudyPage(activity)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // Both the stored flag and the activity's in-memory payed field must be set.
        assertTrue(!storedPaidFlag(activity).isNullOrBlank() && activity.payed)
        assertTrue(currentFragment(activity) is XuexiFragment)
    }

    @Test
    fun paidTheStudyPageDialogCopiesTheDownloadLink() {
        val activity = launch(paid = true)
        activity.tapTab(2)
        assertDownloadDialogCopiesTheLink(activity)
    }

    @Test
    fun afterPayingSearchesGoUncountedAndTheStudyPageShowsTheLink() {
        val activity = launch()
        PayTask.testResultStatus = "9000"
        payFromTheStudyPage(activity)
        activity.tapTab(0)
        activity.search("山")
        assertTrue(currentFragment(activity) is WenziFragment)
        // COMPILE_COUNT stays at 0, so the search made after paying was not counted.
        assertEquals(0, activity.searchCount())
        activity.tapTab(2)
        assertDownloadDialogCopiesTheLink(activity)
    }
}
