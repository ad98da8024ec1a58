// Stand-in for the ad SDK's UnifiedBannerADListener, which is not served here: what a banner reports.
package com.qq.e.ads.banner2

import com.qq.e.comm.util.AdError

interface UnifiedBannerADListener {
    fun onNoAD(adError: AdError?)
    fun onADReceive()
    fun onADExposure()
    fun onADClosed()
    fun onADClicked()
    fun onADLeftApplication()
}
