// Stand-in for cardslib (it.gmariotti.cardslib, not served by the registries here): the adapter of a CardListView.
// Each item is the card's header title above its inner layout; a clickable card sends clicks to its listener.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

    private static final float SHADOW_ELEVATION_DP = 2f;

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    // a new view each time: the cards' inner layouts differ and setupInnerViewElements wires listeners to the views
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);
        Context context = getContext();

        LinearLayout cardView = new LinearLayout(context);
        cardView.setOrientation(LinearLayout.VERTICAL);
        if (card.isShadow()) {
            cardView.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_ELEVATION_DP,
                    context.getResources().getDisplayMetrics()));
        }

        CardHeader header = card.getCardHeader();
        if (header != null) {
            TextView title = new TextView(context);
            title.setText(header.getTitle());
            cardView.addView(title);
        }

        FrameLayout innerFrame = new FrameLayout(context);
        cardView.addView(innerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View innerView = LayoutInflater.from(context).inflate(card.getInnerLayout(), innerFrame, false);
        innerFrame.addView(innerView);
        card.setupInnerViewElements(innerFrame, innerView);

        if (card.isClickable() && card.getOnClickListener() != null) {
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.getOnClickListener().onClick(card, v);
                }
            });
        }
        return cardView;
    }
}
