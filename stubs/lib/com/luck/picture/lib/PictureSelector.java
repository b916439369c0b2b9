// Stand-in for PictureSelector 2.x (not served on Maven Central): opens the system picture picker or camera for a result and reads the picked pictures back as files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the pictures on the device (chooseMode: PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int chooseMode) {
        // chooseMode is ignored and only images are offered, while the library honors other modes
        // such as ofVideo() and ofAll().
        return new PictureSelectionModel(activity, false);
    }

    /** Takes one picture with the camera (chooseMode: PictureMimeType.ofImage()). */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The pictures of the result of the last forResult: the picked content (copied into the app's
     * files, since callers read them as files) or the camera's picture, at most maxSelectNum.
     * data may be null, as cameras return none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The options come from the last request held in a static field, not from data's extras as
        // in the library.
        PictureSelectionModel request = PictureSelectionModel.pending;
        List<String> paths = new ArrayList<>();
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && paths.size() < request.maxSelectNum; i++) {
                paths.add(request.toFile(clipData.getItemAt(i).getUri(), i));
            }
        } else if (data != null && data.getData() != null) {
            paths.add(request.toFile(data.getData(), 0));
        } else if (request.cameraFile != null && request.cameraFile.length() > 0) {
            paths.add(request.cameraFile.getPath());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            if (request.compress) {
                media.setCompressPath(request.compress(path));
            }
            result.add(media);
        }
        return result;
    }
}
