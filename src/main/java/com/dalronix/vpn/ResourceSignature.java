package com.dalronix.vpn;

import java.util.Objects;

/** Signs a cached resource image with the night mode bits and the app version key. */
public class ResourceSignature implements CacheKey {
    public final int nightMode;
    public final CacheKey appVersion;

    public ResourceSignature(int nightMode, CacheKey appVersion) {
        this.nightMode = nightMode;
        this.appVersion = appVersion;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceSignature && nightMode == ((ResourceSignature) o).nightMode
                && appVersion.equals(((ResourceSignature) o).appVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nightMode, appVersion);
    }
}
