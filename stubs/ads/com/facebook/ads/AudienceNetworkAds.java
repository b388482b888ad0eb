// Stand-in for the ad service's SDK, which no registry here serves: only the members the screens call.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to set up in the stand-in. */
    public static void initialize(Context context) {
    }
}
