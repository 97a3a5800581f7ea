package screenmode;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import helper.ScreenModeDialog;

/*
 A button within screen mode list has been checked. Updates screen 
 mode setting to match said button.
*/
public final class ModeFourCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The four sibling buttons of the fifth row; the fifth row's own button must not be among
     * them.
     */
    public final RadioButton firstOtherButton;
    public final RadioButton secondOtherButton;
    public final RadioButton thirdOtherButton;
    public final RadioButton fourthOtherButton;

    /*
     Sets the sibling's fields.
     @param b1 - sibling view
     @param b2 - sibling view
     @param b3 - sibling view
     @param b4 - sibling view
    */
    public ModeFourCheckedListener(RadioButton b1, RadioButton b2, RadioButton b3, RadioButton b4) {
        firstOtherButton = b1;
        secondOtherButton = b2;
        thirdOtherButton = b3;
        fourthOtherButton = b4;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only on becoming checked; unchecking a sibling below fires its listener with false
        // and does nothing, so the handlers cannot loop. The buttons are not in one RadioGroup, so
        // this keeps exactly one row checked.
        if(isChecked) {
            // Set mode to match the fifth button
            ScreenModeDialog.setMode(4);

            // Make sure other buttons aren't checked
            firstOtherButton.setChecked(false);
            secondOtherButton.setChecked(false);
            thirdOtherButton.setChecked(false);
            fourthOtherButton.setChecked(false);
        }
    }
}
