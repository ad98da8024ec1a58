/*
 * Inflates fragment_notifications with a LinearLayout root and looks up its player view and its
 * list once, at construction, so both are plain non-null fields. The constructor is private, so
 * inflate is the only way to build one.
 */
package com.gallabex.yueyu.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.yueyu.R
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Written from fragment_notifications.xml, in place of the view binding that the Android Gradle plugin makes.
 */
class FragmentNotificationsBinding private constructor(val root: LinearLayout) {
    val playerView: PlayerView = root.findViewById(R.id.playerView)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNotificationsBinding {
            // The layout is inflated detached and added by hand only when attachToParent is true.
            // With a null parent, nothing is attached.
            val root = inflater.inflate(R.layout.fragment_notifications, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentNotificationsBinding(root)
        }
    }
}
