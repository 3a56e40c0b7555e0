package com.jalderia.ui.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderia.BaseActivity;
import com.jalderia.R;
import com.jalderia.beans.PlayerStatsBean;
import com.jalderia.ui.views.PlayerPlaceholderView;

import java.util.ArrayList;

/** The whole ranking of the players in one statistic: the "statsBean" extra, under the "title" extra. */
public class PlayerStatsActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_stats);
        setTitle(getIntent().getStringExtra("title"));
        new CommonClass(this).setTitleBar(this, View.GONE);

        ArrayList<PlayerStatsBean> stats = (ArrayList<PlayerStatsBean>) getIntent().getSerializableExtra("statsBean");
        ListView list = findViewById(android.R.id.list);
        list.setAdapter(new ArrayAdapter<PlayerStatsBean>(this, 0, stats) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.list_player_stats_item, parent, false);
                PlayerStatsBean bean = getItem(position);
                ((TextView) row.findViewById(R.id.textPosition)).setText(bean.getPosition());
                ((TextView) row.findViewById(R.id.textPlayerName)).setText(bean.getName());
                ((TextView) row.findViewById(R.id.textValue)).setText(bean.getValue());
                ((PlayerPlaceholderView) row.findViewById(R.id.imgPlayer)).setPlayerPhotoUrl(bean.getPlayerPhotoUrl());
                return row;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
