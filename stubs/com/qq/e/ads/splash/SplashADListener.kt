// Stand-in for the ad SDK's SplashADListener, which is not served here: what a splash ad reports.
package com.qq.e.ads.splash

import com.qq.e.comm.util.AdError

interface SplashADListener {
    fun onADDismissed()
    fun onNoAD(error: AdError?)
    fun onADPresent()
    fun onADClicked()
    fun onADTick(millisUntilFinished: Long)
    fun onADExposure()
    fun onADLoaded(expireTimestamp: Long)
}
