/*
 * Shows a list of AncientWord entries by their word text. A tap on a row navigates to the word
 * detail destination with a Bundle holding the word and its explain field serialized to JSON. The
 * adapter keeps the constructor's list object itself, so updateData clears and refills that same
 * list and the caller's list changes too.
 */
package com.gallabex.muban.page2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.gallabex.yueyu.R
import com.gallabex.yueyu.page2.AncientWord

class WordAdapter(private var wordList: MutableList<AncientWord>) :
    RecyclerView.Adapter<WordAdapter.ViewHolder>() {

    /**
     * These keys must match the ones WordDetailFragment reads from its arguments.
     */
    private val ARG_WORD = "word"
    private val ARG_EXPLAINS = "explains"

    /**
     * Replaces the whole contents and redraws every row, with no per-item change tracking.
     */
    fun updateData(data: List<AncientWord>) {
        wordList.clear()
        wordList.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.textView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.word_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = wordList[position]
        holder.textView.text = currentItem.word
        // 将 explain 字段转换为字符串并传递给Fragment
        val explainJson = Gson().toJson(wordList[position].explain)
        val bundle = Bundle().apply {
            putString(ARG_WORD, currentItem.word)
            putString(ARG_EXPLAINS, explainJson)
        }
        // The Bundle is built at bind time, so a recycled holder gets a new listener carrying its
        // current row's data.
        holder.itemView.setOnClickListener { view ->
            Navigation.findNavController(view).navigate(R.id.wordDetailFragment, bundle)
        }
    }

    override fun getItemCount(): Int {
        return wordList.size
    }
}
