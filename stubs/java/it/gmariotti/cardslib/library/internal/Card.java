// Stand-in for cardslib (it.gmariotti.cardslib, not served by the registries here): a card of a CardListView.
// CardArrayAdapter inflates its inner layout and calls setupInnerViewElements to fill it.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Card {

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    private final int mInnerLayout;
    private CardHeader mCardHeader;
    private boolean mShadow;
    private boolean mClickable;
    private OnCardClickListener mOnClickListener;

    public Card(Context context, int innerLayout) {
        mInnerLayout = innerLayout;
    }

    // parent: the card's inner frame, holding view, the inflated inner layout
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }

    public CardHeader getCardHeader() {
        return mCardHeader;
    }

    public void addCardHeader(CardHeader cardHeader) {
        mCardHeader = cardHeader;
    }

    public boolean isShadow() {
        return mShadow;
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public OnCardClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
