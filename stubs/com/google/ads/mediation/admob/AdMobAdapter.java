// Stand-in for the ads SDK's AdMob adapter: ad services are not rebuilt here. The class only
// names whose network extras a request carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
