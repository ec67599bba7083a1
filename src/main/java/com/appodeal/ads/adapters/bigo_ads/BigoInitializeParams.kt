/*
 * Carries the Bigo app id, which initialize requires to be non-empty.
 */
package com.appodeal.ads.adapters.bigo_ads

import com.appodeal.ads.InitializeParams

class BigoInitializeParams(val appId: String) : InitializeParams
