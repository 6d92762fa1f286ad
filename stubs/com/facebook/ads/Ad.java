// Stand-in for com.facebook.ads.Ad (Facebook Audience Network): an ad; a() is destroy.
package com.facebook.ads;

public interface Ad {
    void a();
}
