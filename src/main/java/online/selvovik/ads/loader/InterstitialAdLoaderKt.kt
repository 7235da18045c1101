/*
 * Declares an empty class with no members or behavior.
 */
package online.selvovik.ads.loader

class InterstitialAdLoaderKt
