// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (play-services-ads): the class whose
// extras bundle ("npa") an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
