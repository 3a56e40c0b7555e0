// Stand-in for the Android data binding adapters (androidx.databinding:databinding-adapters): android:text on a TextView.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    // sets the text only when it differs, so an EditText keeps its cursor and its watchers don't loop
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
