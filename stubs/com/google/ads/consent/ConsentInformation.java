// Stand-in for the consent SDK's consent information: consent services are not rebuilt here. It
// keeps the user's choice in the app's SharedPreferences and asks no server; since it cannot place
// the user, it treats every request as coming from the EEA, and it knows of no ad providers.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static final String KEY = "consent_status";
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** All state lives in the app's preferences, so every instance of one app is the same. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers at once with the stored status, UNKNOWN when the user has not chosen yet. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(preferences.getString(KEY, ConsentStatus.UNKNOWN.name())));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public List<AdProvider> getAdProviders() {
        return new ArrayList<>();
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(KEY, status.name()).apply();
    }
}
