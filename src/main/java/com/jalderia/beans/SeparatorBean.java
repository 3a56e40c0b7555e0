package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * A header between the items of a list (e.g. a role or a month); it is never stored on Parse.
 */
public class SeparatorBean extends BaseBean {

    private String m_separatorString;

    public SeparatorBean() {
    }

    public SeparatorBean(String separatorString) {
        m_separatorString = separatorString;
    }

    public String getSeparatorString() {
        return m_separatorString;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        return null;
    }

    @Override
    public SeparatorBean getBeanObjectFrom(ParseObject object) throws ParseException {
        return this;
    }

    @Override
    public SeparatorBean getEmptyNewInstance() {
        return new SeparatorBean();
    }
}
