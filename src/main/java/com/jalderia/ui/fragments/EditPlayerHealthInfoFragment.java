/*
 * Reuses the roster health form to edit an existing player, filling it with the medical notes and
 * visit date of the player given to newInstance.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalderia.beans.PlayerBean;

/**
 * The health form of a player being edited: it shows his medical notes and the date of his medical visit.
 */
public class EditPlayerHealthInfoFragment extends AddPlayerHealthInfoFromRosterFragment {

    public static EditPlayerHealthInfoFragment newInstance(OnMenuItemListener callback, PlayerBean player, String originActivity) {
        EditPlayerHealthInfoFragment f = new EditPlayerHealthInfoFragment();
        f.m_callback = callback;
        f.m_player = player;
        f.m_isFromStart = originActivity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView runs first. The fields are then filled from m_player, and
        // m_root is returned instead of the parent's result.
        super.onCreateView(inflater, container, savedInstanceState);

        m_medicalNoteEditText.setText(m_player.getMedicalNotes());
        // The date is refreshed only when the player has a visit date.
        if (m_player.getVisitDate() != null) {
            refreshEventDateAndTime();
        }
        return m_root;
    }
}
