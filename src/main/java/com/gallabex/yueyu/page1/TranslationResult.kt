/*
 * Groups a from value and a to value with their TransResult pairs.
 */
package com.gallabex.yueyu.page1

data class TranslationResult(
    val from: String,
    val to: String,
    val trans_result: List<TransResult>
)
