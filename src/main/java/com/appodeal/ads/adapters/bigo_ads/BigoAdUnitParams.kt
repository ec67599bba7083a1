/*
 * Holds the Bigo slot id that ads of one ad unit load from.
 */
package com.appodeal.ads.adapters.bigo_ads

class BigoAdUnitParams(val slotId: String)
