// Stand-in for the host mediation SDK's internal log.
package com.appodeal.ads.ext

import android.util.Log

fun logInternal(tag: String, message: String) {
    Log.d(tag, message)
}
