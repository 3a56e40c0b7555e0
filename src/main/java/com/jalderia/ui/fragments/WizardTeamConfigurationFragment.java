/*
 * Drives the team set-up step of a wizard: the user enters a team name, picks a country and
 * football type from list dialogs, and may set or remove a logo, then saves it all to Parse.
 * onCreateView inflates the layout, fills the two choice lists, shows any logo already stored for
 * the saved team id, and sets starting values. Logo edits go through PhotoActivity: the fragment
 * registers on the event bus before starting it and unregisters once photoChosen gets a
 * PhotoEvent, which records the choice in m_imageChanged, m_fileToUpload and m_extension. The save
 * menu item uses those fields to upload, replace or keep the logo, then links the team to the
 * current user, stores local settings, saves a Backup record and finishes the activity with result
 * 3822.
 */
package com.jalderia.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.core.ImagePickerImpl;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.analytics.Event;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.PhotoEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.PhotoActivity;
import com.jalderia.util.FileUtil;
import com.jalderia.util.Log;
import com.jalderia.util.StringUtil;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * A subclass can override the protected set-up and save hooks to change how the form starts or how
 * the team is saved.
 */
public class WizardTeamConfigurationFragment extends BaseFragment {
	private static final String LOG_TAG = WizardTeamConfigurationFragment.class.getCanonicalName();

	// View elements

	protected ScrollView m_root;

	protected CheckBox m_checkboxSwitchTo;
	protected AutoCompleteTextView m_team_name;
	protected Button m_footTypeSpinner;
	protected Button m_countryNameSpinner;
	private ImageView m_imgTeamLogo;

	// Data Elements
	protected TeamBean m_teamBean;
	/**
	 * Holds the country display name chosen in the dialog; setInitialValueForCountry sets it to
	 * the list's first entry, and saveTeamObject maps it to an ISO code.
	 */
	protected String m_selectedCountry = "";

    // Foot Player type
    protected String[] m_strFootBallTypes;
    /**
     * Index into m_strFootBallTypes; it starts at 0, matching the label that
     * setInitialValueForFootTypeSpinner shows, and is stored as the team's football type.
     */
    protected int m_selectedFootType = 0;
    //Country list
    protected String[] m_strCountries;
	protected CommonClass m_cc;
    /**
     * Local path of a newly chosen logo; null after a delete, which is how isImageChanged and
     * isImageDeleted tell the two cases apart.
     */
    private String m_fileToUpload;
    /**
     * Set by any logo choice or delete in the current session; while false, saving keeps the logo
     * URL already on m_teamBean.
     */
    private boolean m_imageChanged;
    private Dialog m_chooseLogoSourceDialog;
    private ImagePickerImpl m_imageChooserManager;
    private int m_chooserType;
    private String m_filePath;
    private String m_extension;
    private Dialog m_editOrDeleteLogoDialog;

    @Override
    protected String getAnalyticsEventForStoring() {
        return "teamCfgWizardActionOk";
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return "teamCfgWizardActionError";
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "teamCfgWizardView";
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
		// m_cc has to exist before createTeamObject, which uses it to get a country code.
		m_cc = new CommonClass(getActivity());
        m_cc.setTitleBar(getActivity(), View.GONE);
		m_root = (ScrollView) inflater.inflate(R.layout.settings_manage_team,
				null, false);

        createTeamObject();
        // Hides the soft keyboard when any non-text view in the tree is touched; this must run on
        // the root before any listeners are attached to child views.
        setupUI(m_root);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		m_countryNameSpinner = m_root
				.findViewById(R.id.spinnerCountryName);
		m_footTypeSpinner = m_root
				.findViewById(R.id.spinnerFootballType);
		m_checkboxSwitchTo = m_root.findViewById(R.id.checkboxSwitchNewTeam);

		m_team_name = m_root
				.findViewById(R.id.etTeamName);
		m_team_name.setTypeface(m_cc.hnl_font);
		m_footTypeSpinner.setTypeface(m_cc.hnl_font);

        m_imgTeamLogo = m_root.findViewById(R.id.imgTeamLogo);
        // The resource id in the tag means no custom logo is shown; addOrEditImage reads it to
        // pick the photo action.
        m_imgTeamLogo.setTag(new Integer(R.drawable.team_logo));
        m_imgTeamLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addOrEditImage();
            }
        });

        // Runs after createTeamObject, because its callback writes the fetched logo file into
        // m_teamBean.
        loadImageFromCloud();
        // Each configure call fills its string array before the matching setInitialValue call
        // below reads index 0, so this order must be kept.
        configureFootTypeSpinner();
        configureCountrySpinner();
        configureSwitchToTeamCheckbox();
        setTeamNameInitialValue();
        setInitialValueForCountry();
        setInitialValueForFootTypeSpinner();

		return m_root;

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void setTeamNameInitialValue() {
        m_team_name.setText(m_teamBean.getName());
    }

    protected void setInitialValueForFootTypeSpinner() {
        m_footTypeSpinner.setText(getActivity().getString(R.string.label_football_type)
                + ": " + m_strFootBallTypes[0]);
    }

    protected void setInitialValueForCountry() {
        m_selectedCountry = m_strCountries[0];
        m_countryNameSpinner.setText(getActivity().getString(R.string.label_country)
                + ": " + m_strCountries[0]);
    }

    protected void configureCountrySpinner(){
        m_countryNameSpinner.setTypeface(m_cc.hnl_font);

        // The country list is built from the display names of all installed locales, in the
        // device's default language.
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> countries = new ArrayList<String>();
        // Index 0 is a fixed placeholder, so the first entry the dialog shows and the starting
        // selection is this label, not a real country.
        countries.add("Country");
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();
            // Locales that give only a language return an empty display country and are skipped;
            // locales that share a country, such as en_US and es_US both giving the same name, add
            // it only once.
            if (country.trim().length()>0 && !countries.contains(country)) {
                countries.add(country);
            }
        }
        // Only the sublist from index 1 is sorted, so the placeholder stays first and the real
        // names follow in alphabetical order.
        Collections.sort(countries.subList(1, countries.size()));
        m_strCountries = countries.toArray(new String[countries.size()]);

        m_countryNameSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setAdapter(new SettingsListOptionAdapter(getActivity(), m_strCountries, false), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's index matches the m_strCountries index, because the adapter
                        // gets the same array.
                        m_selectedCountry = m_strCountries[which];
                        m_countryNameSpinner.setText(getActivity().getString(R.string.label_country)
                                + ": " + m_strCountries[which]);
                    }
                });
                builder.setCustomTitle(m_cc.setCustomTitle(getActivity().getResources().getString(
                        R.string.label_country)));
                builder.create().show();
            }
        });
    }

    protected void configureFootTypeSpinner() {
        m_strFootBallTypes = getActivity().getResources().getStringArray(
                R.array.football_type);
        m_footTypeSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setAdapter(new SettingsListOptionAdapter(getActivity(), m_strFootBallTypes, false), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is stored rather than the text, so the saved football type is
                        // the position in the R.array.football_type resource.
                        m_selectedFootType = which;
                        m_footTypeSpinner.setText(getActivity().getString(R.string.label_football_type) + ": " + m_strFootBallTypes[which]);
                    }
                });
                builder.setCustomTitle(m_cc.setCustomTitle(getActivity().getResources().getString(
                        R.string.label_football_type)));
                builder.create().show();
            }
        });
    }

    protected void configureSwitchToTeamCheckbox() {
        m_checkboxSwitchTo
                .setTypeface(m_cc.hnl_font);
        // The switch-to-team checkbox gets its font but is always hidden on this screen.
        m_checkboxSwitchTo.setVisibility(View.GONE);
    }

    /**
     * Walks the view tree depth first, so every nested non-EditText view gets its own listener;
     * EditText fields are left out so that tapping them does not close the keyboard.
     */
    public void setupUI(View view)
    {
        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    m_cc.hideKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work after the keyboard is hidden.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    private void addOrEditImage() {
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        // Action 1 is sent while the default logo marker is still in the tag; after any Glide load
        // finishes, the tag is -1 and action 0 is sent.
        if (m_imgTeamLogo.getTag().equals(new Integer(R.drawable.team_logo)))
            intent.putExtra("photoActionKey", 1);
        else
            intent.putExtra("photoActionKey", 0);
        // The bus registration is paired with the unregister at the end of photoChosen; if
        // register throws IllegalArgumentException, it is printed and the photo activity is still
        // started.
        try {
            JaldeRiaActivity.getBus().register(this);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        startActivity(intent);
    }

    protected void loadImageFromCloud() {
        String teamObjectId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        // With no stored team id there is nothing to fetch, and the placeholder logo stays.
        if (StringUtil.isNotEmpty(teamObjectId)) {
            ParseObject parseTeam = TeamBean.getParseObjectFor(teamObjectId);
            parseTeam.fetchInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject parseObject, ParseException e) {
                    if (e == null) {
                        TeamBean remoteTeamBean = new TeamBean();
                        try {
                            remoteTeamBean.getBeanObjectFrom(parseObject);
                            // Only the logo file is copied from the fetched team into m_teamBean,
                            // so a later delete can find the old file's name.
                            m_teamBean.setTeamLogoParseFile(remoteTeamBean.getTeamLogoParseFile());
                            Log.d(LOG_TAG, "Link of team: " + remoteTeamBean.getTeamlogo());
                            String teamLogo = remoteTeamBean.getTeamlogo();
                            if (StringUtil.isNotEmpty(teamLogo)) {
                                startLoadingFor(m_imgTeamLogo, teamLogo);
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                            AnalyticsUtil.logEvent("TeamFragment_Error_Load_From_Cloud_1", Event.getErrorParams(e1));
                        }
                    } else {
                        e.printStackTrace();
                        AnalyticsUtil.logEvent("TeamFragment_Error_Load_From_Cloud_2", Event.getErrorParams(e));
                    }
                }
            });
        }
    }

    /**
     * The progress dialog opened here is closed by whichever path ends the save: the upload
     * callback, a failure branch, or the final Backup callback.
     */
    protected void saveTeam() {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // Three cases: a new file chosen means upload it first, a delete means swap in a
        // placeholder image, otherwise save with the current logo URL.
        if (isImageChanged()) {
            saveImage();
        } else if (isImageDeleted()) {
            if (m_teamBean.getTeamLogoParseFile() != null){
                String fileName = m_teamBean.getTeamLogoParseFile().getName();
                // The old file is deleted by name, and then a PNG made from the player placeholder
                // drawable is uploaded to become the team's logo file.
                ParseObjectManager.getInstance().deleteFile(fileName);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.player_placeholder);
                final ParseFile parseFile = new ParseFile ("logoTeam.png", FileUtil.getBytesForDrawable(bitmap));
                parseFile.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e==null) {
                            m_teamBean.setTeamLogoParseFile(parseFile);
                            // The team is saved with an empty logo URL even though the placeholder
                            // file is attached as the logo file.
                            saveTeamObject(null);
                        } else {
                            cancelProgressDialog();
                            e.printStackTrace();
                            showMessageDialog(e.getMessage());
                        }
                    }
                });
            } else {
                saveTeamObject(null);
            }
        } else {
            saveTeamObject(m_teamBean.getTeamlogo());
        }
    }

    protected void createTeamObject() {
        // Starts with an empty name, the country code for the first entry of
        // Locale.getISOCountries(), no logo URL and the current football type index.
        m_teamBean = new TeamBean(-1, "", m_cc.getCountryISOCode(Locale.getISOCountries()[0]), null, m_selectedFootType);
    }

    private boolean isImageChanged() {
        return m_imageChanged && m_fileToUpload != null;
    }

    private void saveTeamObject(String teamLogoUrl) {

        FragmentActivity activity = getActivity();
        // A null URL becomes an empty string, so the saved bean and the settings both get ""
        // instead of null.
        if (teamLogoUrl == null) teamLogoUrl = "";
        String countryName = m_cc.getCountryISOCode(m_selectedCountry);
        TeamBean teamBean = new TeamBean(m_teamBean.getParseId(), m_team_name.getText().toString(), countryName, teamLogoUrl, m_selectedFootType);
        // The logo file comes from m_teamBean, where the upload, placeholder or cloud fetch put
        // it, so the new bean keeps the right file.
        teamBean.setTeamLogoParseFile(m_teamBean.getTeamLogoParseFile());

        ParseObject object = teamBean.getParseObject(null);

        saveTeamParseObject(activity, teamLogoUrl, countryName, object);
    }

    protected void saveTeamParseObject(final Activity activity, final String teamLogoUrl, final String countryName, final ParseObject object) {
        // "myteam" points to the team, and add appends it to the "teams" array; saving the user
        // also saves the new team object, so its object id can be read in the callback.
        ParseUser.getCurrentUser().put("myteam", object);
        ParseUser.getCurrentUser().add("teams", object);
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {

                    // The id is read back from the saved user pointer, so it is the team's server
                    // object id.
                    SettingsManager.getInstance(getActivity()).setTeamParseId(ParseUser.getCurrentUser().getParseObject("myteam").getObjectId());

                    updateSettingsDataForTeam(activity, countryName, teamLogoUrl);

                    // A new Backup row holding the current user is written after each successful
                    // team save; the activity only finishes once this write succeeds.
                    ParseObject backup = new ParseObject("Backup");
                    backup.add("user", ParseUser.getCurrentUser());
                    backup.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                AnalyticsUtil.logEvent(getAnalyticsEventForStoring());
                                cancelProgressDialog();
                                // The callback may arrive after the fragment has left its
                                // activity, so the result and finish are skipped when
                                // getActivity() is null.
                                if (getActivity() != null) {
                                    getActivity().setResult(3822);
                                    getActivity().finish();
                                }
                            } else {
                                AnalyticsUtil.logEvent(getAnalyticsEventForStoringError(), Event.getErrorParams(e));
                                cancelProgressDialog();
                                showMessageDialog(e.getMessage());
                            }
                        }
                    });
                }else{
                    cancelProgressDialog();
                    showMessageDialog(e.getMessage());
                }
            }
        });
    }

    private boolean isImageDeleted() {
        // True only after onDeleteLogo, which sets the flag and clears the file path.
        return m_imageChanged && m_fileToUpload == null;
    }

    protected void updateSettingsDataForTeam(Activity activity, String countryName, String teamLogoUrl) {
        SettingsManager.getInstance(activity).setTeamName(m_team_name.getText().toString());
        SettingsManager.getInstance(activity).setTeamParseId(ParseUser.getCurrentUser().getParseObject("myteam").getObjectId());
        SettingsManager.getInstance(activity).setFootballType(m_selectedFootType);
        SettingsManager.getInstance(activity).setCountryName(countryName);
        SettingsManager.getInstance(activity).setTeamLogo(teamLogoUrl);
    }

    /**
     * Reads the chosen file's bytes and uploads them named "logoTeam." plus the extension from the
     * photo event; once the upload succeeds, its URL becomes the team's logo URL.
     */
    private void saveImage() {
        try {
            byte[] data = FileUtil.getBytesFor(m_fileToUpload);
            final ParseFile parseFile = new ParseFile ("logoTeam." + m_extension, data);
            parseFile.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // The dialog is closed before saveTeamObject is called, so the user save that
                    // follows runs with no progress dialog on screen.
                    cancelProgressDialog();
                    if (e == null) {
                        Log.d(LOG_TAG, "File path: " + parseFile.getUrl());
                        m_teamBean.setTeamLogoParseFile(parseFile);
                        saveTeamObject(parseFile.getUrl());
                    } else {
                        showMessageDialog(getString(R.string.msg_backup_error));
                        AnalyticsUtil.logEvent("TeamFragment_Error_Save_Image", Event.getErrorParams(e));
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            cancelProgressDialog();
            showMessageDialog(getString(R.string.err_logo_team_loading));
            AnalyticsUtil.logEvent("TeamFragment_Error_Read_Image_Bytes", Event.getErrorParams(e));

        }
    }

    private void setNoLogoLayout() {
        m_imgTeamLogo.setImageResource(R.drawable.team_logo);
        m_imgTeamLogo.setTag(new Integer(R.drawable.team_logo));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.manage_team, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
            case R.id.menu_save_team:
                // An empty name only sets an error on the field; nothing is sent until a name is
                // entered.
                if (StringUtil.isEmpty(m_team_name.getText().toString())) {
                    m_team_name
                            .setError(getActivity().getString(R.string.msg_team_name_is_mandatory));
                } else {
                    saveTeam();
                }
            default:
		}
		// True is returned for every item, so the menu event is never passed on to other handlers.
		return true;
	}

    /**
     * Reading the bytes checks that the chosen file can be read; a failure closes the progress
     * dialog and shows an error, and the preview load is skipped.
     */
    private void loadPhotoInTheView(ChosenImage chosenImage, String filePath) {
        try {
            byte[] data = FileUtil.getBytesFor(filePath);
            // The extension from the image's MIME type replaces the one set from the photo event,
            // and saveImage uses it for the uploaded file name.
            m_extension = chosenImage.getFileExtensionFromMimeTypeWithoutDot();
            new ParseFile ("logoTeam." + m_extension, data);
            startLoadingFor(m_imgTeamLogo, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            cancelProgressDialog();
            showMessageDialog(getString(R.string.err_logo_team_loading));
            AnalyticsUtil.logEvent("TeamFragment_Error_Load_Logo_In_View", Event.getErrorParams(e));
        }
    }

    private void onDeleteLogo() {
        // Changed with no file makes isImageDeleted true, so the next save swaps in the
        // placeholder logo.
        m_imageChanged = true;
        m_filePath = null;
        m_fileToUpload = null;
        // The stored logo setting is removed right away, before the user saves.
        SettingsManager.getInstance(getActivity()).deleteTeamLogo();
        setNoLogoLayout();
    }



    private void startLoadingFor(final ImageView target, final String pathToLoad) {
        Log.i(LOG_TAG, "Path to load: " + pathToLoad);
        Uri imageUri;

        // Anything starting with "http", which also covers https, is loaded as a remote URL; any
        // other string is taken as a local file path.
        if (pathToLoad.startsWith("http"))
            imageUri = Uri.parse(pathToLoad);
        else
            imageUri = Uri.fromFile(new File(pathToLoad));
        try {
            // The default team logo is shown both while loading and on error, so the view never
            // stays empty.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.team_logo)
                    .error(R.drawable.team_logo)
                    .dontAnimate();
            Glide.with(getActivity())
                    .load(imageUri)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks close the progress dialog opened by photoChosen and set
                        // the tag to -1, so even a failed load makes the next tap send action 0.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            cancelProgressDialog();
                            Log.i(LOG_TAG, "Picasso Success Loading Thumbnail - " + pathToLoad);
                            m_imgTeamLogo.setTag(new Integer(-1));
                            // Returning false lets Glide still put the error drawable into the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            cancelProgressDialog();
                            Log.i(LOG_TAG, "Picasso Success Loading Thumbnail - " + pathToLoad);
                            m_imgTeamLogo.setTag(new Integer(-1));
                            // Returning false lets Glide display the loaded drawable in the
                            // target.
                            return false;
                        }
                    })
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void button1Pressed(int buttonNumber) {

    }

    @Override
    public void button2Pressed(int buttonNumber) {
        super.button2Pressed(buttonNumber);
    }

    @Override
    public void button3Pressed(int buttonNumber) {
        super.button3Pressed(buttonNumber);
    }

    @Subscribe
    public void photoChosen(PhotoEvent pe) {
        // An event with an error only shows its message; the logo state is not changed.
        if (pe.getError() == null) {
            if (pe.getPhotoEvent() == PhotoEvent.PHOTO_EVENT_CHOSEN) {
                m_imageChanged = true;
                final ChosenImage chosenImage = pe.getChosenImage();
                final String filePathOriginal = pe.getFilePath();
                m_extension = pe.getExtension();
                // The chosen path is kept for saveImage; isImageChanged now returns true until the
                // fragment is recreated.
                m_fileToUpload = filePathOriginal;
                if (getActivity() != null) {
                    // The progress dialog and Glide load touch views, so they are run on the UI
                    // thread; if the fragment is already detached, the path is still kept but no
                    // preview is shown.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
                            loadPhotoInTheView(chosenImage, filePathOriginal);
                        }
                    });
                }
            } else if (pe.getPhotoEvent() == PhotoEvent.PHOTO_EVENT_DELETE) {
                onDeleteLogo();
            }
        } else {
            Log.d(LOG_TAG, "error " + pe.getError().getMessage());
            showMessageDialog(pe.getError().getMessage());
        }
        // Unregistering in every branch ends the subscription started in addOrEditImage, so one
        // tap leads to at most one handled event.
        JaldeRiaActivity.getBus().unregister(this);
    }
}
