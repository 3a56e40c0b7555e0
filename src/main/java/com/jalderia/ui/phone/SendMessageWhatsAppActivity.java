/*
 * Shows the text of the "msgText" extra in an editable box and, when the send button is pressed,
 * passes the edited text to WhatsApp through a plain-text share intent bound to that package. If
 * no activity in that package can take the intent, a dialog tells the user instead. The up arrow
 * closes the screen.
 */
package com.jalderia.ui.phone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.jalderia.BaseActivity;
import com.jalderia.R;

/**
 * Lets the coach edit the text of the "msgText" extra and hands it to WhatsApp, where he picks the team's chat.
 */
public class SendMessageWhatsAppActivity extends BaseActivity {

    /**
     * Setting this package on the share intent means it resolves only to activities of that
     * package, so no chooser of other apps appears.
     */
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_whatsapp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText text = findViewById(R.id.editWhatsAppText);
        // A missing extra gives null, which setText shows as an empty box.
        text.setText(getIntent().getStringExtra("msgText"));
        findViewById(R.id.btnSendWhatsApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage(WHATSAPP_PACKAGE);
                // The text is read when the button is clicked, so the user's edits are sent rather
                // than the original extra.
                intent.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
                // startActivity throws ActivityNotFoundException when nothing in the package
                // handles ACTION_SEND for text/plain, for example when WhatsApp is not installed.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showMessageDialog(getString(R.string.msg_whatsapp_not_installed));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; finishing returns to the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
