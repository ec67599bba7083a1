// Stand-in for the host mediation SDK's context source.
package com.appodeal.ads.modules.common.internal.context

import android.content.Context

interface ContextProvider {
    val applicationContext: Context
}
