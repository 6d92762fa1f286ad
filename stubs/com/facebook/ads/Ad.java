// Stand-in for com.facebook.ads.Ad (Facebook Audience Network): an ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
