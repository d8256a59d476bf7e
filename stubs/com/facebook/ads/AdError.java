// Stand-in for the ad SDK's error type (an ad service: no network, no real ads). The stand-in
// ads never fail, so none is ever made; the app only names it in a callback.
package com.facebook.ads;

/**
 * Empty, unlike the SDK's AdError with getErrorCode and getErrorMessage.
 */
public class AdError {
}
