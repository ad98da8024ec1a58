package com.gallabex.yueyu.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gallabex.yueyu.R

/**
 * Written from fragment_dashboard.xml, in place of the view binding that the Android Gradle plugin makes.
 */
class FragmentDashboardBinding private constructor(val root: ConstraintLayout) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDashboardBinding {
            // Always inflated unattached: attaching here would make inflate return the parent,
            // which the cast would reject.
            val root = inflater.inflate(R.layout.fragment_dashboard, parent, false) as ConstraintLayout
            // With a null parent, attachToParent is ignored.
            if (attachToParent) parent?.addView(root)
            return FragmentDashboardBinding(root)
        }
    }
}
