// Stand-in for the ad SDK's GDTAdSdk, which is not served here: there is no ad server to register with.
package com.qq.e.comm.managers

import android.content.Context

object GDTAdSdk {
    fun init(context: Context, appId: String) {}
}
