/*
 * Passes bean-change broadcasts on to a single list fragment. It reads a "beandata" bean and a
 * "beandata_list" list from the extras and, depending on the action, adds, deletes or edits that
 * bean in the fragment's list. The RELOAD_LIST action makes the fragment request its data again.
 */
package com.jalderia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalderia.beans.BaseBean;
import com.jalderia.ui.fragments.BaseListFragment;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class BeanChangeBroadcastReceiver extends BroadcastReceiver {

    private BaseListFragment m_baseListFragment;

    public BeanChangeBroadcastReceiver(BaseListFragment baseListFragment) {
        super();
        m_baseListFragment = baseListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras the three bean actions are ignored; RELOAD_LIST is checked outside this
        // block, so it works with no extras at all.
        if (bundle != null) {
            BaseBean baseBean = (BaseBean) bundle.get("beandata");
            // Either extra may be absent and then reaches the fragment as null.
            ArrayList<? extends BaseBean> beanList = (ArrayList<BaseBean>) bundle.get("beandata_list");
            if (intent.getAction().equals("com.jalderia.BEAN_ADDED")) {
                m_baseListFragment.addBeanToTheListAndRefresh(baseBean, beanList);
            } else if (intent.getAction().equals("com.jalderia.BEAN_DELETED")) {
                m_baseListFragment.deleteBeanInTheList(baseBean, beanList);
            } else if (intent.getAction().equals("com.jalderia.BEAN_CHANGED")) {
                m_baseListFragment.editBeanInTheList(baseBean, beanList);
            }
        }
        if (intent.getAction().equals("com.jalderia.RELOAD_LIST")) {
            m_baseListFragment.requestData();
        }
    }


}
