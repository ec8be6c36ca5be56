// Stand-in for the AdMob mediation adapter, which no registry here serves: the key under which an
// ad request carries AdMob's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
