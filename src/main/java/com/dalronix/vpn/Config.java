/*
 * An empty class with no fields or methods.
 */
package com.dalronix.vpn;

public class Config {
}
