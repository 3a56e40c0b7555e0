package com.jalderia.ui.phone;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalderia.BaseActivity;
import com.jalderia.R;

/**
 * An activity showing pages of fragments in the ViewPager (id "pager") of its layout. The subclass's
 * constructor gives the layout and sets the adapter: m_pageListAdapter for pages of lists, m_pagerAdapter
 * for other pages.
 */
public class BasePagerActivity extends BaseActivity {

    private final int m_layoutId;
    protected PagerAdapter m_pageListAdapter;
    protected PagerAdapter m_pagerAdapter;

    public BasePagerActivity(int layoutId) {
        m_layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(m_layoutId);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(m_pageListAdapter != null ? m_pageListAdapter : m_pagerAdapter);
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
