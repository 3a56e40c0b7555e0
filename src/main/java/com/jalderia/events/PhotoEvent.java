/*
 * Describes a photo action. Its kind is one of three integer codes, and the other fields carry
 * either an error or the chosen file's path, extension and image.
 */
package com.jalderia.events;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.jalderia.exceptions.PhotoException;

public class PhotoEvent extends BaseEvent {
    public static final int PHOTO_EVENT_DELETE = 0;
    public static final int PHOTO_EVENT_CHOSEN = 1;
    public static final int PHOTO_EVENT_NOT_CHOSEN = 2;

    /**
     * No constructor changes this default, so even the error constructor yields
     * PHOTO_EVENT_CHOSEN; delete or not-chosen is reported only after setPhotoEvent.
     */
    private int m_photoEvent = PHOTO_EVENT_CHOSEN;

    private PhotoException m_error;
    private String m_filePath;
    private String m_extension;
    private ChosenImage m_chosenImage;

    /**
     * Leaves every reference field null; the kind stays PHOTO_EVENT_CHOSEN.
     */
    public PhotoEvent() {
    }

    /**
     * Sets only the error, so path, extension and image stay null.
     */
    public PhotoEvent(PhotoException error) {
        this.m_error = error;
    }

    /**
     * Success case: stores the three values as given and leaves the error null.
     */
    public PhotoEvent(String filePath, String extension, ChosenImage chosenImage) {
        this.m_filePath = filePath;
        this.m_extension = extension;
        this.m_chosenImage = chosenImage;
    }

    public ChosenImage getChosenImage() {
        return m_chosenImage;
    }

    public void setChosenImage(ChosenImage chosenImage) {
        this.m_chosenImage = chosenImage;
    }

    public PhotoException getError() {
        return m_error;
    }

    public void setError(PhotoException error) {
        this.m_error = error;
    }

    public String getExtension() {
        return m_extension;
    }

    public void setExtension(String extension) {
        this.m_extension = extension;
    }

    public String getFilePath() {
        return m_filePath;
    }

    public void setFilePath(String filePath) {
        this.m_filePath = filePath;
    }

    public int getPhotoEvent() {
        return m_photoEvent;
    }

    public void setPhotoEvent(int photoEvent) {
        this.m_photoEvent = photoEvent;
    }
}
