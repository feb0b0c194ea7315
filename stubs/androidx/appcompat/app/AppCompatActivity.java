package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for AndroidX AppCompat's AppCompatActivity (an AAR this build can't use): the platform Activity. */
public class AppCompatActivity extends Activity {
}
