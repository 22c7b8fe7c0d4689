package com.dalronix.vpn;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The base of the app's lite messages: one dispatch per method, and their default instances. */
public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B> {
  public static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();

  public abstract Object dispatch(int method, Object arg0, Object arg1);

  public static <T> void registerDefaultInstance(Class<T> type, T defaultInstance) {
    defaultInstances.put(type, defaultInstance);
  }
}
