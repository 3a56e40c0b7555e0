package com.jalderia.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.beans.SeasonBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.listener.ChangeSeasonListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;

public class SeasonManager {

	/**
	 * Shows the seasons of the team: the one chosen becomes the season the user works in
	 * (Change season operation).
	 */
	public static void changeSeason(CommonClass cc, final Activity activity,
			final ArrayList<SeasonBean> seasons, final ChangeSeasonListener listener) {

		String[] str = new String[seasons.size()];
		for (int i = 0; i < seasons.size(); i++) {
			str[i] = seasons.get(i).getName();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setAdapter(new SettingsListOptionAdapter(activity, str, false), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SeasonBean season = seasons.get(which);

				// The season in use already: nothing to do
				if (season.getParseId().equals(SettingsManager.getInstance(activity).getSeasonId())) {
					return;
				}

				listener.showProgressDialogRequired();
				ParseObjectManager.getInstance().switchToSeason(season.getParseId(), new FunctionCallback<ParseObject>() {
					@Override
					public void done(ParseObject object, ParseException exception) {
						if (exception != null) {
							listener.changeSeasonError(exception);
							return;
						}
						SettingsManager.getInstance(activity).setSeasonId(object.getObjectId());
						SettingsManager.getInstance(activity).setSeasonName(object.getString("name"));
						SettingsManager.getInstance(activity).refreshSettingsForNewSeason();

						// Post events to refresh the targets needed
						JaldeRiaActivity.getBus().post(new EventOrMatchChanged());
						JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());

						listener.changeSeasonOperationDone();
					}
				});
			}
		});

		builder.setCustomTitle(cc.setCustomTitle(activity.getResources().getString(R.string.title_select_season)));
		builder.create().show();
	}
}
