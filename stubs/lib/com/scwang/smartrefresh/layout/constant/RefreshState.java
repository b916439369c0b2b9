// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): the refresh states a header is told about.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only four states are defined; the library's enum also has loading, release and finish states
 * such as Loading and RefreshFinish.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
