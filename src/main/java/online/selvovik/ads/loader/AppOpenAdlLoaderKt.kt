package online.selvovik.ads.loader

/**
 * A class for loading AppOpenAd ads.
 *
 * This loader preloads and caches App Open Ads to optimize ad display in an application. It loads ads in the background
 * and provides access to the cached ads when available. If no ads are available, it waits for a new one
 * to be loaded.
 *
 * The loader handles ad loading timeouts, retries, and expiration.
 *
 * @param adUnitId The ad unit ID of the App Open Ad.
 * @param context The context used to load the ad.
 */
