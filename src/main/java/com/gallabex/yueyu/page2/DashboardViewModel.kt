/*
 * Exposes a fixed string as read-only LiveData, which DashboardFragment observes without acting
 * on.
 */
package com.gallabex.yueyu.page2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
