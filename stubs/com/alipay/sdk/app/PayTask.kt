// Stand-in for Alipay's PayTask: the real one waits for Alipay's app or web page, which cannot run
// here. Every payment answers 6001 (cancelled by the user); only a test's own call may set
// testResultStatus to "9000".
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {

    /**
     * orderInfo is ignored here, unlike Alipay's, which pays that order.
     */
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to testResultStatus, "result" to "", "memo" to "")

    companion object {
        @Volatile
        var testResultStatus = "6001"
    }
}
