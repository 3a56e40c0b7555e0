package com.jalderia.data;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.jalderia.events.FacebookStatusPublishedEvent;
import com.jalderia.listener.FacebookResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * La classe FacebookManager gestisce le richieste a Facebook dell'utente collegato
 */
public class FacebookManager {

    /** Permissions to read the pages the user manages and to publish on them (coach, staff). */
    public static final List<String> MANAGE_PAGES_PERMISSIONS = Arrays.asList("manage_pages", "publish_pages");
    /** Permissions to read the pages the user likes (player). */
    public static final List<String> GET_PAGES_PERMISSIONS = Arrays.asList("user_likes");

    private static FacebookManager m_manager;

    public static FacebookManager getInstance() {
        if (m_manager == null) {
            m_manager = new FacebookManager();
        }
        return m_manager;
    }

    /** The pages the user manages. */
    public void getPages(GraphRequest.Callback callback) {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/accounts", callback).executeAsync();
    }

    /** The pages the user likes. */
    public void getPagesLiked(GraphRequest.Callback callback) {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/likes", callback).executeAsync();
    }

    /** Publishes text on the page's wall; the listener hears the answer as a FacebookStatusPublishedEvent. */
    public void publishOnPage(String pageId, String text, final FacebookResponseListener listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("message", text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "/" + pageId + "/feed", post, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookStatusPublishedEvent event = new FacebookStatusPublishedEvent(listener);
                event.setFacebookError(response.getError());
                listener.postFBResponse(event);
            }
        }).executeAsync();
    }
}
