package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.jalderia.ui.views.interfaces.ButtonDateListener;
import com.jalderia.ui.views.interfaces.ButtonTimeListener;

/**
 * A form (the layout given to the constructor, inflated in m_root) with two action bar items. The subclass's
 * onCreateOptionsMenu puts the items in m_menuItem1 and m_menuItem2; a click on one goes to the subclass
 * (clickOnMenuItemN) and to the hosting activity (m_callback).
 */
public abstract class BaseTwoButtonActionsFormFragment extends BaseFragment {

    private final int m_layoutId;
    protected View m_root;
    protected OnMenuItemListener m_callback;
    protected MenuItem m_menuItem1;
    protected MenuItem m_menuItem2;

    public BaseTwoButtonActionsFormFragment(int layoutId) {
        m_layoutId = layoutId;
    }

    /** Sets up the first item (its action view, if it has one). */
    protected abstract void customizeMenuItem1(View view);

    protected abstract void clickOnMenuItem1();

    protected abstract void customizeMenuItem2(View view);

    protected abstract void clickOnMenuItem2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_root = inflater.inflate(m_layoutId, container, false);
        setHasOptionsMenu(true);
        return m_root;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (m_menuItem1 != null) {
            customizeMenuItem1(m_menuItem1.getActionView());
        }
        if (m_menuItem2 != null) {
            customizeMenuItem2(m_menuItem2.getActionView());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (m_menuItem1 != null && item.getItemId() == m_menuItem1.getItemId()) {
            clickOnMenuItem1();
            if (m_callback != null) {
                m_callback.menuItem1Click();
            }
            return true;
        }
        if (m_menuItem2 != null && item.getItemId() == m_menuItem2.getItemId()) {
            clickOnMenuItem2();
            if (m_callback != null) {
                m_callback.menuItem2Click();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A date picker showing the date of the timestamp (today when 0); the date chosen goes to the listener with the id. */
    protected void showDatePicker(int id, long timestamp, ButtonDateListener listener) {
        showPicker(DatePickerFragment.newInstance(listener), id, timestamp);
    }

    /** A time picker showing the time of the timestamp (now when 0); the time chosen goes to the listener with the id. */
    protected void showTimePicker(int id, long timestamp, ButtonTimeListener listener) {
        showPicker(TimePickerFragment.newInstance(listener), id, timestamp);
    }

    private void showPicker(DialogFragment picker, int id, long timestamp) {
        Bundle args = new Bundle();
        args.putInt(DatePickerFragment.KEY_ID, id);
        args.putLong(DatePickerFragment.KEY_TIMESTAMP, timestamp);
        picker.setArguments(args);
        picker.show(getParentFragmentManager(), "picker");
    }
}
