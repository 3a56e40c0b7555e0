/*
 * Callback that receives the BaseBean behind a clicked item or view.
 */
package com.jalderia.listener;

import com.jalderia.beans.BaseBean;

public interface OnBeanClickListener {
    void onClick(BaseBean bean);
}
