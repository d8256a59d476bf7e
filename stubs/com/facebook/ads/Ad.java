// Stand-in for the ad SDK's Ad type (an ad service: no network, no real ads). The app only
// receives it in listener callbacks.
package com.facebook.ads;

/**
 * Empty, unlike the SDK's Ad, which declares destroy and getPlacementId.
 */
public interface Ad {
}
