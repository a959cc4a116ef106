// Stand-in for the consent SDK's consent status: consent services are not rebuilt here.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
