/*
 * Switches the signed-in user's team and creates new teams, keeping the stored settings in step
 * with Parse. showTeamsList opens a team picker, then fetches that team's seasons and opens a
 * season picker. The chosen pair goes through switchToTeam and manageSwitchTeam, which writes the
 * team into settings via updateSettings, posts change events on the app bus and reports to the
 * ChangeTeamListener. Dialogs, the progress dialog and the helper cc live in static fields shared
 * across calls, so showTeamsList must run before anything that uses cc. teamNeedUpdate checks
 * whether the stored settings are complete.
 */
package com.jalderia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.listener.ChangeTeamListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.dialogs.JaldeRiaDialogManager;
import com.jalderia.ui.phone.CommonClass;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;

public class TeamManager {
    private static AlertDialog alertTeamDialog;
    /**
     * Progress dialog created by saveTeam and closed through cancelProgressDialog. It stays null
     * until saveTeam runs.
     */
    private static JaldeRiaDialogManager pd;
	/**
	 * selectedFootType and selectedCountry are read by saveTeam when it builds the team.
	 * selectedCountry starts as an empty string rather than null.
	 */
	private static int selectedFootType;
	private static String selectedCountry = "";
	private static String filePath;
	private static String[] strCountries;
	private static String[] strFootBallTypes;
	/**
	 * Assigned only in showTeamsList, yet saveTeam also uses it, so saveTeam depends on
	 * showTeamsList having been called earlier in the process.
	 */
	private static CommonClass cc;
	public static int ALERT_CHOOSE_PHOTO_SOURCE = 1;
	private static Dialog chooseLogoSourceDialog;
	
	
	/**
	 * Reads the current user's "teams" list, collects each object id and asks ParseObjectManager
	 * for the matching teams. A user with no "teams" value yields an empty id list rather than an
	 * error. A logged-in user is expected.
	 */
	public static ArrayList<TeamBean> startChangeTeam( ) throws ParseException{
		ArrayList<ParseObject> 	arrParseTeams = (ArrayList<ParseObject>) ParseUser.getCurrentUser().get("teams");
		ArrayList<String> arrTeamIds = new ArrayList<String>();
		if( arrParseTeams != null ){
			for( ParseObject poTeam : arrParseTeams ){
				arrTeamIds.add( poTeam.getObjectId() );
			}			
		}			
		
		return ParseObjectManager.getInstance().getTeamsOfUser(arrTeamIds);
	}
	
	/**
	 * Show a dialog in order to allow user to choose
	 * new team (Change team operation)
	 * @param activity
	 */
	public static void showTeamsList( final Activity activity, final ArrayList<TeamBean> userTeams, ChangeTeamListener listener ){
				
		final ChangeTeamListener chaListener = listener;
		cc = new CommonClass(activity);
		
		//Create dialog with list of User Teams (To be selected)
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		// Cancelling the team picker ends the whole operation through changeTeamOperationAborted.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//Dialog was cancelled here, so we should
				//set the change team as aborted and (finish progress dialog)				
				chaListener.changeTeamOperationAborted();
			}
		});      
		
		
		// Names are copied in list order, so the click index which maps straight back to
		// userTeams.
		String[] str = new String[userTeams.size()];
		for (int i = 0; i < userTeams.size(); i++) {				
			str[i] = userTeams.get(i).getName();				
		}       
		
		SettingsListOptionAdapter settings = new SettingsListOptionAdapter(activity, str, true);       
		
		
		builder.setAdapter(settings, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	
		        final TeamBean newSelectedTeam = userTeams.get(which);
		        
		        //If Actual Team is the same that we want to switch.. we should do NOTHING!!
		        if( SettingsManager.getInstance( activity ).getTeamParseId().equals( newSelectedTeam.getParseId() )){
		        	// Picking the team already stored in settings closes the picker with no
		        	// listener callback at all: not done, aborted or error.
		        	return;
		        }
		        
		        //Load the seasons of the selected team
				ParseObjectManager.getInstance().getSeasonsForTeam( newSelectedTeam.getParseId(), 
						new FunctionCallback<ArrayList<ParseObject>>() {

					@Override
					public void done(final ArrayList<ParseObject> seasons,
							ParseException exception) {
						
						// Called before the error check, so the progress indicator is cleared
						// whether the season fetch failed or succeeded.
						chaListener.hideProgressDialogRequired();
						if (exception != null) {
							chaListener.changeTeamError(exception);
							return;
						}
						
						// Season names are kept in result order, so the season click index picks
						// the matching ParseObject from seasons.
						String[] str = new String[seasons.size()];
						for (int i = 0; i < seasons.size(); i++) {
							str[i] = seasons.get(i).getString("name");
						}       
						
						//SHOW LIST OF SEASONS TO BE SELECTED!!
						SettingsListOptionAdapter settings = 
								new SettingsListOptionAdapter( activity, 
										str, 
										false );
						
						//Create dialog with list of team seasons (To be selected)
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								//Dialog was cancelled here, so we should
								//set the change team as aborted and (finish progress dialog)				
								chaListener.changeTeamOperationAborted();
							}
						});
						builder.setAdapter( settings, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						    	
						        // Progress is shown for the switch. It ends in manageSwitchTeam
						        // via changeTeamOperationDone or changeTeamError, or in the catch
						        // below.
						        chaListener.showProgressDialogRequired();

						        String objectId = seasons.get(which).getObjectId();
								//Switch to the selected team and season
						        ParseObjectManager.getInstance().switchToTeam( newSelectedTeam.getParseId(),
						        		objectId, 
										new FunctionCallback<ParseObject>() {
											
											@Override
											public void done(ParseObject object, ParseException exception) {
												// If building the TeamBean throws, manageSwitchTeam
												// is skipped and the listener gets that error
												// directly.
												try {
													TeamBean beanTeam = new TeamBean().getBeanObjectFrom( object );
													manageSwitchTeam(exception,activity, beanTeam , chaListener);
												} catch (ParseException e) {
													e.printStackTrace();
													chaListener.changeTeamError(e);
												}
											}
										} );
						    }
						});
						
						// The season picker is titled and shown only when activity is non-null.
						if( activity != null ){
							builder.setCustomTitle( cc.setCustomTitle(
									activity.getResources().getString( R.string.title_select_season) ));
							builder.create().show();				
						}						
					}
				});
		    }
		}); 
		
		
		//SHOW ALERT DIALOG WITH LIST OF TEAMS      
		builder.setCustomTitle( cc.setCustomTitle(
				activity.getResources().getString( R.string.title_select_team) ));
		// Returns right after showing the team picker. Everything else happens in the click and
		// fetch callbacks.
		builder.create().show();

	}
	
	/**
	 * Called once the switch request answers. With no exception, settings are updated first, then
	 * both change events are posted, then the listener is told the switch is done. Otherwise only
	 * changeTeamError runs and the settings stay as they were.
	 */
	public static void manageSwitchTeam( ParseException exception,
			Activity activity, 			
			TeamBean beanObjectFrom,
			ChangeTeamListener listener ){
		
	    //Test Exception here and act accordingly!!
        if(exception == null){
        	//Update user preferences!!
        	updateSettings(activity, beanObjectFrom);
        	
        	//Post events to refresh the targets needed
    	    JaldeRiaActivity.getBus().post(new EventOrMatchChanged());
    	    JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());
        	
        	listener.changeTeamOperationDone();
        }else{
        	listener.changeTeamError( exception );
        }
	}
		
	/**
	 * Copies the team name, id, football type, country, current season id and name, and logo from
	 * the bean into settings. The bean must carry a current season, since its id and name are read
	 * directly.
	 */
	public static void updateSettings(Activity activity, TeamBean bean){
		SettingsManager.getInstance( activity ).setTeamName(
                bean.getName());
        SettingsManager.getInstance( activity ).setTeamParseId(
                bean.getParseId());
        SettingsManager.getInstance( activity ).setFootballType(
                		bean.getFootType());
        SettingsManager.getInstance( activity ).setCountryName(
                bean.getCountry_name());        
        SettingsManager.getInstance( activity ).setSeasonId(
                bean.getCurrentSeason().getParseId());
        SettingsManager.getInstance( activity ).setSeasonName(
                bean.getCurrentSeason().getName());
        SettingsManager.getInstance( activity ).setTeamLogo(bean.getTeamlogo());
        
        // The rating scale is written after refreshSettingsForNewTeam, so the team's own scale is
        // the last value stored for it.
        SettingsManager.getInstance( activity ).refreshSettingsForNewTeam();
        
        //Each Team can have their own scale!!
        SettingsManager.getInstance( activity ).setRatingScale(bean.getRatingScale());
	}
	
	
	/**
	 * This method will create a team for the current user.
	 */
	private static void saveTeam( final Activity activity,
						   final TeamBean team,
						   final AutoCompleteTextView m_team_name ) {
		
    	// Kept in pd so cancelProgressDialog can close it from the save callback.
    	pd = new JaldeRiaDialogManager(activity);
    	pd.showProgressDialog( activity.getString( R.string.dialog_waiting_sending_data ));
		
		// The country is stored as the ISO code that cc derives from selectedCountry, not as the
		// display name.
		final String countryName		= cc.getCountryISOCode( selectedCountry );
				
		// The team object keeps the given team's Parse id but takes its name from the text field.
		// The fourth value is an empty string and the football type is selectedFootType.
		ParseObject poTeam = new TeamBean( team.getParseId(), 
										  m_team_name.getText().toString(), 
										  countryName, 
										  "", 
										  selectedFootType ).getParseObject( null );
		
		// Set as "myteam" and also appended to "teams", so startChangeTeam later lists it among
		// the user's teams.
		ParseUser.getCurrentUser().put( "myteam", poTeam );
		ParseUser.getCurrentUser().add( "teams",  poTeam );
		
		// Settings are written only after this save succeeds.
		ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) {
		    	if (e == null) {				
					
		    		SettingsManager.getInstance( activity ).setTeamName( m_team_name.getText().toString() );
	    			// The id is read back from the saved user's "myteam" instead of from the local
	    			// team bean.
	    			SettingsManager.getInstance( activity ).setTeamParseId(ParseUser.getCurrentUser().getParseObject( "myteam" ).getObjectId());					
	    			SettingsManager.getInstance( activity ).setFootballType( selectedFootType );
	    			SettingsManager.getInstance( activity ).setCountryName( countryName );
	    			
	    		    JaldeRiaActivity.getBus().post(new EventOrMatchChanged());
	    		    JaldeRiaActivity.getBus().post(new EventTeamOrSeasonChange());			
    	    		    				
    	    		// On success and on failure alike, the progress dialog is closed before
    	    		// alertTeamDialog is dismissed.
    	    		cancelProgressDialog();

    	    		alertTeamDialog.dismiss();
    	    			    	    		
    	    	} else {
    	    		cancelProgressDialog();

    	    		// On failure the settings are left untouched and the Parse error message is
    	    		// shown.
    	    		JaldeRiaDialogManager.showMessageDialog( activity, e.getMessage() );

    	    		alertTeamDialog.dismiss();
    	    	}		    			    		
			}
    	});
		
		
		
	}
	
	/**
	 * Does nothing before saveTeam has created pd.
	 */
	public static void cancelProgressDialog() {
		if ( pd != null )
			pd.cancelProgressDialog();
	}
	
	//Return true if data are wrong and players should select team again
	public static boolean teamNeedUpdate(SettingsManager settingsManager){
		// Returns true when any value needed to use a team is missing: an empty country, team id
		// or team name, or a negative football type. E.g. a football type of -1 gives true even
		// with all names filled in, while 0 passes that check.
		String teamId = settingsManager.getTeamParseId();
		String teamName = settingsManager.getTeamName();
		int footballType = settingsManager.getFootballType();
		
		if( StringUtil.isEmpty( settingsManager.getCountryName() ) || 
				(footballType < 0) || 
				StringUtil.isEmpty( teamId ) || 
				StringUtil.isEmpty( teamName ))
			return true;
		else
			return false;
	}
}
