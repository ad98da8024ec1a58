/*
 * Robolectric tests of MainActivity's first state, its bottom-bar navigation and the splash
 * container on returns to the foreground. Each test builds a fresh activity through launch or
 * start, which clear the stored payment state first. The current page is read as the navigation
 * host's primary fragment. The splash tests keep the ActivityController so they can drive the
 * lifecycle themselves.
 */
package com.gallabex.yueyu

import android.view.View
import android.view.ViewGroup
import com.gallabex.muban.page3.XuexiFragment
import com.gallabex.yueyu.page2.DashboardFragment
import com.gallabex.yueyu.page3.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheSearchPageWithTheBottomBar() {
        val activity = launch()
        assertTrue(currentFragment(activity) is DashboardFragment)
        assertTrue(activity.isShowing)
        // The bar holds one child view per menu item, so this expects three destinations.
        assertEquals(3, activity.findViewById<ViewGroup>(R.id.bottomBar).childCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.splashAdContainer).visibility)
    }

    @Test
    fun bottomBarTabsSwitchPagesAndMarkTheCurrentOne() {
        val activity = launch()
        activity.tapTab(1)
        assertTrue(currentFragment(activity) is NotificationsFragment)
        assertTrue(activity.findViewById<ViewGroup>(R.id.bottomBar).getChildAt(1).isSelected)
        activity.tapTab(2)
        assertTrue(currentFragment(activity) is XuexiFragment)
        activity.tapTab(0)
        assertTrue(currentFragment(activity) is DashboardFragment)
        assertTrue(activity.findViewById<ViewGroup>(R.id.bottomBar).getChildAt(0).isSelected)
    }

    /** Leaves for the background and comes back; returns the splash container's visibility right after. */
    private fun returnToForeground(controller: ActivityController<MainActivity>): Int {
        // Calls run in lifecycle order, and the visibility is read straight after resume with no
        // extra idle.
        controller.pause().stop().restart().start().resume()
        return controller.get().findViewById<View>(R.id.splashAdContainer).visibility
    }

    @Test
    fun unpaidEverySecondReturnShowsASplashThatHidesWhenDismissed() {
        val controller = start()
        // The first return leaves the container hidden and the second shows it. idle then runs the
        // posted work, after which it reads hidden again, and the third return leaves it hidden.
        assertEquals(View.GONE, returnToForeground(controller))
        assertEquals(View.VISIBLE, returnToForeground(controller))
        idle()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.splashAdContainer).visibility)
        assertEquals(View.GONE, returnToForeground(controller))
    }

    @Test
    fun paidReturnsShowNoSplash() {
        // The paid flag is stored before launch, and then neither return shows the container.
        val controller = start(paid = true)
        assertEquals(View.GONE, returnToForeground(controller))
        assertEquals(View.GONE, returnToForeground(controller))
    }
}
