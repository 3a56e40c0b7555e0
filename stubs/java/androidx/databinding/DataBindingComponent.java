// Stand-in for the Android data binding runtime (androidx.databinding): the per-app component that holds
// instance binding adapters. The app's adapters are all static, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
