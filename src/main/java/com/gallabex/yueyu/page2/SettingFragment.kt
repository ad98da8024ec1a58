/*
 * Builds the settings screen: two text lines get fixed strings, and a third opens the privacy
 * page. onCreateView inflates the layout, sets the texts and makes the privacy line navigate to
 * yinsiFragment. onStart hides the bottom navigation, and DashboardFragment shows it again in its
 * own onStart, so the bar is hidden only on these pages.
 */
package com.gallabex.yueyu.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 */
class SettingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // Update line_1 TextView
        val lineTextView = view.findViewById<TextView>(R.id.line_1)
        lineTextView.text = "欣故乡 · 乐开怀"

        // Update line_5 TextView
        val line5TextView = view.findViewById<TextView>(R.id.line_5)
        line5TextView.text = "应用版本号: v1.1.0"

        // The privacy line is a plain TextView used as a link to yinsiFragment.
        view.findViewById<TextView>(R.id.line_privacy).setOnClickListener { findNavController().navigate(R.id.yinsiFragment) }

        return view
    }

    override fun onStart() {
        super.onStart()
        // With no host, or a host that is not MainActivity, the is check skips hiding and nothing
        // fails.
        activity?.let {
            if (it is MainActivity) {
                it.hideBottomNavigationView()
            }
        }
    }
}
