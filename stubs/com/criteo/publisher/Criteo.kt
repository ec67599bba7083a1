// Stand-in for the Criteo Publisher SDK: init() keeps what the builder was given.
package com.criteo.publisher

import android.app.Application
import com.criteo.publisher.model.AdUnit

class Criteo private constructor(val config: Builder) {
    class Builder(application: Application, val publisherId: String) {
        var debugLogs = false
        var units = emptyList<AdUnit>()
        var usPrivacyOptOut: Boolean? = null
        var childDirected: Boolean? = null

        fun debugLogsEnabled(enabled: Boolean) = apply { debugLogs = enabled }
        fun adUnits(adUnits: List<AdUnit>) = apply { units = adUnits }
        fun usPrivacyOptOut(optOut: Boolean) = apply { usPrivacyOptOut = optOut }
        fun tagForChildDirectedTreatment(childDirected: Boolean) = apply { this.childDirected = childDirected }
        fun init() {
            instance = Criteo(this)
        }
    }

    companion object {
        private var instance: Criteo? = null
        /**
         * Returns null before init, whereas the Criteo SDK throws when getInstance is called
         * uninitialized.
         */
        fun getInstance() = instance
        fun getVersion() = "4.9.2"
    }
}
