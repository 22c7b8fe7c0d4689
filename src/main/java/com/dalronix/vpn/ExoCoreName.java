package com.dalronix.vpn;

import android.os.Build;

import java.util.HashSet;

public final class ExoCoreName {
  public static final String NAME;

  static {
    // Touches the release string during class initialization; the results are discarded.
    String.valueOf(Build.VERSION.RELEASE).length();
    new HashSet<>();

    NAME = "goog.exo.core";
  }
}
