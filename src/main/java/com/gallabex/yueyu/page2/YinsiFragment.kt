/*
 * Shows the privacy page, whose back button returns to the previous navigation destination. Like
 * SettingFragment, it hides MainActivity's bottom navigation in onStart, so the bar stays hidden
 * while moving between settings and this page.
 */
package com.gallabex.yueyu.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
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
class YinsiFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =  inflater.inflate(R.layout.fragment_yinsi, container, false)

        val imageButton = root.findViewById<ImageButton>(R.id.back_button)
        imageButton.setOnClickListener {
            // navigateUp pops back to the previous destination, which is SettingFragment when the
            // page was opened from its privacy line.
            findNavController().navigateUp()
        }
        return root

    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            // The type check means only a MainActivity host has its bottom bar hidden, and other
            // hosts are left alone.
            if (it is MainActivity) {
                it.hideBottomNavigationView()
            }
        }
    }
}
