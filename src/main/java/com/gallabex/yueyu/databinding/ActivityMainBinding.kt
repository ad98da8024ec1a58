package com.gallabex.yueyu.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.gallabex.yueyu.R
import me.ibrahimsn.lib.SmoothBottomBar

/**
 * Written from activity_main.xml, in place of the view binding that the Android Gradle plugin makes.
 */
class ActivityMainBinding private constructor(val root: FrameLayout) {
    /**
     * Looked up at construction: a missing id fails here, not at first use.
     */
    val bottomBar: SmoothBottomBar = root.findViewById(R.id.bottomBar)
    val splashAdContainer: FrameLayout = root.findViewById(R.id.splashAdContainer)

    companion object {
        // Inflated with no parent, so layout attributes on the root element are not applied; the
        // cast fails if activity_main's root is no FrameLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as FrameLayout)
    }
}
