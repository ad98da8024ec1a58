// Stand-in for the ad SDK's SplashAD, which is not served here: it serves a blank ad. As with the
// real SDK, callbacks reach the listener later on the main thread: a fetch gives onADLoaded;
// showFullScreenAd shows the blank ad, then gives onADPresent, onADExposure and onADDismissed.
package com.qq.e.ads.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

class SplashAD(activity: Activity, posId: String, private val listener: SplashADListener, fetchDelay: Int) {
    private val handler = Handler(Looper.getMainLooper())

    constructor(activity: Activity, posId: String, listener: SplashADListener, fetchDelay: Int, token: String) :
        this(activity, posId, listener, fetchDelay)

    fun setDeveloperLogo(logo: Int) {}

    fun fetchFullScreenAdOnly() = fetchAdOnly()

    fun fetchAdOnly() {
        handler.post { listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000) }
    }

    fun showFullScreenAd(container: ViewGroup) {
        val ad = View(container.context)
        container.addView(ad)
        handler.post {
            listener.onADPresent()
            listener.onADExposure()
            container.removeView(ad)
            listener.onADDismissed()
        }
    }
}
