/*
 * Writes or deletes one system setting described by the start intent's extras, then stops itself.
 * On Android M and later it first checks the write-settings permission. If that permission is
 * missing, it opens the system grant screen for this package, shows a toast and stops. Otherwise
 * the "type" extra selects a typed Settings.System write or a provider delete by name. Keys
 * containing "screen_mode" also open the display settings screen afterwards.
 */
package com.calvomex.samhelper;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import com.calvomex.samhelper.screenmode.R;

public class SystemSettingService extends Service {

    /**
     * Replaced with the application context on every start command; used below for the toast and
     * the content resolver.
     */
    public static Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();
        // A null intent carries no extras to act on, and START_NOT_STICKY keeps the system from
        // recreating the service for it.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A missing "type" defaults to 0, the string write, and a missing "isStop" defaults to
        // false.
        int type = intent.getIntExtra("type", 0);
        boolean isStop = intent.getBooleanExtra("isStop", false);
        String key = intent.getStringExtra("key");

        if (isStop) {
            stopSelf();
        } else {
            boolean ok = true;
            // canWrite exists only from API 23, so older versions skip the check and write
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                Intent grantIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                grantIntent.setData(Uri.parse("package:" + getPackageName()));
                // The service has no activity task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                grantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(grantIntent);
                Toast.makeText(context, R.string.grant, Toast.LENGTH_LONG).show();
                ok = false;
            }
            if (!ok) {
                stopSelf();
            } else {
                // type: 0 string, 1 int, 2 float, 3 long, 4 delete
                switch (type) {
                    case 0:
                        String stringValue = intent.getStringExtra("value");
                        Settings.System.putString(context.getContentResolver(), key, stringValue);
                        break;
                    case 1:
                        // A missing "value" extra writes 0 for the int, float and long types.
                        int intValue = intent.getIntExtra("value", 0);
                        Settings.System.putInt(context.getContentResolver(), key, intValue);
                        break;
                    case 2:
                        float floatValue = intent.getFloatExtra("value", 0);
                        Settings.System.putFloat(context.getContentResolver(), key, floatValue);
                        break;
                    case 3:
                        long longValue = intent.getLongExtra("value", 0);
                        Settings.System.putLong(context.getContentResolver(), key, longValue);
                        break;
                    case 4:
                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = Uri.parse("content://settings/system");
                        String where = "name = ?";
                        String[] selectionArgs = new String[]{key};

                        // Any failure from the delete is printed and swallowed, so the service
                        // still reaches stopSelf.
                        try {
                            resolver.delete(uri, where, selectionArgs);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // For example, type 1 with key "screen_mode" stores the int and then opens display
                // settings. A launch failure is printed and ignored.
                if (key.contains("screen_mode")) {
                    Intent displaySettingsIntent = new Intent(Intent.ACTION_MAIN);
                    try {
                        displaySettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        displaySettingsIntent.setAction("com.android.settings.DISPLAY_SETTINGS");
                        startActivity(displaySettingsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                stopSelf();
            }
        }
        // Returns the base Service default start mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
