package com.dalronix.vpn;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** The app version key of each package, shared by every caller in the process. */
public class VersionSignatures {
    public static final ConcurrentMap<String, CacheKey> cache = new ConcurrentHashMap<>();
}
