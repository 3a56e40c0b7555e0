/*
 * Builds the alert for a match's result in one of two forms chosen by m_isEdit; both fields must
 * be set through the setters before the dialog is created. Without edit, it asks whether to delete
 * the result and, on yes, posts a ResultEnteredEvent with true and -1 for both goals. In edit mode
 * it shows the two teams, goal fields that are prefilled when a result is already entered, and the
 * additional points. On save it posts the goals that were entered. Cancel only closes the dialog.
 */
package com.jalderia.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.events.ResultEnteredEvent;
import com.jalderia.ui.dialogs.JaldeRiaDialogManager;
import com.jalderia.ui.views.AdditionalPointView;

/**
 * The result of a match: when editing, the goals of the home and the away team and the additional points;
 * otherwise the question whether to delete the result. The answer goes on the bus as a ResultEnteredEvent, for
 * the screens showing the match to store it and show it.
 */
public class ResultDialog extends DialogFragment {

    private MatchBean m_match;
    /**
     * Defaults to false, so a dialog shown without setIsEdit asks about deleting.
     */
    private boolean m_isEdit;

    public void setMatch(MatchBean match) {
        m_match = match;
    }

    public void setIsEdit(boolean isEdit) {
        m_isEdit = isEdit;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_result)
                .setNegativeButton(R.string.cancel, null);
        if (!m_isEdit) {
            return builder.setMessage(R.string.msg_delete_result)
                    .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag true with -1 for both goals is what the delete answer
                            // carries to the receivers.
                            JaldeRiaActivity.getBus().post(new ResultEnteredEvent(m_match, true, -1, -1));
                        }
                    }).create();
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_result, null);
        ((TextView) view.findViewById(R.id.txtHomeTeam)).setText(m_match.getTeam1StringToShow(getActivity()));
        ((TextView) view.findViewById(R.id.txtAwayTeam)).setText(m_match.getTeam2StringToShow(getActivity()));
        final EditText goalHome = view.findViewById(R.id.editGoalHome);
        final EditText goalAway = view.findViewById(R.id.editGoalAway);
        final AdditionalPointView additionalPoints = view.findViewById(R.id.additionalPointView);
        // The goal fields are prefilled only when getResultEntered is 1 and otherwise start empty;
        // the additional points are always loaded into their view.
        if (m_match.getResultEntered() == 1) {
            goalHome.setText(String.valueOf(m_match.getGoalHome()));
            goalAway.setText(String.valueOf(m_match.getGoalAway()));
        }
        additionalPoints.setResultsInView(m_match.getAdditionalPoints());

        return builder.setView(view)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a field holding only spaces counts as empty.
                        String home = goalHome.getText().toString().trim();
                        String away = goalAway.getText().toString().trim();
                        // If either goal is missing, a message is shown and nothing is posted; the
                        // alert closes on the button anyway, so the result has to be entered
                        // again.
                        if (home.length() == 0 || away.length() == 0) {
                            JaldeRiaDialogManager.showMessageDialog(getActivity(), getString(R.string.msg_result_is_mandatory));
                            return;
                        }
                        // The additional points are written into the match before posting, so the
                        // event's match carries them together with the goals.
                        m_match.setAdditionalPoints(additionalPoints.getAdditionalPoints());
                        JaldeRiaActivity.getBus().post(new ResultEnteredEvent(m_match, false,
                                Integer.parseInt(home), Integer.parseInt(away)));
                    }
                }).create();
    }
}
