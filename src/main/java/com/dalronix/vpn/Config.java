package com.dalronix.vpn;

/** The configuration ProvidedValueFactory pairs. */
public class Config {
}
