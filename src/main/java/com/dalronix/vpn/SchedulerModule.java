/*
 * Holds a single process-wide Scheduler in a public static field, which stays null until something
 * assigns it.
 */
package com.dalronix.vpn;

public final class SchedulerModule {
  public static Scheduler scheduler;
}
