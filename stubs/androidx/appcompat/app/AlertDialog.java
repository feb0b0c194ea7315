package androidx.appcompat.app;

import android.content.Context;

/** Stand-in for AndroidX AppCompat's AlertDialog (an AAR this build can't use): the platform dialog's builder. */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
