package com.jalderia.beans;

import android.content.Context;

import android.os.Parcelable;

/**
 * A coming match or event shown on the home of a player or staff member. The bean is given, under
 * "beandata", to the activity named by getDetailActivityName().
 */
public interface HomeEventBean extends Parcelable {

    /** Full name of the activity class that shows the detail of this match or event. */
    String getDetailActivityName();

    String getTextForHome(Context context);

    String getDateAndTimeString();
}
