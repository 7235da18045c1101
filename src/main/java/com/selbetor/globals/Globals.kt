package com.selbetor.globals

import online.selvovik.ads.AppOpenFullScreenAd
import online.selvovik.ads.InterstitialFullScreenAd

/**
 * Null until an ad object is assigned here; readers must check.
 */
var globalAppOpenFullScreenAd: AppOpenFullScreenAd? = null

var globalInterstitialFullScreenAd: InterstitialFullScreenAd? = null

// If true means full screen ad is shown
var globalIsFullScreenAdShown: Boolean = false

// Is Ads Provider SDKs initialized
var globalIsAdInitialized: Boolean = false
