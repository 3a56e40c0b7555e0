// Stand-in for material-dialogs (com.afollestad.materialdialogs, not served by the registries here): an input dialog
// built on an AppCompat AlertDialog with an EditText; OK hands the typed text to the InputCallback.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Built on an AppCompat AlertDialog with an EditText as its view, whereas material-dialogs draws
 * its own layout on its own Dialog base.
 */
public class MaterialDialog extends AlertDialog {

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mNegativeText;
        private CharSequence mInputHint;
        private CharSequence mInputPrefill;
        private int mInputType = InputType.TYPE_CLASS_TEXT;
        private InputCallback mInputCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(int titleRes) {
            mTitle = mContext.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            mContent = mContext.getText(contentRes);
            return this;
        }

        // a variation alone (e.g. TYPE_TEXT_VARIATION_EMAIL_ADDRESS) is taken as a text variation
        public Builder inputType(int type) {
            mInputType = (type & InputType.TYPE_MASK_CLASS) == 0 ? InputType.TYPE_CLASS_TEXT | type : type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            mInputHint = hint;
            mInputPrefill = prefill;
            mInputCallback = callback;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            mNegativeText = mContext.getText(negativeRes);
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(mContext);
            final EditText input = new EditText(mContext);
            input.setInputType(mInputType);
            input.setHint(mInputHint);
            input.setText(mInputPrefill);
            dialog.setTitle(mTitle);
            dialog.setMessage(mContent);
            dialog.setView(input);
            dialog.setButton(BUTTON_POSITIVE, mContext.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    mInputCallback.onInput(dialog, input.getText());
                }
            });
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, (DialogInterface.OnClickListener) null);
            }
            dialog.show();
            return dialog;
        }
    }
}
