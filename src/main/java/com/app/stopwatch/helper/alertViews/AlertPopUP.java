/*
 * Builds and shows a custom dialog with a title, a message and up to two buttons, and keeps it in
 * the static dlg so dismissDialog can close it from anywhere. Both buttons share one listener and
 * are told apart by their tags, "positive" and "negative". With no listener given, either button
 * simply dismisses. Only the most recent dialog is tracked, and each call replaces the reference.
 */
package com.app.stopwatch.helper.alertViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.stopwatch.R;

public class AlertPopUP {
    /**
     * Holds the latest dialog, and is set back to null when that dialog is dismissed.
     */
    public static Dialog dlg;

    public static void showAlertCustom(Context context, String title, String message, String positive, String negative, boolean cancellable, View.OnClickListener listener) {
        dlg = new Dialog(context, R.style.InvitationDialog);
        dlg.setContentView(R.layout.custom_alert_dialog);
        dlg.setCanceledOnTouchOutside(cancellable);
        Rect displayRectangle = new Rect();
        Window window = dlg.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The width is 80% of the visible frame, for example 864 px when the frame is 1080 px
        // wide, and the height wraps its content.
        dlg.getWindow().setLayout((int) (displayRectangle.width() * .80f), LinearLayout.LayoutParams.WRAP_CONTENT);
        Button btnPositive = dlg.findViewById(R.id.btnPositive);
        Button btnNegative = dlg.findViewById(R.id.btnNegative);
        TextView titleTv = dlg.findViewById(R.id.textTitle);
        // The context must be an Activity, or this cast throws. A finishing Activity gets no
        // dialog shown.
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }

        btnPositive.setTag("positive");
        btnNegative.setTag("negative");
        TextView textTitle = dlg.findViewById(R.id.textSubMessage);
        RelativeLayout mainLayout = dlg.findViewById(R.id.layoutMain);
        btnPositive.setText(positive);
        // A null negative label hides that button, leaving a single-button alert.
        if (negative != null) {
            btnNegative.setText(negative);
        } else {
            btnNegative.setVisibility(View.GONE);
        }

        // A null or empty title falls back to the app name.
        if (title != null && title.length() > 0) {
            titleTv.setText(title);
        } else {
            titleTv.setText(context.getString(R.string.app_name));
        }
        // A null message hides the message text entirely.
        if (message != null) {
            textTitle.setText(message);
        } else {
            textTitle.setVisibility(View.GONE);
        }

        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View dlgView) {
                    dismissDialog();
                }
            };
        }
        btnPositive.setOnClickListener(listener);
        btnNegative.setOnClickListener(listener);
        // a dialog closed by back or a touch outside is let go as well
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the reference only if it still points at this dialog, so a dialog that
                // was replaced does not clear the newer one.
                if (dlg == dialog) {
                    dlg = null;
                }
            }
        });
        setCornerRadius(mainLayout, Color.WHITE);
    }

    /**
     * Does nothing when no dialog is tracked or the tracked one is not showing.
     */
    public static void dismissDialog() {
        if (dlg != null) {
            if (dlg.isShowing()) {
                dlg.dismiss();
                dlg = null;
            }
        }
    }

    /**
     * Expects the corner-radius background to load as a GradientDrawable, since the cast fails
     * otherwise, and then sets its fill to the given colour.
     */
    public static void setCornerRadius(View mainLayout, int color) {
        mainLayout.setBackgroundResource(R.drawable.bg_common_corner_radius);
        GradientDrawable gradientDrawable = (GradientDrawable) mainLayout.getBackground();
        gradientDrawable.setColor(color);
    }
}
