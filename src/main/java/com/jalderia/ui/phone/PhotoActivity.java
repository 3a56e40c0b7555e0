package com.jalderia.ui.phone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.events.PhotoEvent;
import com.jalderia.exceptions.PhotoException;
import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

/**
 * Changes a photo (of a player, a staff member, a team's logo): the image is chosen on the device with the
 * multipicker's ImagePicker, and the screen that opened this one gets a PhotoEvent on the bus: the image
 * chosen (a copy in the app's files), the photo deleted, or nothing chosen.
 * The extra "photoActionKey" is 1 when there is no photo yet (the image is chosen at once) and 0 when there
 * is one (the user chooses to change it or to delete it).
 */
public class PhotoActivity extends BaseActivity implements ImagePickerCallback {

    private ImagePicker m_imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_imagePicker = new ImagePicker(this);
        m_imagePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        m_imagePicker.setImagePickerCallback(this);

        if (savedInstanceState == null) {
            if (getIntent().getIntExtra("photoActionKey", 1) == 1) {
                m_imagePicker.pickImage();
            } else {
                showPhotoActions();
            }
        }
    }

    private void showPhotoActions() {
        new AlertDialog.Builder(this)
                .setItems(R.array.photo_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            m_imagePicker.pickImage();
                        } else {
                            PhotoEvent event = new PhotoEvent();
                            event.setPhotoEvent(PhotoEvent.PHOTO_EVENT_DELETE);
                            finishWith(event);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finishWithNothingChosen();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
            if (resultCode == RESULT_OK) {
                // the picker copies the image and answers onImagesChosen or onError
                m_imagePicker.submit(data);
            } else {
                finishWithNothingChosen();
            }
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        ChosenImage image = images.get(0);
        finishWith(new PhotoEvent(image.getOriginalPath(), image.getExtension(), image));
    }

    @Override
    public void onError(String message) {
        finishWith(new PhotoEvent(new PhotoException(message)));
    }

    private void finishWithNothingChosen() {
        PhotoEvent event = new PhotoEvent();
        event.setPhotoEvent(PhotoEvent.PHOTO_EVENT_NOT_CHOSEN);
        finishWith(event);
    }

    private void finishWith(PhotoEvent event) {
        JaldeRiaActivity.getBus().post(event);
        finish();
    }
}
