// Stand-in for textbannerlibrary 1.0.x (com.superluo, not served on Maven Central): shows one line of text at a time and moves to the next line on a timer.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends FrameLayout {

    private static final int INTERVAL = 3000;

    private final TextView textView;
    private List<String> datas = new ArrayList<>();
    private int index;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!datas.isEmpty()) {
                index = (index + 1) % datas.size();
                textView.setText(datas.get(index));
            }
            postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the lines and shows the first one; a running ticker goes on with the new lines. */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        index = 0;
        textView.setText(datas.isEmpty() ? null : datas.get(0));
    }

    public void startViewAnimator() {
        if (!started) {
            started = true;
            postDelayed(advance, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        started = false;
        removeCallbacks(advance);
    }
}
