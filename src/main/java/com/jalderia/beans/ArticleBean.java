/*
 * Maps an article between its fields and a Parse "Article" object in both directions. It also lets
 * a data-binding layout load the article's image from its URL into an ImageView through Glide.
 */
package com.jalderia.beans;

import android.content.Context;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * An article of the app's news, stored on Parse as "Article" (title, imageUrl, url).
 */
public class ArticleBean extends BaseBean {

    private String m_title;
    private String m_imageUrl;
    private String m_url;

    public String getTitle() {
        return m_title;
    }

    public String getImageUrl() {
        return m_imageUrl;
    }

    /** The page of the article. */
    public String getUrl() {
        return m_url;
    }

    /**
     * Layouts reach this through the "imageUrl" attribute, and Glide loads the URL into the view.
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @Override
    public ParseObject getParseObject(Context context) {
        // A bean that already has a Parse id becomes a reference to that stored object, so a save
        // updates it; a bean without one yields a new Article.
        ParseObject object = parseId != null ? ParseObject.createWithoutData("Article", parseId) : new ParseObject("Article");
        putIfNotNull(object, "title", m_title);
        putIfNotNull(object, "imageUrl", m_imageUrl);
        putIfNotNull(object, "url", m_url);
        return object;
    }

    @Override
    public ArticleBean getBeanObjectFrom(ParseObject object) throws ParseException {
        // Fills this instance in place and returns it, so callers can chain it onto
        // getEmptyNewInstance().
        parseId = object.getObjectId();
        m_title = object.getString("title");
        m_imageUrl = object.getString("imageUrl");
        m_url = object.getString("url");
        return this;
    }

    @Override
    public ArticleBean getEmptyNewInstance() {
        return new ArticleBean();
    }
}
