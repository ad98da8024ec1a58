/*
 * Reads and writes string flags in the private "default" SharedPreferences file. The handle is
 * cached on first use, so later calls ignore their context. putString skips null or blank values
 * and writes synchronously with commit.
 */
package com.gallabex.yueyu

import android.content.Context
import android.content.SharedPreferences

object SharePayed {

    private var sps: SharedPreferences? = null

    private fun getSps(context: Context): SharedPreferences {
        if (sps == null) {
            sps = context.getSharedPreferences("default", Context.MODE_PRIVATE)
        }
        return sps!!
    }

    fun putString(key: String, value: String?, context: Context) {
        if (value.isNullOrBlank()) return
        val editor = getSps(context).edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun getString(key: String, context: Context): String? {
        // A blank key gives null, the same as an absent key.
        if (key.isBlank()) return null
        return getSps(context).getString(key, null)
    }

}
