/*
 * Each row shows one player's assists in the match. When editing is allowed, the plus and minus
 * buttons change the count on the PlayerBean itself and rewrite the row's text directly, without
 * notifying the adapter. Rows are reused through convertView, so every call resets the text, the
 * buttons' visibility and both listeners.
 */
package com.jalderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;

import java.util.ArrayList;

/**
 * The players of a match, each with his number of assists; who can edit the match changes it with
 * the plus and minus buttons.
 */
public class AssistListAdapter extends ArrayAdapter<BaseBean> {

    private final int m_layoutId;
    private final boolean m_canEdit;

    public AssistListAdapter(Context context, int layoutId, ArrayList<BaseBean> players, boolean canEdit) {
        super(context, layoutId, players);
        m_layoutId = layoutId;
        m_canEdit = canEdit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(m_layoutId, parent, false);
        // Every item must be a PlayerBean, since it is cast here.
        final PlayerBean player = (PlayerBean) getItem(position);
        final TextView assists = row.findViewById(R.id.textAssistNumber);
        Button minus = row.findViewById(R.id.btnAssistMinus);
        Button plus = row.findViewById(R.id.btnAssistPlus);

        ((TextView) row.findViewById(R.id.textAssistPlayerName)).setText(player.getSurnameAndName(false, getContext()));
        assists.setText(String.valueOf(player.getAssistsInMatch()));
        minus.setVisibility(m_canEdit ? View.VISIBLE : View.GONE);
        plus.setVisibility(m_canEdit ? View.VISIBLE : View.GONE);

        // The listeners capture this row's player and TextView. Replacing them on every call keeps
        // a recycled row from changing the player it showed before.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below zero: at 2 a tap makes it 1, and at 0 the tap does
                // nothing.
                if (player.getAssistsInMatch() > 0) {
                    player.setAssistsInMatch(player.getAssistsInMatch() - 1);
                    assists.setText(String.valueOf(player.getAssistsInMatch()));
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setAssistsInMatch(player.getAssistsInMatch() + 1);
                assists.setText(String.valueOf(player.getAssistsInMatch()));
            }
        });
        return row;
    }
}
