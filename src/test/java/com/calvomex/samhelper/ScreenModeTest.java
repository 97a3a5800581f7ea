/*
 * Robolectric tests that drive the app's launcher activity and the screen mode picker it leaves in
 * ScreenModeDialog.dialog. Each test launches through launch(), then reads the five radio buttons,
 * clicks rows or closes the picker, and checks "screen_mode_setting" in Settings.System. Writes
 * happen only once runStartedServices() feeds the queued intents to SystemSettingService. Every
 * lookup goes through the static dialog field, so after a second launch the checks read the picker
 * that launch opened.
 */
package com.calvomex.samhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import helper.ScreenModeDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenModeTest {
    /**
     * Ordered by mode, so checkedRows()[i] is the state of the button for mode i.
     */
    private static final int[] BUTTONS = {R.id.screen_mode_button_0, R.id.screen_mode_button_1,
            R.id.screen_mode_button_2, R.id.screen_mode_button_3, R.id.screen_mode_button_4};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity that the manifest names, as the launcher does. */
    private Activity launch() throws Exception {
        // Takes the class from the manifest's launcher entry and loads it by reflection. setup()
        // then carries it through create, start and resume, and every test relies on the picker
        // already showing.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        assertTrue(ScreenModeDialog.dialog.isShowing());
        return activity;
    }

    private boolean[] checkedRows() {
        boolean[] checked = new boolean[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            checked[i] = ((RadioButton) ScreenModeDialog.dialog.findViewById(BUTTONS[i])).isChecked();
        }
        return checked;
    }

    private String setting() {
        return Settings.System.getString(app.getContentResolver(), "screen_mode_setting");
    }

    /** Runs the services that the picker started, as the host would. */
    private void runStartedServices() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty. Each intent gets one onStartCommand with flags 0 and startId 1, which is what
        // performs the write.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(SystemSettingService.class, intent).create().startCommand(0, 1);
        }
    }

    @Test
    public void opensWithTheCurrentModeChecked() throws Exception {
        // Stored "1" checks only row 1, and opening the picker starts no service.
        Settings.System.putString(app.getContentResolver(), "screen_mode_setting", "1");
        launch();
        assertArrayEquals(new boolean[]{false, true, false, false, false}, checkedRows());
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());

        // A null value checks row 3.
        Settings.System.putString(app.getContentResolver(), "screen_mode_setting", null);
        launch();
        assertArrayEquals(new boolean[]{false, false, false, true, false}, checkedRows());

        // "7" lies outside 0 to 4, so no row is checked; new boolean[5] is all false.
        Settings.System.putString(app.getContentResolver(), "screen_mode_setting", "7");
        launch();
        assertArrayEquals(new boolean[5], checkedRows());
    }

    @Test
    public void choosingARowWritesItsMode() throws Exception {
        launch();

        // Clicking the row's layout, not its button, checks button 4. The setting reads "4" only
        // after the queued service runs, and that service also opens the display settings screen.
        ScreenModeDialog.dialog.findViewById(R.id.screen_mode_layout_4).performClick();
        assertArrayEquals(new boolean[]{false, false, false, false, true}, checkedRows());
        runStartedServices();
        assertEquals("4", setting());
        assertEquals("com.android.settings.DISPLAY_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());

        // Clicking the button itself also picks its mode and moves the check from row 4 to row 0.
        ScreenModeDialog.dialog.findViewById(R.id.screen_mode_button_0).performClick();
        assertArrayEquals(new boolean[]{true, false, false, false, false}, checkedRows());
        runStartedServices();
        assertEquals("0", setting());
    }

    @Test
    public void dismissButtonAndOutsideTouchCloseThePicker() throws Exception {
        Activity activity = launch();
        ScreenModeDialog.dialog.findViewById(R.id.dismiss_button).performClick();
        // Runs work posted to the main looper, so the dismissal and finish have happened before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenModeDialog.dialog.isShowing());
        assertTrue(activity.isFinishing());

        activity = launch();
        // An ACTION_OUTSIDE event at time 0 and position 0,0 closes the picker and finishes the
        // activity, just as the dismiss button does.
        ScreenModeDialog.dialog.onTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenModeDialog.dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
