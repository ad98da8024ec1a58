/*
 * Lists sentences with a play button on each row. A tap plays the raw resource matched to that
 * row's position through one ExoPlayer, which the adapter creates lazily and keeps. The owner must
 * call releasePlayer when done. After that, the next tap builds a fresh player.
 */
package com.gallabex.muban.page3

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.gallabex.yueyu.R

class SentenceAdapter(
    private val context: Context,
    private val sentences: List<String>
) : RecyclerView.Adapter<SentenceAdapter.SentenceViewHolder>() {

    private var player: SimpleExoPlayer? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sentence, parent, false)
        return SentenceViewHolder(view)
    }

    override fun onBindViewHolder(holder: SentenceViewHolder, position: Int) {
        val sentence = sentences[position]
        holder.sentenceText.text = sentence

        holder.playButton.setOnClickListener {
            playAudio(position)
        }
    }

    override fun getItemCount(): Int = sentences.size

    private fun playAudio(position: Int) {
        // Resource names are numbered from 1, so position 0 plays sentence_1 and position 4 plays
        // sentence_5.
        val mediaUri = Uri.parse("android.resource://${context.packageName}/raw/sentence_${position + 1}")

        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        }

        player?.apply {
            val mediaItem = MediaItem.fromUri(mediaUri)
            // Setting a new item replaces whatever was playing, so only one sentence sounds at a
            // time.
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
        }
    }

    fun releasePlayer() {
        player?.release()
        // Clearing the field lets playAudio build a new player later, and a second release call
        // does nothing.
        player = null
    }

    class SentenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sentenceText: TextView = itemView.findViewById(R.id.sentenceText)
        val playButton: ImageView = itemView.findViewById(R.id.playButton)
    }
}
