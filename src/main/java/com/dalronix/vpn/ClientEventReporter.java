/*
 * A globally settable reporter that receives events tagged with key and value strings.
 */
package com.dalronix.vpn;

import android.util.EventLog;

public abstract class ClientEventReporter {

  public static ClientEventReporter instance;

  public abstract void onEvent(EventLog.Event event, String key, String value);
	
}
