// Stand-in for SwipeBackLayout 1.x (not served on Maven Central): a frame that lets a swipe from the left edge close its activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private int edgeFlags;
    private boolean enable = true;
    private boolean tracking;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        activity = (Activity) context;
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || (edgeFlags & EDGE_LEFT) == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            tracking = downX <= edgeSize;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return tracking && ev.getX() - downX > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Past a third of the width the activity closes; otherwise the content springs back.
                if (getTranslationX() > getWidth() / 3f) {
                    // A fast fling alone never closes the activity here, unlike SwipeBackLayout,
                    // which also decides by release speed and uses a 0.3 share of the width.
                    activity.finish();
                } else {
                    setTranslationX(0);
                }
                break;
        }
        return true;
    }
}
