package com.jalderia.ui.phone;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.jalderia.BaseActivity;
import com.jalderia.R;

/**
 * An activity showing one fragment, the pane, made by onCreatePane; init() runs once the pane exists.
 */
public abstract class BaseSinglePaneActivity extends BaseActivity {

    /** The fragment to show (none: the activity fills its content itself). */
    protected abstract Fragment onCreatePane();

    /** Wires the activity once its pane is made. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepane);
        Fragment pane = onCreatePane();
        if (pane != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.root_container, pane).commit();
        }
        init();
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
