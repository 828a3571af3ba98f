/*
 * The class is abstract, so it cannot be created directly, yet it declares no abstract members:
 * object : AdFinishListener() {} is a valid listener that ignores every outcome.
 */
package com.selrabex.common.utilities.ads.all_ads.interstitial

/**
 * Tells the caller how an ad load or show ended. Every outcome does nothing unless overridden, so
 * a caller overrides only the outcomes it goes on from.
 */
abstract class AdFinishListener {
    /** The ad was shown and closed, or there was nothing to show. */
    open fun adFinished() {}

    /** The ad failed to load or to show. */
    open fun adFailed() {}

    /** A rewarded ad was closed before the reward. */
    open fun adSkipped() {}

    /** Ads are removed or switched off, so nothing was requested. */
    open fun adFreeOrDisabled() {}

    open fun adLoaded() {}

    open fun adException() {}
}
