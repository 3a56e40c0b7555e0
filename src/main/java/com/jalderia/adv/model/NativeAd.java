/*
 * Mutable holder for a native ad's display parts: a media view plus body, title and button texts.
 * An ad provider fills it and hands it to listeners.
 */
package com.jalderia.adv.model;

import android.view.View;

public class NativeAd {

    /**
     * FacebookAdvManager fills this with a MediaView already registered for interaction.
     */
    private View m_advImage;

    private String m_textForAdvBody;

    private String m_textForAdvButton;

    private String m_title;

    /**
     * The parameter order differs from the field order: body text comes before the title, and
     * button text is last.
     */
    public NativeAd(View advImage, String textForAdvBody, String title,String textForAdvButton) {
        this.m_advImage = advImage;
        this.m_textForAdvBody = textForAdvBody;
        this.m_title = title;
        this.m_textForAdvButton = textForAdvButton;
    }

    public View getAdvImage() {
        return m_advImage;
    }

    public void setAdvImage(View advImage) {
        this.m_advImage = advImage;
    }

    public String getTextForAdvBody() {
        return m_textForAdvBody;
    }

    public void setTextForAdvBody(String textForAdvBody) {
        this.m_textForAdvBody = textForAdvBody;
    }

    public String getTextForAdvButton() {
        return m_textForAdvButton;
    }

    public void setTextForAdvButton(String textForAdvButton) {
        this.m_textForAdvButton = textForAdvButton;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        this.m_title = title;
    }
}
