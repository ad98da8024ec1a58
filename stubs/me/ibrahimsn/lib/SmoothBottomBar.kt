// Stand-in for the smooth bottom bar library, which is not served here: one tab per menu item; a
// tap opens that item's destination through NavigationUI, and the current destination's tab is marked.
package me.ibrahimsn.lib

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

class SmoothBottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        setBackgroundColor(Color.WHITE)
    }

    fun setupWithNavController(menu: Menu, navController: NavController) {
        removeAllViews()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val tab = TextView(context)
            tab.text = item.title
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { NavigationUI.onNavDestinationSelected(item, navController) }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (menu.findItem(destination.id) != null) {
                for (i in 0 until menu.size()) {
                    val tab = getChildAt(i) as TextView
                    tab.isSelected = menu.getItem(i).itemId == destination.id
                    tab.setTextColor(if (tab.isSelected) Color.WHITE else Color.DKGRAY)
                    tab.setBackgroundColor(if (tab.isSelected) Color.rgb(46, 125, 50) else Color.TRANSPARENT)
                }
            }
        }
    }
}
