/*
 * A dialog click listener that confirms the wrapped JavaScript dialog result, whichever button
 * fired it.
 */
package com.dalronix.vpn;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Confirm click listener.
 */
public final class JsConfirmClickListener implements DialogInterface.OnClickListener {

  public final JsResult jsResult;

  public JsConfirmClickListener(JsResult jsResult) {
    this.jsResult = jsResult;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // The which argument is ignored, so every button confirms.
    jsResult.confirm();
  }
}
