// Stand-in for the Yandex AppMetrica SDK: logs the events it is given.
package com.yandex.metrica;

import android.util.Log;

public class YandexMetrica {
    public static void reportEvent(String eventName) {
        Log.i("YandexMetrica", eventName);
    }
}
