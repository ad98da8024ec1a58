/*
 * Reads ancient_chinese.json from the app's assets and parses it with Gson into AncientWord
 * entries each time the view is made. It then shows, in the RecyclerView, only the entries whose
 * word occurs in the "wenzi" argument.
 */
package com.gallabex.muban.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.yueyu.R
import com.gallabex.yueyu.page2.AncientWord
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Results page: lists the entries of ancient_chinese.json whose word is among the searched characters
 * ("wenzi"); a tap on one opens its word page.
 */
class WenziFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_wenzi, container, false)
        // A missing bundle or key becomes an empty string instead of null.
        val wenzi = arguments?.getString("wenzi").orEmpty()

        // The use block closes the reader even when parsing throws.
        val wordList: List<AncientWord> = requireContext().assets.open("ancient_chinese.json").reader().use {
            Gson().fromJson(it, object : TypeToken<List<AncientWord>>() {}.type)
        }
        val adapter = WordAdapter(mutableListOf())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // This is a substring test on the query, and filter keeps the file's order: with wenzi
        // "水山", both 山 and 水 pass, listed as they appear in the JSON.
        adapter.updateData(wordList.filter { wenzi.contains(it.word) })
        return view
    }
}
