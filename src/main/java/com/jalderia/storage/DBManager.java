package com.jalderia.storage;

import com.jalderia.beans.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Local store of the beans of this session, one copy for each kind of bean and parse id.
 */
public class DBManager {
    private static DBManager s_instance;

    private final Map<String, BaseBean> m_beans = new HashMap<String, BaseBean>();

    public static synchronized DBManager getInstance() {
        if (s_instance == null) {
            s_instance = new DBManager();
        }
        return s_instance;
    }

    /** Stores the bean, replacing the copy of the same kind with the same parse id. */
    public synchronized void updateBean(BaseBean bean) {
        m_beans.put(bean.getClass().getName() + "/" + bean.getParseId(), bean);
    }

    /** The beans of the given kind it keeps. */
    public synchronized <T extends BaseBean> ArrayList<T> getBeans(Class<T> kind) {
        ArrayList<T> beans = new ArrayList<T>();
        for (BaseBean bean : m_beans.values()) {
            if (kind.isInstance(bean)) {
                beans.add(kind.cast(bean));
            }
        }
        return beans;
    }
}
