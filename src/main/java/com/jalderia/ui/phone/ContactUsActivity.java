/*
 * Takes the text typed in the screen's one field and, when there is any, hands it to the e-mail
 * message helper as a message addressed to the support address from the string resources, with the
 * app version added to the subject. The activity then closes without waiting for any outcome. The
 * action bar's Up arrow is enabled, and pressing it also closes the screen.
 */
package com.jalderia.ui.phone;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.jalderia.BaseActivity;
import com.jalderia.R;
import com.jalderia.ui.helpers.message.Message;
import com.jalderia.ui.helpers.message.MessageHelperFactory;
import com.jalderia.ui.helpers.message.MessageRecipient;
import com.jalderia.util.StringUtil;
import com.jalderia.util.VersionUtil;

import java.util.ArrayList;

/**
 * Contact us: the user writes to the app's support; the message goes by e-mail, with the app's version.
 */
public class ContactUsActivity extends BaseActivity {

    private EditText m_messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle(R.string.title_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        m_messageText = findViewById(R.id.editContactUsMessage);
        findViewById(R.id.btnSendContactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed before the check, so a message of only spaces or line breaks counts as empty and
        // gets the error dialog instead of being sent.
        String text = m_messageText.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            showMessageDialog(getString(R.string.msg_contact_us_empty));
            return;
        }
        ArrayList<MessageRecipient> support = new ArrayList<>();
        support.add(new MessageRecipient(getString(R.string.contact_us_email), null));
        // The subject is the subject resource, then a space, then the version as VersionUtil
        // formats it, in parentheses.
        String subject = getString(R.string.contact_us_subject) + " (" + VersionUtil.getVersionFormatXXYYZZ(this) + ")";
        MessageHelperFactory.getMessageHelper(MessageHelperFactory.MsgType.EMAIL)
                .sendAMessage(this, new Message(support, subject, text));
        // The screen closes as soon as the message is handed to the helper, whatever the helper
        // then does with it.
        finish();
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
