// Stand-in for the ad SDK's banner view (an ad service: no network, no real ads). A loaded banner
// is a plain grey box of the banner's height, so the screen shows where the ad stands.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    /**
     * placementId is ignored here, while the SDK's AdView uses it to request ads from the network.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // Set here so that the container's addView keeps the banner's height.
        int height = Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }

    /** Nothing is loaded behind the grey box, so only the box goes. */
    public void destroy() {
        setBackground(null);
    }
}
