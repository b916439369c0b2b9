/*
 * Asks for the camera permission when needed, then gives the system camera a content Uri for a new
 * file. When the camera returns, the code decodes that file as a mutable bitmap, draws the text
 * stamp on it and writes it back over the same file as a JPEG. takePhoto sets photoFile and
 * onActivityResult reads it, so a result can only be handled after this instance has started the
 * camera. Every path ends in finish(), whether or not a result was set.
 */
package com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Watermark camera: takes a photo with the camera app, stamps the time and the "addrStr" text on
 * it and returns RESULT_OK with the file's path in "shuiyinFilePath" and its name in "shuiyinName".
 * A cancelled photo returns RESULT_CANCELED with no data.
 */
public class PhotographNewActivity extends Activity {
    /**
     * Request code passed with the camera intent.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Request code of the permission prompt, checked only through the grant results.
     */
    private static final int CAMERA_PERMISSION = 2;
    /**
     * The file the camera writes the photo to, which the stamped JPEG later replaces.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, as when the prompt is interrupted, counts as refused and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            finish();
        }
    }

    /**
     * The camera writes through the app's FileProvider into its external Pictures folder.
     */
    private void takePhoto() {
        // The millisecond timestamp gives each photo its own name of the form
        // IMG_<milliseconds>.jpg in the app's external Pictures folder.
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".provider", and it must match the FileProvider
        // declared for the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
        // Lets the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bitmap must be mutable so the Canvas in stamp can draw on it.
            options.inMutable = true;
            Bitmap photo = BitmapFactory.decodeFile(photoFile.getPath(), options);
            // If the file cannot be decoded, the result stays unset, so the caller gets
            // RESULT_CANCELED with no data.
            if (photo != null) {
                stamp(photo);
                try (OutputStream out = new FileOutputStream(photoFile)) {
                    // The JPEG is written at quality 90 over the original photo; a failed write
                    // throws IllegalStateException wrapping the IOException.
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot write photo " + photoFile, e);
                }
                setResult(RESULT_OK, new Intent()
                        .putExtra("shuiyinFilePath", photoFile.getPath())
                        .putExtra("shuiyinName", photoFile.getName()));
            }
        }
        // Cancelled, undecodable and stamped photos all reach this point.
        finish();
    }

    /**
     * Draws the time, and under it the address when one is given, at the bottom left.
     */
    private void stamp(Bitmap photo) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales with the photo, so a 4000-pixel-wide photo gets 160-pixel text.
        paint.setTextSize(photo.getWidth() / 25f);
        // The black shadow keeps the white text readable on light parts of the photo.
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        Canvas canvas = new Canvas(photo);
        // Both the left margin and the bottom margin equal the text size.
        float x = paint.getTextSize();
        float y = photo.getHeight() - paint.getTextSize();
        String addrStr = getIntent().getStringExtra("addrStr");
        if (!TextUtils.isEmpty(addrStr)) {
            canvas.drawText(addrStr, x, y, paint);
            // The time moves up 1.4 text heights so it sits above the address. With 160-pixel text
            // on a 3000-pixel-high photo, the address baseline is at 2840 and the time's baseline
            // at 2616.
            y -= paint.getTextSize() * 1.4f;
        }
        canvas.drawText(TimeUtils.getNowString(), x, y, paint);
    }
}
