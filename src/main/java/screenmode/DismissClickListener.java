package screenmode;

import android.view.View;

import helper.ScreenModeDialog;

/*
 Fires when the dismiss button is clicked.
*/
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance, so one listener object serves every dialog this class is attached
     * to.
     */
    public static final DismissClickListener instance = new DismissClickListener();

    /**
     * Dismisses whatever dialog ScreenModeDialog.dialog holds at click time, so that field must
     * already be set.
     */
    @Override
    public final void onClick(View v) {
        // Close dialog
        ScreenModeDialog.dialog.dismiss();
    }
}
