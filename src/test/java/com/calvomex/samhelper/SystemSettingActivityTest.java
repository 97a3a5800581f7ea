/*
 * Checks that SystemSettingActivity is exported in the manifest, so other apps may start it. It
 * also checks that, started with an explicit intent and no extras, it is already finishing once
 * setup() has run create, start and resume.
 */
package com.calvomex.samhelper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Test
    public void finishesOnceResumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, "com.calvomex.samhelper.SystemSettingActivity");
        assertTrue(app.getPackageManager().getActivityInfo(component, 0).exported);
        Activity activity = Robolectric.buildActivity(SystemSettingActivity.class,
                new Intent().setComponent(component)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
