/*
 * Size variants in which a native ad can be laid out.
 */
package online.selvovik.ads

enum class NativeAdSize {
    Small,
    Medium,
}
