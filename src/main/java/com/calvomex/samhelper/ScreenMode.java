/*
 * Shows a bottom-anchored dialog of five screen-mode rows over a translucent activity and
 * preselects the row matching the system "screen_mode_setting" value. Each row has a click
 * listener and a checked listener that both call ScreenModeDialog.setMode with the row's index
 * from 0 to 4. The checked listeners also uncheck the other four buttons. The created dialog is
 * kept in the static ScreenModeDialog.dialog so the dismiss button can close it. Any dismissal
 * then finishes this activity through FinishOnDismissListener.
 */
package com.calvomex.samhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import helper.ScreenModeDialog;
import screenmode.DismissClickListener;
import screenmode.FinishOnDismissListener;
import screenmode.ModeFourCheckedListener;
import screenmode.ModeFourClickListener;
import screenmode.ModeOneCheckedListener;
import screenmode.ModeOneClickListener;
import screenmode.ModeThreeCheckedListener;
import screenmode.ModeThreeClickListener;
import screenmode.ModeTwoCheckedListener;
import screenmode.ModeTwoClickListener;
import screenmode.ModeZeroCheckedListener;
import screenmode.ModeZeroClickListener;

public class ScreenMode extends Activity {
    /**
     * Assigned in onCreate before the settings lookup, so it stays null until an instance has been
     * created.
     */
    public static Context appContext;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Do not close when touching outside
        setFinishOnTouchOutside(false);
        // Set window background
        getWindow().setBackgroundDrawableResource(R.drawable.screen_mode_background);

        // Retrieve application context
        appContext = getApplicationContext();

        // Translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Create dialog builder
        View layout = LayoutInflater.from(this).inflate(
                R.layout.screen_mode_dialog_layout, null);
        // The inflated layout becomes the dialog's content, so every row and button below is
        // looked up in it rather than in the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.ScreenModeDialog);
        // Use the inflated layout as the dialog's view
        builder.setView(layout);

        // Find view components
        LinearLayout modeZeroLayout = layout.findViewById(R.id.screen_mode_layout_0);
        LinearLayout modeOneLayout = layout.findViewById(R.id.screen_mode_layout_1);
        LinearLayout modeTwoLayout = layout.findViewById(R.id.screen_mode_layout_2);
        LinearLayout modeThreeLayout = layout.findViewById(R.id.screen_mode_layout_3);
        LinearLayout modeFourLayout = layout.findViewById(R.id.screen_mode_layout_4);
        RadioButton modeZeroButton = layout.findViewById(R.id.screen_mode_button_0);
        RadioButton modeOneButton = layout.findViewById(R.id.screen_mode_button_1);
        RadioButton modeTwoButton = layout.findViewById(R.id.screen_mode_button_2);
        RadioButton modeThreeButton = layout.findViewById(R.id.screen_mode_button_3);
        RadioButton modeFourButton = layout.findViewById(R.id.screen_mode_button_4);
        Button dismissButton = layout.findViewById(R.id.dismiss_button);

        // Check corresponding screen mode
        String currentMode = Settings.System.getString(appContext.getContentResolver(), "screen_mode_setting");
        // in case "screen_mode_setting" entry hasn't been created
        if(currentMode == null) {
            // A missing entry is treated as mode 3, so the fourth row starts checked.
            currentMode = "3";
        }

        // Only the strings "0" to "4" match; any other stored value leaves every button unchecked.
        // This runs before the checked listeners are attached, so preselecting a row does not call
        // setMode or uncheck siblings.
        switch(currentMode) {
            case "0":
                modeZeroButton.setChecked(true);
                break;
            case "1":
                modeOneButton.setChecked(true);
                break;
            case "2":
                modeTwoButton.setChecked(true);
                break;
            case "3":
                modeThreeButton.setChecked(true);
                break;
            case "4":
                modeFourButton.setChecked(true);
                break;
        }

        // Set up click listeners
        modeZeroLayout.setOnClickListener(new ModeZeroClickListener(modeZeroButton));
        // A row click calls setMode with its index and then checks its button. If that button was
        // unchecked, its checked listener fires too and sets the same index again.
        modeOneLayout.setOnClickListener(new ModeOneClickListener(modeOneButton));
        modeTwoLayout.setOnClickListener(new ModeTwoClickListener(modeTwoButton));
        modeThreeLayout.setOnClickListener(new ModeThreeClickListener(modeThreeButton));
        modeFourLayout.setOnClickListener(new ModeFourClickListener(modeFourButton));

        // Add checked listeners
        modeZeroButton.setOnCheckedChangeListener(new ModeZeroCheckedListener(modeOneButton, modeTwoButton,
                modeThreeButton, modeFourButton));
        // Each checked listener receives the four other buttons; their order does not matter
        // because all four are unchecked the same way.
        modeOneButton.setOnCheckedChangeListener(new ModeOneCheckedListener(modeZeroButton, modeTwoButton,
                modeThreeButton, modeFourButton));
        modeTwoButton.setOnCheckedChangeListener(new ModeTwoCheckedListener(modeZeroButton, modeOneButton,
                modeThreeButton, modeFourButton));
        modeThreeButton.setOnCheckedChangeListener(new ModeThreeCheckedListener(modeZeroButton, modeOneButton,
                modeTwoButton, modeFourButton));
        modeFourButton.setOnCheckedChangeListener(new ModeFourCheckedListener(modeZeroButton, modeOneButton,
                modeThreeButton, modeTwoButton));

        // Set up dismiss button listener
        dismissButton.setOnClickListener(DismissClickListener.instance);

        // Initialize dialog
        builder.setCancelable(true);
        // Stored statically so DismissClickListener.instance, which holds no reference of its own,
        // can reach the dialog. It must be assigned before the dialog is shown and clicked.
        ScreenModeDialog.dialog = builder.create();
        // Change background
        ScreenModeDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Cancel when touching outside
        ScreenModeDialog.dialog.setCanceledOnTouchOutside(true);
        // Set animation
        ScreenModeDialog.dialog.getWindow().setWindowAnimations(R.style.AppTheme_SlideUpDown_Animation);
        // Set gravity
        ScreenModeDialog.dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Have dialog fill whole screen width
        Window window = ScreenModeDialog.dialog.getWindow();
        // Padding on the decor view keeps a 12-pixel margin on the left, right and bottom edges
        // even though the width is set to fill the screen.
        View decorView = window.getDecorView();
        // Add padding
        decorView.setPadding(12, 0, 12, 12);
        // Modify dialog layout
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Writing the params back is what applies the full-width, content-height size. Changing
        // the returned object alone is not enough.
        window.setAttributes(layoutParams);
        // Show dialog
        ScreenModeDialog.dialog.show();

        // Dismissing by the button, by touching outside, or by cancelling (the dialog is
        // cancelable) finishes the host activity, so no empty translucent screen is left behind.
        ScreenModeDialog.dialog.setOnDismissListener(new FinishOnDismissListener(this));
    }
}
