/*
 * Collects all strokes in one Path. A touch-down starts a new stroke and every other touch event
 * extends it with a line. onDraw paints the path, and save renders it onto a white bitmap of the
 * view's size. The signed flag becomes true after the first non-down event, and clear resets both
 * the path and the flag.
 */
package com.dd2007.app.smartdian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the customer signs on with a finger; the strokes are saved as a PNG.
 */
public class SignatureView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
            // Stops a scrolling parent from taking the gesture, so a downward stroke is not turned
            // into a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // UP and CANCEL also land here. A bare tap, DOWN then UP at one point, therefore still
            // sets signed.
            path.lineTo(event.getX(), event.getY());
            signed = true;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the moves that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public boolean isSigned() {
        return signed;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    public void save(File file) throws IOException {
        // The view must already be laid out: createBitmap throws when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // An ARGB_8888 bitmap starts transparent; the white fill gives the PNG a solid background.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        // try-with-resources closes the stream even when compress fails. An error opening the file
        // reaches the caller as an IOException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
