/*
 * Wraps a titleless Dialog with a transparent window background that cannot be cancelled by the
 * back key or by touching outside, so it stays until code dismisses it; dismissAndNotify dismisses
 * it and then runs the caller's callback.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class LoadingDialog {

  public Context context;
  public Dialog dialog = null;

  public LoadingDialog(Context context) {
      this.context = context;
      dialog = new Dialog(this.context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);

      // getWindow can return null, so the background is set only when a window exists.
      if (dialog.getWindow() != null) {
          dialog.getWindow().
                  setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
  }


  public void dismissAndNotify(DismissCallback callback, View v) {
      dialog.dismiss();
      callback.onDismissed();
  }

  public interface DismissCallback {
      void onDismissed();
  }
}
