/*
 * A dialog that shows only a spinning progress bar, with no title bar, and that back presses and
 * outside taps cannot dismiss.
 */
package com.selletor.freepass;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class CustomProgressBar extends Dialog {
  public CustomProgressBar(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCancelable(false);
    setContentView(new ProgressBar(context));
  }
}
