package com.jalderia.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.EventsListChanged;
import com.jalderia.ui.eventDetail.EventDetailActivity;
import com.jalderia.util.StringUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The trainings and events of the season, by date. A tap opens the event's detail; who can manage events adds one
 * with AddEventInfoActivity. The list is loaded again when an event is added, changed or deleted.
 */
public class EventsListActivity extends BaseActivity {

    private final ArrayList<EventBean> m_events = new ArrayList<>();
    private ArrayAdapter<EventBean> m_adapter;
    private TextView m_emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);
        setTitle(R.string.label_training);
        new CommonClass(this).setTitleBar(this, View.INVISIBLE);

        m_emptyText = findViewById(R.id.emptyEventsText);
        ListView list = findViewById(R.id.eventsList);
        m_adapter = new ArrayAdapter<EventBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, m_events) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                EventBean event = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getEventName(event));
                ((TextView) row.findViewById(android.R.id.text2)).setText(event.getDateAndTimeString());
                return row;
            }
        };
        list.setAdapter(m_adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EventsListActivity.this, EventDetailActivity.class);
                intent.putExtra("beandata", m_events.get(position));
                startActivity(intent);
            }
        });

        JaldeRiaActivity.getBus().register(this);
        loadEvents();
    }

    @Override
    protected void onDestroy() {
        JaldeRiaActivity.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (UserBean.getUserFromCurrentUser().getRoleConfig().canEditEvents()) {
            getMenuInflater().inflate(R.menu.events_list_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_event) {
            Intent intent = new Intent(this, AddEventInfoActivity.class);
            intent.putExtra("current_time", System.currentTimeMillis());
            intent.putExtra("event_or_match", true);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void eventsChanged(EventsListChanged event) {
        loadEvents();
    }

    /** Posted by AddEventInfoActivity when it stored a match or an event. */
    @Subscribe
    public void eventOrMatchChanged(EventOrMatchChanged event) {
        loadEvents();
    }

    /** The events of the team's season, from the server (not the query cache). */
    private void loadEvents() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        ParseObjectManager.getInstance().getParseEventsList(this, TeamBean.getParseObjectWithSettingsValues(this),
                new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        cancelProgressDialog();
                        if (e != null) {
                            showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
                            return;
                        }
                        try {
                            m_events.clear();
                            for (BaseBean bean : ParseObjectManager.getInstance().getEventsAsBean(objects)) {
                                m_events.add((EventBean) bean);
                            }
                        } catch (ParseException parseException) {
                            showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
                        }
                        m_adapter.notifyDataSetChanged();
                        m_emptyText.setVisibility(m_events.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, true);
    }

    private String getEventName(EventBean event) {
        return StringUtil.isNotEmpty(event.getName()) ? event.getName() : event.getTextForHome(this);
    }
}
