/*
 * One dictionary entry: its word, a url, and lists of explanations keyed by string.
 */
package com.gallabex.yueyu.page2

data class AncientWord(
    val url: String,
    val explain: Map<String, List<String>>,
    val word: String
)
