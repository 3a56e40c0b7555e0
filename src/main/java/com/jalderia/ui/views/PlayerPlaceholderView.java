/*
 * Circular image view that shows a player's or staff member's photo, loading it with Glide from a
 * web URL or a local file and falling back to a placeholder drawable. While editing is active, a
 * tap registers the view on the app bus and opens PhotoActivity. The photoChosen subscriber then
 * receives the result and updates the bound bean's photo status and chosen image, or clears them
 * on delete. It also reloads the picture, notifies the optional PhotoEventsListener and
 * unregisters. When both beans are set, the player bean takes precedence in click and event
 * handling.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.StaffBean;
import com.jalderia.events.PhotoEvent;
import com.jalderia.listener.PhotoEventsListener;
import com.jalderia.ui.phone.PhotoActivity;
import com.jalderia.util.Log;
import com.jalderia.util.StringUtil;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class PlayerPlaceholderView extends CircleImageView  implements View.OnClickListener {

    private static final String LOG_TAG = PlayerPlaceholderView.class.getCanonicalName();

    private PlayerBean                          m_playerBean;
    private StaffBean m_staffBean;
    private boolean                             m_isEditActive=false;
    private Context                             m_context;
    private PhotoEventsListener m_photoListener;

    public PlayerPlaceholderView(Context context) {
        super(context);
        m_context = context;
    }

    public PlayerPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public PlayerPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_context = context;
    }

    /**
     * Shows the placeholder at once and starts the real load only if the bean reports a photo. A
     * view reused for a bean without a photo therefore shows the placeholder rather than the
     * previous image.
     */
    public void setPlayerBean(PlayerBean b) {
        this.m_playerBean = b;

        //Show the placeholder
        showPlaceholder();

        if(m_playerBean.playerHasPhoto()) startLoadingFor(m_playerBean.getPlayerPhoto());
    }

    public void setStaffBean(StaffBean b) {
        this.m_staffBean = b;

        //Show the placeholder
        showPlaceholder();

        if(m_staffBean.hasPhoto()) startLoadingFor(m_staffBean.getPhoto());
    }

    /**
     * Takes a plain URL string, as the stats card does; empty input goes straight to the
     * placeholder.
     */
    public void setPlayerPhotoUrl(String photoUrl) {
        if (StringUtil.isEmpty(photoUrl)) showPlaceholder();
        else startLoadingFor(photoUrl);
    }


    /**
     * Goes through startLoadingFor so the new Glide request replaces any load still in flight for
     * this view.
     */
    public void showPlaceholder() {
        startLoadingFor("");
    }

    /**
     * Strings starting with http, which also covers https, are parsed as URIs; anything else is
     * treated as a local file path, such as the path delivered in a PhotoEvent. Any exception from
     * building or starting the request is printed and swallowed, leaving the current image in
     * place.
     */
    private void startLoadingFor(String url) {
        Uri uri;

        //Check if it is an URL
        if (url.startsWith("http")) uri = Uri.parse(url);
        else uri = Uri.fromFile(new File(url));

        // load the photo with Glide
        try {
            // fitCenter scales the image within the view's bounds, the placeholder drawable covers
            // both the loading and failed states, and dontAnimate swaps images without a
            // transition.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.player_placeholder)
                    .error(R.drawable.player_placeholder)
                    .dontAnimate();
            Glide
                    .with(m_context)
                    .load(uri)
                    .apply(options)
                    .into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing unless edit mode is on.
     */
    public void startChangePhoto() {
        if (m_isEditActive) {
            // let's register to receive the photo event
            try {
                // Registration must happen before the activity starts, so that this view is
                // subscribed when the PhotoEvent arrives; photoChosen unregisters it after one
                // event. Errors from registering are only printed.
                JaldeRiaActivity.getBus().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(m_context, PhotoActivity.class);
            // Passes photoActionKey 1 when there is no photo and the status is not 1, the value
            // photoChosen sets after a pick; otherwise it passes 0.
            if (!m_playerBean.playerHasPhoto() && m_playerBean.getPhotoStatus() != 1)
                intent.putExtra("photoActionKey", 1);
            else intent.putExtra("photoActionKey", 0);

            m_context.startActivity(intent);
        }
    }

    /**
     * Staff counterpart of startChangePhoto, using the staff bean's photo flag and status.
     */
    public void startChangePhotoStaff() {
        if (m_isEditActive) {
            // let's register to receive the photo event
            try {
                JaldeRiaActivity.getBus().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(m_context, PhotoActivity.class);
            if (!m_staffBean.hasPhoto() && m_staffBean.getPhotoStatus() != 1)
                intent.putExtra("photoActionKey", 1);
            else intent.putExtra("photoActionKey", 0);

            m_context.startActivity(intent);
        }
    }

    /**
     * Runs for each PhotoEvent posted while registered. A chosen photo sets status 1, stores the
     * ChosenImage on the bean and displays the event's file path. A delete goes through
     * onDeletePicture, and errors are only logged. In every case the view unregisters at the end,
     * so each tap yields at most one handled result.
     */
    @Subscribe
    public void photoChosen(PhotoEvent event) {
        if (event.getError() == null) {
            if (event.getPhotoEvent() == PhotoEvent.PHOTO_EVENT_CHOSEN) {
                ChosenImage image = event.getChosenImage();
                String filePath = event.getFilePath();
                // With no player bean, the staff bean is assumed to be set.
                if(m_playerBean!=null) {
                    m_playerBean.setPhotoStatus(1);
                    m_playerBean.setChosenImage(image);
                }else{
                    m_staffBean.setPhotoStatus(1);
                    m_staffBean.setChosenImage(image);
                }
                startLoadingFor(filePath);

                if (m_photoListener != null) m_photoListener.photoChanged();

            } else if (event.getPhotoEvent() == PhotoEvent.PHOTO_EVENT_DELETE) {
                onDeletePicture();

                if (m_photoListener != null) m_photoListener.photoChanged();
            }
        } else {
            Log.d(LOG_TAG, "error " + event.getError().getMessage());
        }
        JaldeRiaActivity.getBus().unregister(this);
    }

    /**
     * Marks the bean with status 2, drops both the chosen image and the stored photo, then shows
     * the placeholder.
     */
    private void onDeletePicture() {
        if(m_playerBean!=null) {
            m_playerBean.setPhotoStatus(2);
            m_playerBean.setChosenImage(null);
            m_playerBean.setPlayerPhoto(null);
        }else{
            m_staffBean.setPhotoStatus(2);
            m_staffBean.setChosenImage(null);
            m_staffBean.setPhoto(null);
        }
        showPlaceholder();
    }

    public boolean isEditActive() {
        return m_isEditActive;
    }

    /**
     * Attaches or detaches this view as its own click listener, so taps do nothing outside edit
     * mode.
     */
    public void setEditActive(boolean editActive) {
        m_isEditActive = editActive;
        if (m_isEditActive) setOnClickListener(this);
        else setOnClickListener(null);
    }


    public PhotoEventsListener getPhotoListener() {
        return m_photoListener;
    }

    public void setPhotoListener(PhotoEventsListener photoListener) {
        this.m_photoListener = photoListener;
    }

   /**
    * The player bean takes priority; with neither bean set, a tap does nothing.
    */
   @Override
   public void onClick(View v) {
                    //Start the PhotoActivity
                if(m_playerBean!=null) {
                    startChangePhoto();
                } else if(m_staffBean!=null){
                    startChangePhotoStaff();
                }
   }

}
