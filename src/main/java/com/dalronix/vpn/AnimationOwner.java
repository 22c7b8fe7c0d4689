/*
 * Empty marker interface; implementing it adds no members.
 */
package com.dalronix.vpn;

public interface AnimationOwner {
}
