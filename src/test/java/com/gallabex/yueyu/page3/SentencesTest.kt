/*
 * Robolectric tests of the sentences page: a list of sentence rows, each with its own play button,
 * and a music player shown in a PlayerView. SentenceAdapter's list and player are private, so the
 * field helper reads them by reflection, by field name, and renaming either field breaks these
 * tests at run time. The tests wait on ExoPlayer state through waitUntil, which also lets the
 * player's own thread run.
 */
package com.gallabex.yueyu.page3

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.muban.page3.SentenceAdapter
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R
import com.gallabex.yueyu.click
import com.gallabex.yueyu.pageView
import com.gallabex.yueyu.start
import com.gallabex.yueyu.tapTab
import com.gallabex.yueyu.waitUntil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentencesTest {

    /**
     * start clears the stored payment state, so the page opens unpaid.
     */
    private fun openSentencesPage(): MainActivity = start().get().also { it.tapTab(1) }

    /** SentenceAdapter keeps its list and player to itself. */
    private fun <T> SentenceAdapter.field(name: String): T =
        SentenceAdapter::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /** Taps the play button of the sentence at [index] and gives the adapter's player. */
    private fun RecyclerView.playSentence(index: Int): ExoPlayer {
        click(getChildAt(index).findViewById(R.id.playButton))
        return (adapter as SentenceAdapter).field("player")
    }

    /**
     * The cast fails the test if the view holds no ExoPlayer.
     */
    private fun MainActivity.musicPlayer() = pageView<PlayerView>(R.id.playerView).player as ExoPlayer

    @Test
    fun theListShowsTheTenSentences() {
        val list = openSentencesPage().pageView<RecyclerView>(R.id.recyclerView)
        val sentences = (list.adapter as SentenceAdapter).field<List<String>>("sentences")
        assertEquals(10, list.adapter!!.itemCount)
        // A set of size 10 means all ten sentences are different.
        assertEquals(10, sentences.toSet().size)
        // The first row shows the first sentence of the adapter's list.
        assertEquals(sentences[0], list.getChildAt(0).findViewById<TextView>(R.id.sentenceText).text.toString())
    }

    @Test
    fun aPlayButtonPlaysItsSentence() {
        val list = openSentencesPage().pageView<RecyclerView>(R.id.recyclerView)
        val player = list.playSentence(2)
        // Index 2 is the third row, and its media URI ends in sentence_3, so the raw names count
        // from 1.
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/raw/sentence_3"))
        // Robolectric's audio track takes the whole tone at once: the sentence plays through to its end.
        assertTrue(waitUntil { player.playbackState == Player.STATE_ENDED && player.playerError == null })
    }

    @Test
    fun tapsOnThePlayerViewTogglePlayAndPause() {
        val activity = openSentencesPage()
        val player = activity.musicPlayer()
        // The music player is not set to play before any tap.
        assertFalse(player.playWhenReady)
        assertTrue(waitUntil { player.playbackState == Player.STATE_READY })
        // Robolectric's audio track takes the whole tone at once, so the taps come before the looper runs on.
        val playerView = activity.pageView<PlayerView>(R.id.playerView)
        // The first tap starts playback and the second clears playWhenReady again.
        playerView.performClick()
        assertTrue(player.isPlaying)
        playerView.performClick()
        assertFalse(player.playWhenReady)
    }

    @Test
    fun aTapWhileStoppedDoesNothing() {
        val controller = start()
        controller.get().tapTab(1)
        val player = controller.get().musicPlayer()
        // The activity is paused and stopped before the tap, and the tap must leave playWhenReady
        // false.
        controller.pause().stop()
        click(controller.get().pageView(R.id.playerView))
        assertFalse(player.playWhenReady)
    }

    @Test
    fun leavingReleasesThePlayersAndComingBackBuildsANewOne() {
        val activity = openSentencesPage()
        val player = activity.musicPlayer()
        // The test waits for READY so that the check after leaving sees a prepared player fall
        // back to idle.
        assertTrue(waitUntil { player.playbackState == Player.STATE_READY })
        val list = activity.pageView<RecyclerView>(R.id.recyclerView)
        val sentencePlayer = list.playSentence(0)
        // Leaving the tab must release both the music player and the sentence player, leaving each
        // in STATE_IDLE.
        activity.tapTab(0)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(Player.STATE_IDLE, sentencePlayer.playbackState)
        activity.tapTab(1)
        assertNotNull(activity.musicPlayer())
        // Coming back must build a new player instance rather than reuse the released one.
        assertNotSame(player, activity.musicPlayer())
    }
}
