package com.appodeal.ads.adapters.criteo

// Criteo's ad units are all given at initialization.
class CriteoAdUnitParams
