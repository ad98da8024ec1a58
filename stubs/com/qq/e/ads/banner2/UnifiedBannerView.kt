// Stand-in for the ad SDK's UnifiedBannerView, which is not served here: loadAD serves a blank ad
// view 50dp high, and onADReceive reaches the listener later on the main thread, as with the real SDK;
// destroy cancels that callback.
package com.qq.e.ads.banner2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

class UnifiedBannerView(activity: Activity?, posId: String, private val listener: UnifiedBannerADListener) :
    FrameLayout(activity!!) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val received = Runnable { listener.onADReceive() }

    fun loadAD() {
        addView(View(context), LayoutParams(LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density).toInt()))
        mainHandler.post(received)
    }

    /** Cancels a callback still pending, so the listener is no longer held. */
    fun destroy() {
        mainHandler.removeCallbacks(received)
    }
}
