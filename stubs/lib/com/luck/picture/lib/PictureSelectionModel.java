// Stand-in for PictureSelector 2.x (not served on Maven Central): the options of one picker request, and the request itself.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectionModel {

    /** Compressed pictures are scaled down by powers of two until their longer side fits this. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /** The request whose result obtainMultipleResult reads. */
    static PictureSelectionModel pending;

    private final Activity activity;
    private final Context appContext;
    private final boolean camera;
    int maxSelectNum = 9;
    private boolean isCamera = true;
    boolean compress;
    File cameraFile;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The system picker has no preview step of its own to turn off. */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    /** Whether the gallery also offers the camera. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    /**
     * This opens the system chooser, not the library's own picker, so maxSelectNum only turns
     * multiple selection on or off here; the cap is applied when the result is read.
     */
    public void forResult(int requestCode) {
        pending = this;
        Intent intent;
        if (camera) {
            intent = cameraIntent();
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            intent = Intent.createChooser(pick, null);
            if (isCamera) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera writes through a content Uri: the app's manifest declares, as PictureSelector's
     * own manifest does, a FileProvider for "<package>.provider" over the external-files path
     * "Pictures".
     */
    private Intent cameraIntent() {
        cameraFile = new File(picturesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private File picturesDir() {
        return appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** A file Uri gives its path; other content is copied into the app's pictures folder. */
    String toFile(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(picturesDir(), "IMG_" + System.currentTimeMillis() + "_" + index + "."
                + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read picked picture " + uri, e);
        }
        return file.getPath();
    }

    /** A smaller JPEG copy of the picture, or null when it cannot be decoded as one. */
    String compress(String path) {
        // The picture is scaled down by powers of two and written as a JPEG at quality 80, while
        // PictureSelector 2.x compresses with Luban. For example, a 4000×3000 picture gets
        // inSampleSize 4 and comes out at about 1000×750.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(picturesDir(), "CMP_" + new File(path).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write compressed picture " + file, e);
        } finally {
            bitmap.recycle();
        }
        return file.getPath();
    }
}
