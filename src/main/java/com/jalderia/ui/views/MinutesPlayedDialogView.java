/*
 * A dialog body that inflates minutes_played_view around one EditText. It reads minutes played
 * back as text and writes them from an int.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalderia.R;

public class MinutesPlayedDialogView extends LinearLayout {

    private EditText m_editText;

    public MinutesPlayedDialogView(Context context) {
        // Passes null attrs so both constructors share the same inflation.
        this(context, null);
    }

    public MinutesPlayedDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.minutes_played_view, this, true);
        m_editText = findViewById(R.id.minutesPlayedEditText);


    }

    public String getMinutesPlayed(){
        // Returns the raw text, which may be empty or non-numeric.
        return m_editText.getText().toString();
    }

    public void setMinutesPlayed(int minutesPlayed) {
        // Concatenating with "" turns 90 into "90".
        m_editText.setText(minutesPlayed + "");
    }
}
