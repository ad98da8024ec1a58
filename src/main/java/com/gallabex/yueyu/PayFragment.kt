package com.gallabex.yueyu

import android.widget.ImageView

var payButton: ImageView? =null
