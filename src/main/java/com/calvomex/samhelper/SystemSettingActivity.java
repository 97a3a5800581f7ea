/*
 * Closes itself each time it comes to the foreground, so it never stays visible.
 */
package com.calvomex.samhelper;

import android.app.Activity;

public class SystemSettingActivity extends Activity {

    @Override
    public void onResume() {
        super.onResume();
        finish();
    }
}
