/*
 * A cardslib card with a header label. The title is stored by setHeaderTitle and applied, in
 * CommonClass's font, when the library calls setupInnerViewElements to bind the card views. The
 * given bean is kept in a protected field.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.ui.phone.CommonClass;

import it.gmariotti.cardslib.library.internal.Card;

public class CardWithHeader extends Card {

    protected TextView txtHeaderTitle;
    protected String headerTitle;
    protected BaseBean m_bean;
    CommonClass cc;
    Context context;

    /**
     * Delegates to the other constructor with the arguments reordered. That constructor already
     * sets context and cc, which are then set again here.
     */
    public CardWithHeader(Context context, BaseBean bean, int innerLayoutResource) {
        this(context, innerLayoutResource, bean);
        this.context = context;
        cc = new CommonClass(context);

    }

    public CardWithHeader(Context context, int innerLayoutResource, BaseBean bean) {
        super(context, innerLayoutResource);
        m_bean = bean;
        this.context = context;
        cc = new CommonClass(context);
        init();
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        // Looks up headerLabel in the parent, so the card layout must contain that id.
        txtHeaderTitle = parent.findViewById(R.id.headerLabel);
        txtHeaderTitle.setTypeface(cc.hnl_font);

        // With no title set beforehand, the label keeps the text from the layout.
        if (headerTitle != null) {
            txtHeaderTitle.setText("" + headerTitle);
        }

    }

    private void init() {

    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderTitle() {

        return headerTitle;
    }
}
