// Stand-in for cardslib (it.gmariotti.cardslib, not served by the registries here): the list that shows the
// cards of a CardArrayAdapter; declared in layouts, so it has the inflater's constructor.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CardListView extends ListView {

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
