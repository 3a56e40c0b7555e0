// Stand-in for droidninja's FilePicker (droidninja.filepicker, not served by the registries here): asks the
// system's content picker for images of the registered file types, through FilePickerActivity, which gives the
// caller the picked files' paths under "SELECTED_DOCS" for its request code.
package droidninja.filepicker;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FilePickerBuilder {

    private int mMaxCount = 1;
    private final ArrayList<String> mMimeTypes = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    // the system picker keeps its own theme
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    // extensions such as ".png" or "jpg"; the system picker shows its own icons, so drawable goes unused
    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        for (String extension : extensions) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.replace(".", "").toLowerCase());
            if (mimeType != null && !mMimeTypes.contains(mimeType)) {
                mMimeTypes.add(mimeType);
            }
        }
        return this;
    }

    public void pickFile(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!mMimeTypes.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mMimeTypes.toArray(new String[0]));
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxCount > 1);
        Intent picker = new Intent(fragment.requireContext(), FilePickerActivity.class);
        picker.putExtra(Intent.EXTRA_INTENT, intent);
        fragment.startActivityForResult(picker, requestCode);
    }
}
