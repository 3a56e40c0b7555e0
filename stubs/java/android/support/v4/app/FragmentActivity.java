// Stand-in for the support library's FragmentActivity (com.android.support:support-fragment): multipicker 1.1.31
// names it as an Activity (the JVM checks that when it loads the pickers); the app never makes one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
