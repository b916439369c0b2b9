// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a header view that the layout shows above its content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only two methods are declared here; the library's header also gets moving, release and finish
 * callbacks, such as onMoving and onFinish.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
