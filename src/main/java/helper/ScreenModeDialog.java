package helper;

import android.app.Dialog;
import android.content.Intent;

import com.calvomex.samhelper.ScreenMode;
import com.calvomex.samhelper.SystemSettingService;

/*
 Holds the screen mode dialog and applies the mode its rows pick.
*/
public final class ScreenModeDialog {
    /**
     * The dialog ScreenMode shows; set in ScreenMode.onCreate.
     */
    public static Dialog dialog;

    /*
     Has SystemSettingService write the mode into "screen_mode_setting", as the string ScreenMode
     reads back.
     @param mode - the row's mode, 0 to 4
    */
    public static void setMode(int mode) {
        Intent intent = new Intent(ScreenMode.appContext, SystemSettingService.class);
        intent.putExtra("type", 0);
        intent.putExtra("key", "screen_mode_setting");
        // The mode goes as a String with type 0, so the service stores text, which is the form
        // ScreenMode reads back.
        intent.putExtra("value", String.valueOf(mode));
        ScreenMode.appContext.startService(intent);
    }
}
