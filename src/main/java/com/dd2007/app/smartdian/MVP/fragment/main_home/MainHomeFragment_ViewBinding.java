/*
 * Wires MainHomeFragment's layout into its fields and click handler, and undoes that wiring on
 * unbind. The constructor finds fourteen views by id and stores them straight into the fragment's
 * fields. It also registers debounced click listeners on six views, all of which forward to
 * target.onViewClicked. The clickable views are kept in private fields so unbind can detach their
 * listeners. unbind may run only once: it clears the target reference first, so a second call
 * throws instead of touching the views again.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_home;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.multitype.MultiTypeView;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

public class MainHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state marks the bindings as cleared.
     */
    private MainHomeFragment target;

    /**
     * Kept only so unbind can remove the listener. The fragment's own field for the same view is
     * nulled earlier in unbind.
     */
    private View tvChartTime1View;
    private View tvChartTime2View;
    private View messageView;
    private View scanView;
    private View messageButtonView;
    private View photographView;

    /**
     * source is the inflated root to search. Every lookup is required, so a layout lacking any of
     * these ids makes construction fail instead of leaving a field null.
     */
    public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
        this.target = target;
        // Reused for each clickable view. The view is found once, cast into the fragment field
        // when it has one, remembered, and then given its listener.
        View view;

        target.mLlTopBar = Utils.findRequiredViewAsType(source,  R.id.ll_top_bar,  "field 'mLlTopBar'",  LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source,  R.id.banner,  "field 'banner'",  Banner.class);
        target.tvChartTitle1 = Utils.findRequiredViewAsType(source,  R.id.tv_chart_title1,  "field 'tvChartTitle1'",  TextView.class);
        target.tvChartTitle2 = Utils.findRequiredViewAsType(source,  R.id.tv_chart_title2,  "field 'tvChartTitle2'",  TextView.class);
        // The description string names the field and the method, so a failed lookup reports what
        // was being bound.
        view = Utils.findRequiredView(source,  R.id.tv_chart_time1,  "field 'tvChartTime1' and method 'onViewClicked'");
        target.tvChartTime1 = Utils.castView( view,  R.id.tv_chart_time1,  "field 'tvChartTime1'",  TextView.class);
        tvChartTime1View = view;
        // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so one
        // handler can tell the six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter, not this.target, so the handler would
                // still reach the fragment after unbind clears the field. For that reason unbind
                // removes every listener.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.tv_chart_time2,  "field 'tvChartTime2' and method 'onViewClicked'");
        target.tvChartTime2 = Utils.castView( view,  R.id.tv_chart_time2,  "field 'tvChartTime2'",  TextView.class);
        tvChartTime2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.chartHome1 = Utils.findRequiredViewAsType(source,  R.id.chart_home1,  "field 'chartHome1'",  FrameLayout.class);
        target.chartHome2 = Utils.findRequiredViewAsType(source,  R.id.chart_home2,  "field 'chartHome2'",  FrameLayout.class);
        target.mSmartrefreshLayout = Utils.findRequiredViewAsType(source,  R.id.SmartrefreshLayout,  "field 'mSmartrefreshLayout'",  SmartRefreshLayout.class);
        target.mLlVpContainer = Utils.findRequiredViewAsType(source,  R.id.ll_vp_container,  "field 'mLlVpContainer'",  LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source,  R.id.scrollView,  "field 'mScrollView'",  NestedScrollView.class);
        target.recyclerViewChat = Utils.findRequiredViewAsType(source,  R.id.recyclerView_chat,  "field 'recyclerViewChat'",  MultiTypeView.class);
        target.recyclerViewWork = Utils.findRequiredViewAsType(source,  R.id.recyclerView_work,  "field 'recyclerViewWork'",  RecyclerView.class);
        target.tvBanner1 = Utils.findRequiredViewAsType(source,  R.id.tv_banner1,  "field 'tvBanner1'",  TextBannerView.class);
        // These four views have no fragment field. They are bound only for clicks, so the private
        // field is their only stored reference.
        view = Utils.findRequiredView(source,  R.id.ll_message,  "method 'onViewClicked'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.btn_scan,  "method 'onViewClicked'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.btn_message,  "method 'onViewClicked'");
        messageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.btn_photograph,  "method 'onViewClicked'");
        photographView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        // A second unbind call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the fragment outlive its view hierarchy without
        // holding on to it.
        target.mLlTopBar = null;
        target.banner = null;
        target.tvChartTitle1 = null;
        target.tvChartTitle2 = null;
        target.tvChartTime1 = null;
        target.tvChartTime2 = null;
        target.chartHome1 = null;
        target.chartHome2 = null;
        target.mSmartrefreshLayout = null;
        target.mLlVpContainer = null;
        target.mScrollView = null;
        target.recyclerViewChat = null;
        target.recyclerViewWork = null;
        target.tvBanner1 = null;

        // Each listener is detached before its view reference is dropped. The listeners hold the
        // fragment, so leaving them attached would keep it reachable from the views.
        tvChartTime1View.setOnClickListener(null);
        tvChartTime1View = null;
        tvChartTime2View.setOnClickListener(null);
        tvChartTime2View = null;
        messageView.setOnClickListener(null);
        messageView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        messageButtonView.setOnClickListener(null);
        messageButtonView = null;
        photographView.setOnClickListener(null);
        photographView = null;
    }
}
