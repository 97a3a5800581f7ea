/*
 Stand-in for an obfuscated alert-dialog class that no registry serves. Only the members that
 ScreenMode calls are here; the dialog itself is the framework's android.app.AlertDialog.
*/
package a.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class g {

    /*
     Builder of the dialog: set a_4's fields, then call a().
    */
    public static class a_2 {
        public final Params a_4 = new Params();
        private final Context context;
        private final int theme;

        public a_2(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /*
         Creates the dialog with the given theme, view and cancelable flag.
        */
        public AlertDialog a() {
            return new AlertDialog.Builder(context, theme)
                    .setView(a_4.j)
                    .setCancelable(a_4.f)
                    .create();
        }
    }

    /*
     What the dialog is built from.
     j - the dialog's view
     f - whether the dialog can be cancelled
    */
    public static class Params {
        public View j;
        public boolean f;
    }
}
