// Stand-in for the ad SDK's banner sizes (an ad service: no network, no real ads).
package com.facebook.ads;

public class AdSize {

    /**
     * The SDK also defines BANNER_HEIGHT_90 and other sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** The banner's height in dp; AdView turns it into pixels. */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
