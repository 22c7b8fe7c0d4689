/*
 * Pairs a code string with a bitmap for KeyFetchTask.execute.
 */
package com.dalronix.vpn;

import android.graphics.Bitmap;

public class KeyRequest {
    public final String code;
    public final Bitmap image;

    public KeyRequest(String code, Bitmap image) { this.code = code; this.image = image; }
}
