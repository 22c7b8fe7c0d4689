/*
 * A final, empty class: it cannot be subclassed and declares no members.
 */
package com.dalronix.vpn;

public final class DetailsType {
}
