/*
 * Reuses the patrol detail screen for a point whose time window passed. After the parent fills
 * everything in, the title and the result line are overwritten and the result section is hidden.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolOvertime;

import android.view.View;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolInfo.PatrolInfoActivity;
import com.dd2007.app.smartdian.R;

/**
 * A patrol point ("patrolSonTask") whose time window passed without a result: its place and
 * window, and no result.
 */
public class PatrolOvertimeActivity extends PatrolInfoActivity {

    @Override
    protected void initViews() {
        // super must run first, since it sets the title and the result text that are replaced
        // below.
        super.initViews();
        setTopTitle("巡查超时");
        ((TextView) findViewById(R.id.tv_patrol_result)).setText("巡查结果：已超时，未巡查");
        findViewById(R.id.ll_result).setVisibility(View.GONE);
    }
}
