package com.gallabex.yueyu

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alipay.sdk.app.PayTask
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs only the main-looper tasks already due; delayed ones wait for the clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs the main looper and the clock on until [done] holds, giving other threads (payment, player) up to twenty
 * seconds: the player's thread waits on the clock, and loads and instruments its classes the first time.
 */
fun waitUntil(done: () -> Boolean): Boolean {
    // 400 rounds of 50 ms of looper clock and 50 ms of real sleep: up to 20 s of each.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/**
 * Starts MainActivity as the launcher does, unpaid unless [paid]. SharePayed and PayTask keep their state in
 * statics, which outlive a test: both start anew here.
 */
fun start(paid: Boolean = false): ActivityController<MainActivity> {
    // Nulls SharePayed's static sps, so nothing from an earlier test carries over.
    SharePayed::class.java.getDeclaredField("sps").apply { isAccessible = true }.set(SharePayed, null)
    // Every test starts with failing payments; a test that pays sets "9000" after this.
    PayTask.testResultStatus = "6001"
    // Stored before setup, so the activity reads it as it is created.
    if (paid) SharePayed.putString("payed", "true", RuntimeEnvironment.getApplication())
    // setup takes the activity through create, start and resume; idle then runs what they posted.
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

fun launch(paid: Boolean = false): MainActivity = start(paid).get()

fun storedPaidFlag(context: Context): String? = SharePayed.getString("payed", context)

/**
 * The visible page is the nav host's primary navigation fragment; either !! fails if the host or a
 * page is missing.
 */
fun currentFragment(activity: MainActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.main_fragment)!!.childFragmentManager.primaryNavigationFragment!!

fun <T : View> MainActivity.pageView(id: Int): T = currentFragment(this).requireView().findViewById(id)

/** Taps the bottom bar's tab [index]: 0 search, 1 sentences, 2 study. */
fun MainActivity.tapTab(index: Int) = click(findViewById<ViewGroup>(R.id.bottomBar).getChildAt(index))

/** Types [query] in the search page's box and taps its button. */
fun MainActivity.search(query: String) {
    pageView<EditText>(R.id.search_box).setText(query)
    click(pageView(R.id.search_button))
}

fun MainActivity.searchCount() = getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("COMPILE_COUNT", 0)

fun click(view: View) {
    view.performClick()
    // Idles so that navigation and posted work finish before the caller asserts.
    idle()
}

fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    // Depth first: the first matching view in child order wins.
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}
