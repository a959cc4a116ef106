// Stand-in for the consent SDK's ad provider: consent services are not rebuilt here.
package com.google.ads.consent;

public class AdProvider {
    private final String name;

    public AdProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
