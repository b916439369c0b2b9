/*
 * Paints one circle, red until setColor is called. It is centred in the view with a radius of half
 * the shorter side.
 */
package com.dd2007.app.smartdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle: the colour dot of the chart marker and pie popup, and the red unread dot on
 * the Mine tab.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    /**
     * color is "#RRGGBB" or "#AARRGGBB".
     */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read. invalidate
        // makes the new colour appear on the next draw.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 40 by 30 view gives centre (20, 15) and radius 15.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
