/*
 * Robolectric tests of the settings and privacy pages and of the banner ads on the search and
 * sentences pages. openSettings taps the settings button on the page that launch opens and checks
 * that isShowing turns false. The banner tests count the ad views inside each banner: one per
 * banner when unpaid, none when paid.
 */
package com.gallabex.yueyu.page2

import android.view.ViewGroup
import android.widget.TextView
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R
import com.gallabex.yueyu.click
import com.gallabex.yueyu.currentFragment
import com.gallabex.yueyu.idle
import com.gallabex.yueyu.launch
import com.gallabex.yueyu.pageView
import com.gallabex.yueyu.tapTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(activity: MainActivity) {
        click(activity.pageView(R.id.button_setting2))
        assertTrue(currentFragment(activity) is SettingFragment)
        assertFalse(activity.isShowing)
    }

    @Test
    fun settingsShowSloganAndVersionAndHideTheBottomBarUntilBack() {
        val activity = launch()
        openSettings(activity)
        assertEquals("欣故乡 · 乐开怀", activity.pageView<TextView>(R.id.line_1).text)
        assertEquals("应用版本号: v1.1.0", activity.pageView<TextView>(R.id.line_5).text)
        // idle lets the back navigation finish before the page is read.
        activity.onBackPressed()
        idle()
        assertTrue(currentFragment(activity) is DashboardFragment)
        assertTrue(activity.isShowing)
    }

    @Test
    fun thePrivacyPageOpensFromSettingsAndGoesBackThere() {
        val activity = launch()
        openSettings(activity)
        click(activity.pageView(R.id.line_privacy))
        assertTrue(currentFragment(activity) is YinsiFragment)
        assertFalse(activity.isShowing)
        // The privacy page's back button leads to settings, not to the search page, and isShowing
        // stays false.
        click(activity.pageView(R.id.back_button))
        assertTrue(currentFragment(activity) is SettingFragment)
        assertFalse(activity.isShowing)
    }

    /** The banners' ad views on the search and the sentences pages: each holds an ad once loaded. */
    private fun bannerAds(activity: MainActivity): List<Int> {
        // The holder's first child is taken as the banner, and its children are the ad views it
        // holds.
        val search = activity.pageView<ViewGroup>(R.id.adContainer31).getChildAt(0) as ViewGroup
        // The search banner is read before switching, since pageView only reaches the current
        // page.
        activity.tapTab(1)
        val sentences = activity.pageView<ViewGroup>(R.id.adContainer33).getChildAt(0) as ViewGroup
        return listOf(search.childCount, sentences.childCount)
    }

    @Test
    fun bannersLoadWhenUnpaid() {
        // An unpaid launch gives each banner exactly one ad view.
        assertEquals(listOf(1, 1), bannerAds(launch()))
    }

    @Test
    fun bannersStayEmptyWhenPaid() {
        assertEquals(listOf(0, 0), bannerAds(launch(paid = true)))
    }
}
