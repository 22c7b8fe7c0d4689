// Stand-in for the ad SDK's AdMob mediation adapter (names the extras of a request).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
