// Stand-in for the Google Mobile Ads SDK (not served by the registry): the errors its callbacks
// report.
package com.google.android.gms.ads

/**
 * Takes no domain, unlike the SDK's AdError, which has a code, a message and a domain.
 */
open class AdError(val code: Int, val message: String) {
    override fun toString() = "${javaClass.simpleName}(code=$code, message=$message)"
}

/** What a load of an empty ad unit id fails with. */
class LoadAdError(code: Int, message: String) : AdError(code, message)
