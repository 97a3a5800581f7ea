/*
 * Activity subclass that holds only a default mode index of zero.
 */
package screenmode;

import android.app.Activity;

public class ScreenModeActivity extends Activity {
    public static final int defaultMode = 0;
}
