/*
 * Delivers intents to receivers inside the process through two indexes that must stay in step.
 * receivers maps each receiver to its records, and actions maps each action string to the records
 * whose filters name it. Both maps are read and changed only while the receivers map's lock is
 * held. sendBroadcast picks the matching records under that lock and posts delivery to the main
 * looper, so onReceive runs on the main thread after the sender has returned.
 */
package com.dalronix.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside the app: receivers are registered by hand (see Main_Activity.onResume) and
 * removed with unregisterReceiver.
 */
public class LocalBroadcaster {
    /**
     * Replaced when asked for from a different application context.
     */
    public static LocalBroadcaster instance;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    /**
     * A record is listed under every action its filter names, which is why unregisterReceiver
     * walks all of a filter's actions.
     */
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    public LocalBroadcaster(Context context) {
        this.context = context;
    }

    /** One broadcaster per application. */
    public static synchronized LocalBroadcaster getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Identity comparison builds a fresh broadcaster when the application context changes, and
        // the old one's registrations go with it.
        if (instance == null || instance.context != app) {
            instance = new LocalBroadcaster(app);
        }
        return instance;
    }

    /** Delivers on the main looper to every record of the intent's action whose filter matches. */
    public void sendBroadcast(Intent intent) {
        // Matches are copied out so receivers run without the lock held. A receiver unregistered
        // after this point still gets this intent.
        ArrayList<ReceiverRecord> matched = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = actions.get(intent.getAction());
            if (records != null) {
                for (ReceiverRecord record : records) {
                    // IntentFilter.match returns a negative code on a mismatch; the last argument
                    // is only a log tag.
                    if (record.filter.match(intent.getAction(), intent.getType(), intent.getScheme(),
                            intent.getData(), intent.getCategories(), "LocalBroadcaster") >= 0) {
                        matched.add(record);
                    }
                }
            }
        }
        // Posted even when nothing matched, in which case the runnable simply loops over an empty
        // list.
        handler.post(() -> {
            for (ReceiverRecord record : matched) {
                record.receiver.onReceive(context, intent);
            }
        });
    }

    /** Removes every record of the receiver, under the receivers lock. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            // Removing the receiver first means a repeated call finds nothing and returns at once.
            ArrayList<ReceiverRecord> records = receivers.remove(receiver);
            if (records == null) {
                return;
            }
            for (ReceiverRecord record : records) {
                for (int i = 0; i < record.filter.countActions(); i++) {
                    String action = record.filter.getAction(i);
                    ArrayList<ReceiverRecord> actionRecords = actions.get(action);
                    actionRecords.remove(record);
                    // Emptied lists are dropped so actions keeps only the actions that still have
                    // records.
                    if (actionRecords.isEmpty()) {
                        actions.remove(action);
                    }
                }
            }
        }
    }

    /**
     * Ties one filter to its receiver. Records keep Object's identity equality, so list removal
     * takes out exactly the stored object.
     */
    public static class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
