package screenmode;

import android.view.View;
import android.widget.RadioButton;

import helper.ScreenModeDialog;

/*
 Fires when the fifth row is clicked.
*/
public final class ModeFourClickListener implements View.OnClickListener {
    /**
     * The radio button of the fifth row, which this listener checks when the row is clicked.
     */
    public final RadioButton button;

    /*
     Sets the row's button field.
     @param button - the row's radio button
    */
    public ModeFourClickListener(RadioButton button) {
        this.button = button;
    }

    /**
     * Clicking anywhere on the row selects mode 4, then checks the button so the checked listener
     * clears its siblings.
     */
    @Override
    public final void onClick(View v) {
        // Set mode to match the fifth button
        ScreenModeDialog.setMode(4);
        // Make sure button is checked
        button.setChecked(true);
    }
}
