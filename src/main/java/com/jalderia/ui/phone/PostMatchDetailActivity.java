package com.jalderia.ui.phone;

import android.os.Bundle;
import android.widget.EditText;

import com.jalderia.R;

/**
 * The summary of a match (the "msgText" extra: teams, result, scorers) as a post for the team's Facebook page,
 * which the user can change before publishing it.
 */
public class PostMatchDetailActivity extends SendMessageFacebookActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.editFacebookText)).setText(getIntent().getStringExtra("msgText"));
    }
}
