package com.dalronix.vpn;

/** The owner of an animation action. */
public interface AnimationOwner {
}
