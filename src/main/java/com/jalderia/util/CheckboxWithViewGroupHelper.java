package com.jalderia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * An optional field of a form: a check box that shows the views of the field (a ViewGroup) while it is checked.
 */
public class CheckboxWithViewGroupHelper {

    private final CheckBox m_checkBox;

    public CheckboxWithViewGroupHelper(CheckBox checkBox, final ViewGroup viewGroup) {
        m_checkBox = checkBox;
        m_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        viewGroup.setVisibility(m_checkBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    public boolean isChecked() {
        return m_checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        m_checkBox.setChecked(checked);
    }
}
