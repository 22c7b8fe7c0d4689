package com.dalronix.vpn;

/** Holds the scheduler it provides. */
public final class SchedulerModule {
    public static Scheduler scheduler;
}
