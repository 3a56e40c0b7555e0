/*
 * Shows a titled vertical list of home and away point fields for additional results, and converts
 * between those fields and strings of the form home-away. setResultsInView grows the two parallel
 * EditText lists as needed and fills them from such strings. getAdditionalPoints reads the pairs
 * back and joins each with a dash. reset clears every field but keeps the rows.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.util.StringUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class AdditionalPointView extends LinearLayout {

    /**
     * Parallel to m_awayPointViews: index i in both lists is one home/away pair. The two lists
     * grow only together, in setResultsInView.
     */
    private ArrayList<EditText> m_homePointViews = new ArrayList<>();
    private ArrayList<EditText> m_awayPointViews = new ArrayList<>();

    public AdditionalPointView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.signup_list_text));
        textView.setText(R.string.title_additional_results_point);
        addView(textView);
    }

    public ArrayList<String> getAdditionalPoints(){
        ArrayList<String> points = new ArrayList<>();
        // i walks m_awayPointViews in step with the home loop, so each home field pairs with the
        // away field at the same index.
        int i=0;
        for(EditText home : m_homePointViews){
            String homePoints = home.getText().toString();
            String awayPoints = m_awayPointViews.get(i++).getText().toString();

            // A pair with either side empty is skipped, not written out as a half result.
            if((!StringUtil.isNotEmpty(homePoints)) || !StringUtil.isNotEmpty(awayPoints)){
                continue;
            }
            points.add(homePoints + "-" + awayPoints);
        }
        return points;
    }

    public void setResultsInView(ArrayList<String> points){
        if(points == null)
            return;
        int i=0;
        for(String text : points){
            StringTokenizer st = new StringTokenizer(text, "-");
            // Rows are created lazily: when the index reaches the current row count, one home and
            // one away field are appended. Rows beyond the length of points keep their old text.
            if (i == m_homePointViews.size()) {
                m_homePointViews.add(new EditText(getContext()));
                m_awayPointViews.add(new EditText(getContext()));
                addView(m_homePointViews.get(i));
                addView(m_awayPointViews.get(i));
            }
            EditText homeEditText = m_homePointViews.get(i);
            EditText awayEditText = m_awayPointViews.get(i);

            // For "21-18" the home field gets "21" and the away field gets "18". Extra tokens are
            // ignored, and an entry with fewer than two tokens makes nextToken throw
            // NoSuchElementException.
            homeEditText.setText(st.nextToken());
            awayEditText.setText(st.nextToken());
            i++;
        }
    }

    public void reset() {
        for(EditText editText : m_homePointViews){
            editText.setText("");
        }
        for(EditText editText : m_awayPointViews){
            editText.setText("");
        }
    }
}
