package com.jalderia.ui.phone;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalderia.BaseActivity;
import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.ui.helpers.message.Message;
import com.jalderia.ui.helpers.message.MessageHelperFactory;
import com.jalderia.ui.helpers.message.MessageRecipient;
import com.jalderia.util.StringUtil;

import java.util.ArrayList;

/**
 * Writes a message to the players chosen on the home ("selectedRecipients") and sends it by e-mail to those with
 * an address or by SMS to those with a phone; the players with neither ("players_no_address") are named apart.
 */
public class SendMessageActivity extends BaseActivity {

    private ArrayList<PlayerBean> m_recipients;
    private EditText m_subject, m_text;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        m_recipients = (ArrayList<PlayerBean>) getIntent().getExtras().get("selectedRecipients");
        ArrayList<BaseBean> noAddress = (ArrayList<BaseBean>) getIntent().getExtras().get("players_no_address");

        ((TextView) findViewById(R.id.txtRecipients)).setText(getString(R.string.label_recipients, namesOf(m_recipients)));
        TextView noAddressText = findViewById(R.id.txtPlayersNoAddress);
        if (noAddress != null && !noAddress.isEmpty()) {
            noAddressText.setText(getString(R.string.msg_players_no_address, namesOf(noAddress)));
            noAddressText.setVisibility(View.VISIBLE);
        }
        m_subject = findViewById(R.id.editSubject);
        m_text = findViewById(R.id.editMessageText);

        findViewById(R.id.btnSendEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(MessageHelperFactory.MsgType.EMAIL);
            }
        });
        findViewById(R.id.btnSendSms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(MessageHelperFactory.MsgType.SMS);
            }
        });
    }

    /** Sends to the chosen players who can get it by this channel. */
    private void send(MessageHelperFactory.MsgType type) {
        ArrayList<MessageRecipient> recipients = new ArrayList<>();
        for (PlayerBean player : m_recipients) {
            String address = type == MessageHelperFactory.MsgType.EMAIL ? player.getEmail() : player.getPhone();
            if (StringUtil.isNotEmpty(address)) {
                recipients.add(new MessageRecipient(player.getEmail(), player.getPhone()));
            }
        }
        if (recipients.isEmpty()) {
            showMessageDialog(getString(type == MessageHelperFactory.MsgType.EMAIL
                    ? R.string.msg_no_recipients_with_email : R.string.msg_no_recipients_with_phone));
            return;
        }
        MessageHelperFactory.getMessageHelper(type).sendAMessage(this,
                new Message(recipients, m_subject.getText().toString(), m_text.getText().toString()));
    }

    private static String namesOf(ArrayList<? extends BaseBean> players) {
        StringBuilder names = new StringBuilder();
        for (BaseBean bean : players) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(((PlayerBean) bean).getSurnameAndName(false));
        }
        return names.toString();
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
