package com.dranoto.xyol.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
