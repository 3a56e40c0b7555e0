/*
 * Builds an alert dialog from values kept in the fragment's arguments. Every newInstance overload
 * goes through create, which stores the icon, title, message and three button text resources, and
 * onCreateDialog reads them back to build the buttons. The listener is held in a field rather than
 * in the arguments. setDialogId writes into those same arguments after creation, so it has to be
 * called once the fragment exists and before the dialog is shown; without it the listener gets 0.
 */
package com.jalderia.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalderia.ui.ButtonsAlertDialogListener;

/**
 * A question with two or three buttons. The positive button answers button1Pressed, the neutral one
 * button2Pressed and the negative one button3Pressed of the listener, with the dialog's id.
 */
public class ButtonsAlertDialogFragment extends DialogFragment {

    /**
     * Keys of the argument bundle; create writes them and onCreateDialog reads them back.
     */
    private static final String ARG_ICON = "icon";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON1 = "button1";
    private static final String ARG_BUTTON2 = "button2";
    private static final String ARG_BUTTON3 = "button3";
    private static final String ARG_DIALOG_ID = "dialogId";

    private ButtonsAlertDialogListener m_listener;

    /** Yes/no question: button1Txt is the positive button, button2Txt the negative one. */
    public static ButtonsAlertDialogFragment newInstance(String title, String msg, ButtonsAlertDialogListener listener,
                                                         int button1Txt, int button2Txt) {
        // The second text goes into the third slot and 0 into the neutral one, so the dialog has
        // no neutral button and the negative answer reaches button3Pressed, not button2Pressed.
        return create(0, title, msg, listener, button1Txt, 0, button2Txt);
    }

    /** Yes/no question with an icon; a blocking one can't be dismissed without answering. */
    public static ButtonsAlertDialogFragment newInstance(int drawable, String title, String msg,
                                                         ButtonsAlertDialogListener listener,
                                                         int button1Txt, int button2Txt, boolean blocking) {
        ButtonsAlertDialogFragment fragment = create(drawable, title, msg, listener, button1Txt, 0, button2Txt);
        // A blocking dialog is not cancelable, so neither back nor a touch outside closes it; only
        // one of its buttons does.
        fragment.setCancelable(!blocking);
        return fragment;
    }

    /** Three answers: positive, neutral and negative button. */
    public static ButtonsAlertDialogFragment newInstance(String title, String msg, ButtonsAlertDialogListener listener,
                                                         int button1Txt, int button2Txt, int button3Txt) {
        return create(0, title, msg, listener, button1Txt, button2Txt, button3Txt);
    }

    private static ButtonsAlertDialogFragment create(int drawable, String title, String msg,
                                                     ButtonsAlertDialogListener listener,
                                                     int button1Txt, int button2Txt, int button3Txt) {
        ButtonsAlertDialogFragment fragment = new ButtonsAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, drawable);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, msg);
        args.putInt(ARG_BUTTON1, button1Txt);
        args.putInt(ARG_BUTTON2, button2Txt);
        args.putInt(ARG_BUTTON3, button3Txt);
        fragment.setArguments(args);
        fragment.m_listener = listener;
        return fragment;
    }

    /** The id the listener gets back, telling which question was answered. */
    public void setDialogId(int dialogId) {
        // Works on the bundle that create attached, so it only applies to fragments built through
        // newInstance.
        getArguments().putInt(ARG_DIALOG_ID, dialogId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final int dialogId = args.getInt(ARG_DIALOG_ID);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE));
        // An icon resource of 0, as the overloads without an icon pass, means the dialog has no
        // icon.
        if (args.getInt(ARG_ICON) != 0) {
            builder.setIcon(args.getInt(ARG_ICON));
        }
        // Each click handler uses the dialogId read once above, and it skips the call when no
        // listener was given.
        builder.setPositiveButton(args.getInt(ARG_BUTTON1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (m_listener != null) m_listener.button1Pressed(dialogId);
            }
        });
        // The neutral button is added only for a non-zero text, and only the three-answer overload
        // passes one.
        if (args.getInt(ARG_BUTTON2) != 0) {
            builder.setNeutralButton(args.getInt(ARG_BUTTON2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (m_listener != null) m_listener.button2Pressed(dialogId);
                }
            });
        }
        // The negative button is always set, with the third text resource.
        builder.setNegativeButton(args.getInt(ARG_BUTTON3), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (m_listener != null) m_listener.button3Pressed(dialogId);
            }
        });
        return builder.create();
    }
}
