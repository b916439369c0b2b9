/*
 * Clips the canvas to a rounded rectangle the size of the view before ImageView draws, so every
 * corner of the picture is cut at the same radius.
 */
package com.dd2007.app.smartdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.dd2007.app.smartdian.tools.DensityUtil;

/**
 * An ImageView whose picture is drawn with rounded corners (the home banner pages).
 */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundImageView(Context context) {
        super(context);
        // The radius is converted from dp once, for example 16 px at density 2.
        radius = DensityUtil.dp2px(context, 8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt on each draw so it follows size changes. Without reset, the
        // rectangles would pile up in one path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
