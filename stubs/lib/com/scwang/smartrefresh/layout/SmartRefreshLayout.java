// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): hosts one content view; pulling down at its top refreshes, pulling up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No footer is ever added, so a pull up shifts the content with nothing shown beneath it, unlike
 * the library, which adds a default footer.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private RefreshState mState = RefreshState.None;

    private final int mTouchSlop;
    /** How far (px) a pull must go before release starts a refresh or a load-more. */
    private final int mTriggerDistance;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragDirection;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The content snaps back at once and the state goes straight to None, while the library
        // first shows a finished state and animates the header closed.
        mRefreshing = false;
        moveContent(0);
        setState(RefreshState.None);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // The content already went back on release, unlike the library, which keeps its footer
        // shown in the Loading state until this call.
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    /** Starts a refresh as if pulled; the listener is called from the message queue. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    private void startRefresh() {
        ensureHeader();
        mRefreshing = true;
        moveContent(mRefreshHeader.getView().getHeight());
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void ensureHeader() {
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    private void setState(RefreshState state) {
        if (state != mState) {
            RefreshState old = mState;
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    /** Shifts the content by offset px; the header sits just above the content. */
    private void moveContent(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(Math.max(offset, 0) - header.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known only now, so the refreshing offset and its position follow it.
        moveContent(mRefreshing ? mRefreshHeader.getView().getHeight() : mOffset);
    }

    private boolean startDrag(float y) {
        float dy = y - mDownY;
        View content = getContent();
        if (content == null || mRefreshing || mLoading) {
            return false;
        }
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            ensureHeader();
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null && !mNoMoreData
                && !content.canScrollVertically(1)) {
            // Load-more starts only from a pull up; the library by default also loads more on its
            // own when the content is scrolled to its end.
            mDragDirection = -1;
        } else {
            return false;
        }
        mDownY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    return startDrag(ev.getY());
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                // Half the finger's travel, so the pull feels damped.
                float offset = (ev.getY() - mDownY) / 2;
                if (mDragDirection == 1) {
                    moveContent(Math.max(offset, 0));
                    setState(mOffset >= mTriggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    moveContent(Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean triggered = Math.abs(mOffset) >= mTriggerDistance;
                if (mDragDirection == 1 && triggered) {
                    startRefresh();
                } else if (mDragDirection != 0) {
                    moveContent(0);
                    setState(RefreshState.None);
                    if (mDragDirection == -1 && triggered) {
                        mLoading = true;
                        mLoadMoreListener.onLoadMore(this);
                    }
                }
                mDragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
