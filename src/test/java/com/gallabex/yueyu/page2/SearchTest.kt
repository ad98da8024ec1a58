/*
 * Robolectric tests of the search page: which queries it refuses, what the results page lists, the
 * word page a result opens, and the free-search count kept as COMPILE_COUNT in the app_settings
 * preferences. Each test launches a fresh unpaid or paid activity and types through the search
 * helper, which sets the box text and taps the button. The count is read back from those
 * preferences.
 */
package com.gallabex.yueyu.page2

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.muban.page2.WenziFragment
import com.gallabex.muban.page2.WordDetailFragment
import com.gallabex.yueyu.PayFragment
import com.gallabex.yueyu.R
import com.gallabex.yueyu.click
import com.gallabex.yueyu.currentFragment
import com.gallabex.yueyu.findText
import com.gallabex.yueyu.idle
import com.gallabex.yueyu.launch
import com.gallabex.yueyu.pageView
import com.gallabex.yueyu.search
import com.gallabex.yueyu.searchCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun emptyAndOverlongQueriesAreRefused() {
        val activity = launch()
        // A query of only spaces is refused as empty.
        activity.search("  ")
        assertEquals("需要输入内容", ShadowToast.getTextOfLatestToast())
        // Five characters is one over the four allowed.
        activity.search("山水人日月")
        assertEquals("最多只能输入4个文字", ShadowToast.getTextOfLatestToast())
        assertTrue(currentFragment(activity) is DashboardFragment)
        // Refused queries neither leave the search page nor add to the count.
        assertEquals(0, activity.searchCount())
    }

    @Test
    fun twoCharactersListBothEntries() {
        val activity = launch()
        activity.search("水山")
        assertTrue(currentFragment(activity) is WenziFragment)
        val list = activity.pageView<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // Rows follow the word list's order, not the query's, so "水山" lists 山 before 水.
        assertEquals(listOf("山", "水"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun tappingAResultShowsItsWordPage() {
        val activity = launch()
        activity.search("月")
        click(activity.pageView<RecyclerView>(R.id.recyclerView).getChildAt(0))
        assertTrue(currentFragment(activity) is WordDetailFragment)
        // isShowing turns false while the word page is open, as it does on the settings page.
        assertFalse(activity.isShowing)
        val bar = activity.pageView<ViewGroup>(R.id.simple_action_bar_4)
        assertTrue(findText(bar, "月") != null)
        val text = activity.pageView<TextView>(R.id.textView8).text
        assertTrue(text.toString().startsWith("基本字义\n月亮。\n一年分成的十二个部分之一。\n"))
        assertTrue(text.toString().contains("粤语读音\njyut6"))
        // Only bold StyleSpans are kept, so the two headings must be the only bold runs, and in
        // this order.
        val bold = (text as Spanned).getSpans(0, text.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
        assertEquals(listOf("基本字义", "粤语读音"), bold.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // The bar's first child is its left back control, and a tap on it returns to the results.
        click(bar.getChildAt(0))
        assertTrue(currentFragment(activity) is WenziFragment)
    }

    @Test
    fun tenUnpaidSearchesAreFreeAndTheEleventhOpensThePayPage() {
        val activity = launch()
        // commit writes at once, so the count is 9 before this search: the search is allowed and
        // raises it to 10.
        activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("COMPILE_COUNT", 9).commit()
        activity.search("山")
        assertTrue(currentFragment(activity) is WenziFragment)
        assertEquals(10, activity.searchCount())
        // idle lets the back navigation finish before the next search reads the page.
        activity.onBackPressed()
        idle()
        // With the count at 10, the next search opens the pay page and the count stays at 10.
        activity.search("山")
        assertTrue(currentFragment(activity) is PayFragment)
        assertEquals(10, activity.searchCount())
    }

    @Test
    fun paidSearchesAreNotCounted() {
        val activity = launch(paid = true)
        activity.search("山")
        assertTrue(currentFragment(activity) is WenziFragment)
        assertEquals(0, activity.searchCount())
    }
}
