// Stand-in for com.facebook.ads.CacheFlag (Facebook Audience Network).
package com.facebook.ads;

public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO
}
