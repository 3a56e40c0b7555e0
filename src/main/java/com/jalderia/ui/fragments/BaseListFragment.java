package com.jalderia.ui.fragments;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment showing a list of beans (m_itemsList). getData() loads them; the list is kept up to date
 * with the beans added, changed or deleted elsewhere (see BeanChangeBroadcastReceiver), and showList()
 * shows it again after each change.
 */
public abstract class BaseListFragment extends BaseFragment {

    protected ArrayList<BaseBean> m_itemsList = new ArrayList<>();

    /** Starts loading the list; the subclass fills m_itemsList, calls showList() and cancels the progress dialog. */
    protected abstract void getData() throws ParseException;

    /** Shows m_itemsList as it is now. */
    protected abstract void showList();

    /** Loads the list again. */
    public void requestData() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        try {
            getData();
        } catch (ParseException e) {
            cancelProgressDialog();
            showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
        }
    }

    public void addBeanToTheListAndRefresh(BaseBean bean, List<? extends BaseBean> beanList) {
        if (bean != null) {
            m_itemsList.add(bean);
        }
        if (beanList != null) {
            m_itemsList.addAll(beanList);
        }
        sortAndShow(bean);
    }

    public void editBeanInTheList(BaseBean bean, List<? extends BaseBean> beanList) {
        replace(bean);
        if (beanList != null) {
            for (BaseBean item : beanList) {
                replace(item);
            }
        }
        sortAndShow(bean);
    }

    public void deleteBeanInTheList(BaseBean bean, List<? extends BaseBean> beanList) {
        m_itemsList.remove(bean);
        if (beanList != null) {
            m_itemsList.removeAll(beanList);
        }
        sortAndShow(bean);
    }

    private void replace(BaseBean bean) {
        int index = m_itemsList.indexOf(bean);
        if (index != -1) {
            m_itemsList.set(index, bean);
        }
    }

    private void sortAndShow(BaseBean bean) {
        if (bean != null && bean.getComparator() != null) {
            Collections.sort(m_itemsList, bean.getComparator());
        }
        showList();
    }
}
