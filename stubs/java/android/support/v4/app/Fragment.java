// Stand-in for the support library's Fragment (com.android.support:support-fragment): multipicker 1.1.31 names
// it in its pickers' constructors; the app gives the pickers an activity only.
package android.support.v4.app;

public class Fragment {
}
