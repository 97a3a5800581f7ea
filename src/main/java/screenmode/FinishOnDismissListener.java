package screenmode;

import android.app.Activity;
import android.content.DialogInterface;

/*
 Finish wrapper activity when dialog dismisses.
*/
public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The activity that hosts the dialog and is finished when the dialog goes away.
     */
    public final Activity wrapper;

    /*
     @param wrapper - the dialog wrapper
    */
    public FinishOnDismissListener(Activity wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Any dismissal, whether by button or outside touch, finishes the host so no empty activity
     * remains.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finish wrapper activity
        wrapper.finish();
    }
}
