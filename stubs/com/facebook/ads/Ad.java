// Stand-in for the ad service's SDK, which is not rebuilt here: an ad that reports to its listener.
package com.facebook.ads;

public interface Ad {
}
