package com.dalronix.vpn;

/** A key of the image cache; implementations define equals and hashCode. */
public interface CacheKey {
}
