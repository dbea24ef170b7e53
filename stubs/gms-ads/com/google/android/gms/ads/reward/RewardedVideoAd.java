// Stand-in for the Google Mobile Ads SDK's rewarded video ad: the app only declares a field of it.
package com.google.android.gms.ads.reward;

/**
 * Declares no methods, unlike the SDK's interface with loadAd, show and isLoaded.
 */
public interface RewardedVideoAd {
}
