// Stand-in for the ad service's SDK, which no registry here serves: only the members the screens call.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain grey placeholder of the size's height once loaded. */
public class AdView extends TextView implements Ad {
    private final AdSize size;

    /**
     * placementId is ignored here, unlike in the real SDK.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public void loadAd() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    /** The stand-in holds no loader or request to release. */
    public void destroy() {
    }
}
