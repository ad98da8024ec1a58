/*
 * Turns the map returned by the Alipay payV2 call into three strings. Only the keys resultStatus,
 * result and memo are read, and any other key is ignored. A null map, a missing key or a null
 * value leaves its field empty. PayFragment checks resultStatus against "9000".
 */
package com.gallabex.yueyu

import android.text.TextUtils

/**
 * 支付返回的结果
 */
class PayResult
/**
 * 构造函数
 *
 * @param rawResult 支付返回的原始结果
 */(rawResult: Map<String, String>?) {
    var resultStatus: String = ""
    var result: String = ""

    private var memo: String = ""

    init {
        if (rawResult != null) {
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult[key] ?: ""
                } else if (TextUtils.equals(key, "result")) {
                    result= rawResult[key] ?: ""
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult[key] ?: ""
                }
            }
        } else {
            memo = ""
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
