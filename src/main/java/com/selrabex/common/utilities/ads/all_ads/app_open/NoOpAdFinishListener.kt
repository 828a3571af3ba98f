/*
 * An AdFinishListener with no overrides, for callers that need no callbacks.
 */
package com.selrabex.common.utilities.ads.all_ads.app_open

import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

class NoOpAdFinishListener internal constructor() : AdFinishListener()
