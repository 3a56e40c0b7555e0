// Stand-in for cardslib (it.gmariotti.cardslib, not served by the registries here): the header of a card, its title.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardHeader {

    private String mTitle;

    public CardHeader(Context context) {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
