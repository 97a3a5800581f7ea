/*
 * Robolectric tests of the request protocol SystemSettingService accepts. The "type" extra picks
 * the operation: 0 to 3 write a string, int, float or long "value" under "key", and 4 deletes
 * "key". An "isStop" extra stops the service. start() sends each request through the exported
 * manifest entry, runs one onStartCommand and returns the service. Results are read back from
 * Settings.System, the shadow resolver's delete log, the shadow app's started activities and the
 * latest toast.
 */
package com.calvomex.samhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** Starts the service through its manifest entry, as another app would. */
    private SystemSettingService start(Intent extras) throws Exception {
        ComponentName component = new ComponentName(app, "com.calvomex.samhelper.SystemSettingService");
        // getServiceInfo throws if the service is not declared, and the assertion requires it to
        // be exported. The Intent copy keeps the caller's extras and only adds the component.
        assertTrue(app.getPackageManager().getServiceInfo(component, 0).exported);
        Intent intent = new Intent(extras).setComponent(component);
        return Robolectric.buildService(SystemSettingService.class, intent).create().startCommand(0, 1).get();
    }

    private static Intent request(int type, String key) {
        return new Intent().putExtra("type", type).putExtra("key", key);
    }

    @Test
    public void writesDeletesAndStopsOnRequest() throws Exception {
        // Each type is paired with a matching extra type. 1L << 40 is 1099511627776, beyond int
        // range, so the long write must keep every bit.
        start(request(0, "s").putExtra("value", "text"));
        start(request(1, "i").putExtra("value", 7));
        start(request(2, "f").putExtra("value", 1.5f));
        start(request(3, "l").putExtra("value", 1L << 40));
        assertEquals("text", Settings.System.getString(resolver, "s"));
        assertEquals(7, Settings.System.getInt(resolver, "i"));
        assertEquals(1.5f, Settings.System.getFloat(resolver, "f"), 0f);
        assertEquals(1L << 40, Settings.System.getLong(resolver, "l"));
        // Ordinary keys start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        start(request(4, "s"));
        ShadowContentResolver.DeleteStatement delete = shadowOf(resolver).getDeleteStatements().get(0);
        assertEquals(Uri.parse("content://settings/system"), delete.getUri());
        assertEquals("name = ?", delete.getWhere());
        assertArrayEquals(new String[]{"s"}, delete.getSelectionArgs());

        // A request holding only "isStop" true makes the service stop itself.
        assertTrue(shadowOf(start(new Intent().putExtra("isStop", true))).isStoppedBySelf());
    }

    @Test
    public void stickyRestartWithoutAnIntentStops() {
        SystemSettingService service = Robolectric.buildService(SystemSettingService.class).create().get();
        // A null intent, as the system passes when it restarts a sticky service, must stop the
        // service rather than fail on missing extras.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void screenModeKeyOpensDisplaySettings() throws Exception {
        // Only this key also opens display settings after the write, shown here with an int value
        // of 2.
        start(request(1, "screen_mode_setting").putExtra("value", 2));
        assertEquals(2, Settings.System.getInt(resolver, "screen_mode_setting"));
        assertEquals("com.android.settings.DISPLAY_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutTheGrantAsksForItAndWritesNothing() throws Exception {
        // Marking the write-settings app op as errored for this app denies it the grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Without the grant, the service opens the manage-write-settings screen for this package
        // and shows the grant toast. It writes no value, starts no further activity and stops
        // itself.
        SystemSettingService service = start(request(0, "screen_mode_setting").putExtra("value", "2"));
        Intent grant = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals(Uri.parse("package:com.calvomex.samhelper"), grant.getData());
        // The toast text comes from the screenmode module's R class, not the app's own R.
        assertEquals(app.getString(com.calvomex.samhelper.screenmode.R.string.grant),
                ShadowToast.getTextOfLatestToast());
        assertNull(Settings.System.getString(resolver, "screen_mode_setting"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
