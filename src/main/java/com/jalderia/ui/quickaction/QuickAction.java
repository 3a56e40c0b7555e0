/*
 * Collects action titles and, on each show, builds a new popup menu anchored to the given view.
 * Each title's item id and order are its index in the list. A click on an item reports that index
 * to the registered listener, if there is one, so titles added after a show appear only on the
 * next show.
 */
package com.jalderia.ui.quickaction;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * A small menu of actions shown beside a view (e.g. the row of a list that was long-pressed).
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos);
    }

    private final Context m_context;
    private final ArrayList<String> m_actions = new ArrayList<>();
    private OnActionItemClickListener m_listener;

    public QuickAction(Context context) {
        m_context = context;
    }

    public void addActionItem(String title) {
        m_actions.add(title);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        m_listener = listener;
    }

    /** Shows the actions anchored to the view. */
    public void show(View anchor) {
        PopupMenu popup = new PopupMenu(m_context, anchor);
        for (int i = 0; i < m_actions.size(); i++) {
            // Item id equals position: for example, the third title added gets id 2, which
            // onItemClick later receives as pos.
            popup.getMenu().add(Menu.NONE, i, i, m_actions.get(i));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (m_listener != null) {
                    m_listener.onItemClick(QuickAction.this, item.getItemId());
                }
                // The click counts as handled even when no listener is set.
                return true;
            }
        });
        popup.show();
    }
}
