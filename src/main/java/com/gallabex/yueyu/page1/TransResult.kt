/*
 * Holds one piece of source text paired with its translated text.
 */
package com.gallabex.yueyu.page1

data class TransResult(
    val src: String,
    val dst: String
)
