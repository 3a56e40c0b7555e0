/*
 * Shows a wait dialog and asks LogoutPresenter to log out, with the activity as the listener for
 * the result. On success it starts the welcome activity in a cleared task; on failure it shows the
 * error as a toast. Either way it then finishes.
 */
package com.jalderia.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.listener.NetworkListener;

import javax.inject.Inject;

/**
 * Logs the user out, then opens the welcome screen in a new task (nothing of the user's stays open).
 */
public class LogoutActivity extends BaseActivity implements NetworkListener {

    @Inject
    LogoutPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JaldeRia) getApplication()).getAppComponent().inject(this);
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // The injection above must come first, since presenter is null until then.
        presenter.logout(this);
    }

    @Override
    public void operationCompleted(Object object, Throwable exception) {
        cancelProgressDialog();
        if (exception == null) {
            Intent intent = new Intent(this, JaldeRiaActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity of the old task, so back can't return
            // to the user's screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
        // After a failure this returns to the screen that opened the logout.
        finish();
    }
}
