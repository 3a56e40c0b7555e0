package com.jalderia.ui.phone;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalderia.BaseActivity;
import com.jalderia.R;
import com.jalderia.data.FacebookManager;
import com.jalderia.events.FacebookResponseEvent;
import com.jalderia.listener.FacebookResponseListener;
import com.jalderia.storage.SettingsManager;

/**
 * Publishes a post on the team's Facebook page (the one chosen in the settings) as the logged-in Facebook user.
 */
public class SendMessageFacebookActivity extends BaseActivity implements FacebookResponseListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_facebook);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText text = findViewById(R.id.editFacebookText);
        findViewById(R.id.btnPublishFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getString(R.string.dialog_waiting_sending_data));
                FacebookManager.getInstance().publishOnPage(
                        SettingsManager.getInstance(SendMessageFacebookActivity.this).getFacebookPageId(),
                        text.getText().toString(), SendMessageFacebookActivity.this);
            }
        });
    }

    @Override
    public void postFBResponse(FacebookResponseEvent fbEvent) {
        cancelProgressDialog();
        if (fbEvent.getFacebookError() == null) {
            Toast.makeText(this, R.string.msg_facebook_post_published, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showMessageDialog(getString(R.string.msg_facebook_post_error));
        }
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
