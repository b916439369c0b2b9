/*
 * Base for full-screen popups: a subclass calls initContentView with a layout id, which inflates
 * it into contentView and makes the window fill the screen. The window is focusable, resizes for
 * the soft keyboard and has a semi-transparent black background. The size helpers are public so
 * subclasses can use them.
 */
package com.dd2007.app.smartdian.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    /**
     * Null until initContentView runs; subclasses look up their views in it afterwards.
     */
    public View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context must be an Activity because of the cast on the next line.
     */
    public void initContentView(int layoutRes){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ((Activity) context).getWindowManager().getDefaultDisplay();

        getStatusBarHeight(context);
        getScreenHeight(context);
        dp2px(context, 84);
        contentView = inflater.inflate(layoutRes, null);
        setContentView(contentView);
        // Both dimensions match the parent, so the background tint covers the whole screen around
        // the inflated layout.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x4c000000));
    }

    /**
     * Reads the platform status bar height in pixels, or returns 0 when the platform has no such
     * dimension resource.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the default display's height in pixels as reported by getSize.
     */
    public int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * The added 0.5 lets a caller cast to int to round, for example 10 dp at density 1.75 gives
     * 17.5 + 0.5 = 18.0, so 18 px.
     */
    public static float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

}
