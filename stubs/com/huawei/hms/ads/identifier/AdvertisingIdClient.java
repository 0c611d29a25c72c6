package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for HMS Core's ads identifier client: the id comes from HMS Core, which this device
 * does not have, so every request fails with an IOException.
 */
public class AdvertisingIdClient {
    /**
     * Always throws here, unlike the HMS ads SDK, which returns the id where HMS Core runs.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core is not installed on this device");
    }

    /** The id and the user's limit-tracking choice, as HMS Core reports them. */
    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
