/*
 * Provides shared UI helpers for the phone screens: an action bar with either a title or a search
 * field plus a premium upsell control, keyboard hiding, circular bitmap crops, a win/lost/draw pie
 * chart, seek bar thumbs and a cached background drawable. The title-bar methods inflate
 * custom_title_bar into the support action bar and send both premium controls to openPremiumPage.
 * setPremiumButtonVisibility later re-checks the premium row on that installed view, so one of the
 * title-bar methods must run first. setCustomTitle and showChart rely on the context and font
 * stored by the Context constructor.
 */
package com.jalderia.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jalderia.BaseActivity;
import com.jalderia.R;
import com.jalderia.beans.UserBean;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.util.NumberFormatter;
import com.jalderia.util.PremiumManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("InflateParams")
public class CommonClass {

    public static int screenCounter = 0;
    public static int dashScreenCounter = 0;
    public static int lineUpScreenCounter = 0;
    /**
     * Lazily filled by getBackgroundImage and kept for the life of the process, so every caller
     * gets the same Drawable instance.
     */
    private static Drawable m_background;
    Context context;
    public Typeface hnl_font;
    public static ProgressDialog pDialog;

    public CommonClass() {

    }

    /**
     * The font is loaded only when a context is given; the no-argument constructor leaves both
     * context and hnl_font null.
     */
    public CommonClass(Context context) {
        this.context = context;
        if (context != null)
            hnl_font = Typeface.createFromAsset(context.getAssets(), "fonts/hnl.otf");
    }


    /**
     * Requires an AppCompatActivity with a support action bar, or the cast and getSupportActionBar
     * calls fail. The title text comes from activity.getTitle(), so setTitle must be called before
     * this.
     */
    public void setTitleBar(final Activity activity, int logoVisibility) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        final LayoutInflater inflator = LayoutInflater.from(activity);
        View v = inflator.inflate(R.layout.custom_title_bar, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        TextView tv = v.findViewById(R.id.title);
        tv.setVisibility(View.VISIBLE);
        EditText searchTitle = v.findViewById(R.id.searchTitle);
        searchTitle.setVisibility(View.GONE);
        tv.setText(activity.getTitle());
        ImageView img = v.findViewById(R.id.imgLogo);
        img.setVisibility(logoVisibility);

        ImageButton premiumButton = v.findViewById(R.id.imgStar);
        final LinearLayout premiumLayout = v.findViewById(R.id.premiumLayout);
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPremiumPage(activity);
            }
        });
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPremiumPage(activity);
            }
        });
        // Both click targets above open the premium page; this decides whether the row that holds
        // them is shown at all.
        setPremiumLayoutVisibility(activity, premiumLayout);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setElevation(0);
        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        setOverflowButtonColor(activity);
        // The Toolbar only becomes the view's parent after setCustomView, so this must stay after
        // that call; zeroing the insets lets the custom view span the full bar width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * The row is shown only on HomePageActivity, and only when the current user's role may buy
     * premium and the stored settings say the user is not premium yet; every other case hides it.
     */
    private void setPremiumLayoutVisibility(Activity activity, LinearLayout premiumLayout) {
        if (activity instanceof HomePageActivity) {
            boolean bAllowed = UserBean.getUserFromCurrentUser().getRoleConfig().canBuyPremium();
            if (bAllowed && !SettingsManager.getInstance(activity).isUserPremium()) {
                premiumLayout.setVisibility(View.VISIBLE);
            } else {
                premiumLayout.setVisibility(View.GONE);
            }
        } else {
            premiumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up premiumLayout inside the action bar's current custom view, so setTitleBar or
     * setTitleSearchBar must have installed custom_title_bar first. Locking on the activity keeps
     * two calls for the same activity from running this update at the same time. A null activity
     * is ignored.
     */
    public void setPremiumButtonVisibility(final Activity activity) {
        if (activity != null) {
            synchronized (activity) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                View view = actionBar.getCustomView();
                LinearLayout premiumLayout = view.findViewById(R.id.premiumLayout);
                setPremiumLayoutVisibility(activity, premiumLayout);
            }
        }
    }


    /**
     * Does nothing for activities that are not BaseActivity or for users already marked premium in
     * SettingsManager.
     */
    public void openPremiumPage(Activity activity) {
        if (activity instanceof BaseActivity) {
            PremiumManager manager = PremiumManager.getInstance((BaseActivity) activity);
            boolean isPremium = SettingsManager.getInstance(activity).isUserPremium();
            if (!isPremium) {
                manager.showPremiumScreen();
            }
        }
    }

    /**
     * The overflow button is found by its content description after a layout pass, because it may
     * not exist yet when the title bar is set up. The listener stays registered through layout
     * passes until the button appears, then tints it white once and removes itself. The first
     * match is assumed to be an AppCompatImageView.
     */
    private static void setOverflowButtonColor(final Activity activity) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(Color.WHITE);
                removeOnGlobalLayoutListener(decorView, this);
            }
        });
    }

    public static void removeOnGlobalLayoutListener(View v,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists, so the API
        // level picks which call to use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Uses the same layout as setTitleBar but hides the title and shows the search field,
     * returning it so the caller can attach its own listeners. Unlike setTitleBar, it leaves
     * home-as-up, elevation, the toolbar insets and the overflow tint unchanged.
     */
    public EditText setTitleSearchBar(final Activity activity) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        final LayoutInflater inflator = LayoutInflater.from(activity);
        View v = inflator.inflate(R.layout.custom_title_bar, null);
        TextView tv = v.findViewById(R.id.title);
        tv.setVisibility(View.GONE);

        final LinearLayout premiumLayout = v.findViewById(R.id.premiumLayout);
        ImageButton premiumButton = v.findViewById(R.id.imgStar);
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPremiumPage(activity);
            }
        });
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPremiumPage(activity);
            }
        });

        setPremiumLayoutVisibility(activity, premiumLayout);

        EditText searchTitle = v.findViewById(R.id.searchTitle);
        searchTitle.setVisibility(View.VISIBLE);
        actionBar.setCustomView(v);
        return searchTitle;
    }


    /**
     * Builds a standalone bold centred TextView in the stored font and does not attach it
     * anywhere, so the caller places it, for example as a dialog title.
     */
    public View setCustomTitle(String title) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextSize(20);
        tv.setPadding(10, 15, 10, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(hnl_font, Typeface.BOLD);
        tv.setTextColor(Color.BLACK);
        return tv;
    }


    public void hideKeyboard(Activity activity) {
        // Check if no view has focus and remove keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = activity.getCurrentFocus();
            if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Draws an opaque circle, then draws the source with SRC_IN so that source pixels survive only
     * where the circle was drawn and everything else stays transparent. The radius is half the
     * width: for a 100x60 image the circle has radius 50 at (50,30), so its top and bottom are cut
     * off by the bitmap's edges.
     */
    public Bitmap drawCircle(Bitmap imageRawBitmap) {
        System.gc();

        Bitmap resultBitmap = Bitmap.createBitmap(imageRawBitmap.getWidth(), imageRawBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, imageRawBitmap.getWidth(), imageRawBitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the area outside the circle has no pixels
        // for SRC_IN to keep.
        mCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        mCanvas.drawCircle(imageRawBitmap.getWidth() / 2,
                imageRawBitmap.getHeight() / 2,
                imageRawBitmap.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(imageRawBitmap, rect, rect, paint);

        return resultBitmap;
    }


    /**
     * The first circle fills the full radius with the border colour without anti-aliasing. The
     * second, shaded with the source bitmap, is 2px smaller, so a 2px coloured ring remains. For a
     * width of 100 the ring lies between radius 48 and 50.
     */
    public Bitmap drawCircleWithBorder(Bitmap source, int color) {
        Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(5);
        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, source.getWidth() / 2, paint);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, source.getWidth() / 2 - 2, paint);
        return dest;
    }


    /**
     * Produces a fixed 90x90 disc of radius 43 centred at (45,45), leaving a 2px transparent
     * margin on every side.
     */
    public Bitmap drawCircleWithoutBitmap(int color) {
        Bitmap dest = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        canvas.drawCircle(45, 45, 43, paint);
        return dest;
    }


    // Returns the ISO code of the country with this display name, or the name itself if none matches
    public String getCountryISOCode(String countryName) {
        for (String iso : Locale.getISOCountries()) {
            Locale l = new Locale("", iso);
            // Matches against display names in the device's default locale with exact,
            // case-sensitive equality; in an English locale "France" becomes "FR".
            if (l.getDisplayCountry().equals(countryName)) {
                countryName = l.getCountry();
                break;
            }
        }
        return countryName;
    }

    /**
     * Uses the stored context for strings and colours, so it needs an instance built with a
     * Context.
     */
    public void showChart(int winMatch, int lostMatch, int drawMatch, PieChart chart) {
        chart.setUsePercentValues(false);
        chart.setHoleRadius(45);
        chart.setTransparentCircleRadius(42);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setDrawCenterText(false);
        chart.setDrawHoleEnabled(true);
        chart.setRotationAngle(90);
        chart.setRotationEnabled(false);
        // The chart is display only: the selection listener is removed and touch is turned off.
        chart.setOnChartValueSelectedListener(null);
        chart.setTouchEnabled(false);
        chart.setNoDataText(context.getResources().getString(R.string.label_chart_no_played_match));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            chart.setElevation(1);
        }

        Typeface tf = Typeface.create(hnl_font, Typeface.BOLD);

        List<String> parties = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> values = new ArrayList<>();

        List<PieEntry> entries1 = new ArrayList<>();

        // Only counts that are non-zero become slices, always in the order win, lost, draw, and
        // the three lists are filled in step. For example win=3, lost=0, draw=2 gives the slices
        // (3, win label, green) and (2, draw label, yellow). When all three counts are zero no
        // slice is added.
        if (winMatch == 0) {
            if (lostMatch == 0) {
                if (drawMatch > 0) {
                    values.add(drawMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_draw));
                    colors.add(context.getResources().getColor(R.color.my_team_yellow));
                }
            } else {
                if (drawMatch == 0) {
                    values.add(lostMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_lost));
                    colors.add(context.getResources().getColor(R.color.walk_log_in_button));
                } else {
                    values.add(lostMatch);
                    values.add(drawMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_lost));
                    parties.add(context.getResources().getString(R.string.label_chart_draw));
                    colors.add(context.getResources().getColor(R.color.walk_log_in_button));
                    colors.add(context.getResources().getColor(R.color.my_team_yellow));
                }
            }
        } else {
            if (lostMatch == 0) {
                if (drawMatch == 0) {
                    values.add(winMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_win));
                    colors.add(context.getResources().getColor(R.color.my_team_green));
                } else {
                    values.add(winMatch);
                    values.add(drawMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_win));
                    parties.add(context.getResources().getString(R.string.label_chart_draw));
                    colors.add(context.getResources().getColor(R.color.my_team_green));
                    colors.add(context.getResources().getColor(R.color.my_team_yellow));
                }
            } else {
                if (drawMatch == 0) {
                    values.add(winMatch);
                    values.add(lostMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_win));
                    parties.add(context.getResources().getString(R.string.label_chart_lost));
                    colors.add(context.getResources().getColor(R.color.my_team_green));
                    colors.add(context.getResources().getColor(R.color.walk_log_in_button));
                } else {
                    values.add(winMatch);
                    values.add(lostMatch);
                    values.add(drawMatch);
                    parties.add(context.getResources().getString(R.string.label_chart_win));
                    parties.add(context.getResources().getString(R.string.label_chart_lost));
                    parties.add(context.getResources().getString(R.string.label_chart_draw));
                    colors.add(context.getResources().getColor(R.color.my_team_green));
                    colors.add(context.getResources().getColor(R.color.walk_log_in_button));
                    colors.add(context.getResources().getColor(R.color.my_team_yellow));
                }
            }
        }

        int i = 0;
        // The index i keeps each value paired with the label at the same position in parties.
        for (int value : values) {
            entries1.add(new PieEntry(value, parties.get(i)));
            i++;
        }

        PieDataSet set1;

        // An empty entry list reaches here when all counts are zero.
        set1 = new PieDataSet(entries1, "");
        set1.setSliceSpace(0f);
        set1.setColors(colors);
        set1.setValueTextSize(9f);
        set1.setValueTextColor(Color.BLACK);
        PieData data1 = new PieData(set1);
        data1.setValueFormatter(new NumberFormatter());
        data1.setValueTextSize(9f);
        data1.setValueTypeface(tf);
        chart.setData(data1);
        chart.setDrawSliceText(true);

        // Stretches the chart's drawing area to its full current width and height; before the view
        // is laid out these are 0.
        chart.getContentRect().set(0, 0, chart.getWidth(), chart.getHeight());
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(9f);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        // Clears any leftover highlight before invalidate redraws the chart with the new data.
        chart.highlightValues(null);
        chart.invalidate();

    }

    /**
     * Below Lollipop the thumb becomes a flat ColorDrawable in 0xFFFF6666; from Lollipop on the
     * thumb is set to null.
     */
    public static void setThumbForSeekBar(AbsSeekBar seekbar) {
        int mColor = 0xFFFF6666;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            //create custom drawable
            ColorDrawable colorDrawable = new ColorDrawable(mColor);

            //set the drawable
            seekbar.setThumb(colorDrawable);
        }
        else {
            seekbar.setThumb(null);
        }
    }

    /**
     * The first caller's context loads main_bg, and every later call returns that cached instance
     * whatever context it passes.
     */
    public static Drawable getBackgroundImage(Context context) {
        if (m_background == null) {
            m_background = ContextCompat.getDrawable(context, R.drawable.main_bg);
        }
        return m_background;
    }


}
