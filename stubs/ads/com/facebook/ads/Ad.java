// Stand-in for the ad service's SDK, which no registry here serves: only the members the screens call.
package com.facebook.ads;

public interface Ad {
}
