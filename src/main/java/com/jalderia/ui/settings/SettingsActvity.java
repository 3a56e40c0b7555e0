/*
 * Settings screen that puts a SettingsFragment in the activity's content area and closes itself on
 * the up arrow.
 */
package com.jalderia.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import com.jalderia.BaseActivity;
import com.jalderia.R;

/**
 * The settings: the preference screen of the user's role (SettingsFragment).
 */
public class SettingsActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.label_menu_settings);
        // On recreation, such as a rotation, the fragment manager restores the fragment it already
        // had; replacing it again would swap the restored fragment for a fresh instance and lose
        // its state.
        if (savedInstanceState == null) {
            // This uses the framework fragment manager, not the support one.
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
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
