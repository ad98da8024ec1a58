// Stand-in for the ad SDK's AdError, which is not served here: the reason an ad was not served.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
