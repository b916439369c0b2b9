/*
 * Wires the work-order detail layout to WorkorderInfoActivity. The constructor first lets the base
 * binding run, then looks up each view by id in source and stores it in the activity's fields.
 * Nine clickable views get debouncing listeners that all call the one onViewClicked, which must
 * tell them apart by the clicked view's id. The view* fields keep those nine views so unbind can
 * detach their listeners. unbind may run only once per binding; afterwards every field it bound on
 * the activity is null.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

/**
 * Binds the detail screen's views and sends the clicks of its sections, action slots, call and
 * arrival buttons to onViewClicked.
 */
public class WorkorderInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first thing in unbind; a null here is what makes a second
     * unbind throw.
     */
    private WorkorderInfoActivity target;
    /**
     * Click targets are kept here separately from the activity's fields because rl_orderguiji has
     * no field at all, and unbind still needs to remove its listener.
     */
    private View viewRlAppfeiyong;
    private View viewRlAppzhiyin;
    private View viewRlOrderguiji;
    private View viewTvBtntext1;
    private View viewTvBtntext2;
    private View viewTvBtntext3;
    private View viewTvBtntext4;
    private View viewTvCallClient;
    private View viewTvConfirmDaochang;

    public WorkorderInfoActivity_ViewBinding(final WorkorderInfoActivity target, View source) {
        // The base binding runs first, so the fields it binds already exist when this class's
        // lookups start.
        super(target, source);
        this.target = target;
        View view;
        // A required lookup fails when the id is missing from the layout or the view is not of the
        // given class. The quoted text names the field in that failure.
        target.llFanyingren = Utils.findRequiredViewAsType(source, R.id.ll_fanyingren, "field 'llFanyingren'", LinearLayout.class);
        target.tvFanyingren = Utils.findRequiredViewAsType(source, R.id.tv_fanyingren, "field 'tvFanyingren'", TextView.class);
        target.rvAppfeiyong = Utils.findRequiredViewAsType(source, R.id.rv_appfeiyong, "field 'rvAppfeiyong'", RecyclerView.class);
        target.tvAppzhiyin = Utils.findRequiredViewAsType(source, R.id.tv_appzhiyin, "field 'tvAppzhiyin'", TextView.class);
        target.rvOrderguiji = Utils.findRequiredViewAsType(source, R.id.rv_orderguiji, "field 'rvOrderguiji'", RecyclerView.class);
        target.rvFujian = Utils.findRequiredViewAsType(source, R.id.rv_fujian, "field 'rvFujian'", RecyclerView.class);
        target.ivAppfeiyong = Utils.findRequiredViewAsType(source, R.id.iv_appfeiyong, "field 'ivAppfeiyong'", ImageView.class);
        target.ivAppzhiyin = Utils.findRequiredViewAsType(source, R.id.iv_appzhiyin, "field 'ivAppzhiyin'", ImageView.class);
        target.ivOrderguiji = Utils.findRequiredViewAsType(source, R.id.iv_orderguiji, "field 'ivOrderguiji'", ImageView.class);
        target.tvDanhao = Utils.findRequiredViewAsType(source, R.id.tv_danhao, "field 'tvDanhao'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvLianxiphone = Utils.findRequiredViewAsType(source, R.id.tv_lianxiphone, "field 'tvLianxiphone'", TextView.class);
        target.tvJiedanren = Utils.findRequiredViewAsType(source, R.id.tv_jiedanren, "field 'tvJiedanren'", TextView.class);
        target.tvFaqiren = Utils.findRequiredViewAsType(source, R.id.tv_faqiren, "field 'tvFaqiren'", TextView.class);
        target.tvFaqitime = Utils.findRequiredViewAsType(source, R.id.tv_faqitime, "field 'tvFaqitime'", TextView.class);
        target.llImportantDegree = Utils.findRequiredViewAsType(source, R.id.ll_important_degree, "field 'llImportantDegree'", LinearLayout.class);
        target.tvImportantDegree = Utils.findRequiredViewAsType(source, R.id.tv_important_degree, "field 'tvImportantDegree'", TextView.class);
        target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
        target.tvWeizhi = Utils.findRequiredViewAsType(source, R.id.tv_weizhi, "field 'tvWeizhi'", TextView.class);
        target.tvGdleixing = Utils.findRequiredViewAsType(source, R.id.tv_gdleixing, "field 'tvGdleixing'", TextView.class);
        // One lookup serves both the field and the listener; castView only checks and converts the
        // type of the view already found.
        view = Utils.findRequiredView(source, R.id.rl_appfeiyong, "field 'rlAppfeiyong' and method 'onViewClicked'");
        target.rlAppfeiyong = Utils.castView(view, R.id.rl_appfeiyong, "field 'rlAppfeiyong'", RelativeLayout.class);
        viewRlAppfeiyong = view;
        // ButterKnife's debouncing listener ignores clicks until the main thread runs its queued
        // reset, so a quick double tap, even across two of these views, reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_appzhiyin, "field 'rlAppzhiyin' and method 'onViewClicked'");
        target.rlAppzhiyin = Utils.castView(view, R.id.rl_appzhiyin, "field 'rlAppzhiyin'", RelativeLayout.class);
        viewRlAppzhiyin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only for its click: the activity has no field for this section, so it can react to
        // it only through onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_orderguiji, "method 'onViewClicked'");
        viewRlOrderguiji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four action slots share one handler, so onViewClicked must branch on the id of p0 to
        // know which slot was pressed.
        view = Utils.findRequiredView(source, R.id.tv_btntext1, "field 'tvBtntext1' and method 'onViewClicked'");
        target.tvBtntext1 = Utils.castView(view, R.id.tv_btntext1, "field 'tvBtntext1'", TextView.class);
        viewTvBtntext1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btntext2, "field 'tvBtntext2' and method 'onViewClicked'");
        target.tvBtntext2 = Utils.castView(view, R.id.tv_btntext2, "field 'tvBtntext2'", TextView.class);
        viewTvBtntext2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btntext3, "field 'tvBtntext3' and method 'onViewClicked'");
        target.tvBtntext3 = Utils.castView(view, R.id.tv_btntext3, "field 'tvBtntext3'", TextView.class);
        viewTvBtntext3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btntext4, "field 'tvBtntext4' and method 'onViewClicked'");
        target.tvBtntext4 = Utils.castView(view, R.id.tv_btntext4, "field 'tvBtntext4'", TextView.class);
        viewTvBtntext4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The call and arrival buttons are bound the same way and reach the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_call_client, "field 'tvCallClient' and method 'onViewClicked'");
        target.tvCallClient = Utils.castView(view, R.id.tv_call_client, "field 'tvCallClient'", TextView.class);
        viewTvCallClient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_daochang, "field 'tvConfirmDaochang' and method 'onViewClicked'");
        target.tvConfirmDaochang = Utils.castView(view, R.id.tv_confirm_daochang, "field 'tvConfirmDaochang'", TextView.class);
        viewTvConfirmDaochang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WorkorderInfoActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field is touched, so the binding counts as released from this point.
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views after unbind; it
        // must not use them until it is bound again.
        target.llFanyingren = null;
        target.tvFanyingren = null;
        target.rlAppfeiyong = null;
        target.rvAppfeiyong = null;
        target.rlAppzhiyin = null;
        target.tvAppzhiyin = null;
        target.rvOrderguiji = null;
        target.rvFujian = null;
        target.ivAppfeiyong = null;
        target.ivAppzhiyin = null;
        target.ivOrderguiji = null;
        target.tvDanhao = null;
        target.tvLocation = null;
        target.tvContent = null;
        target.tvLianxiphone = null;
        target.tvJiedanren = null;
        target.tvFaqiren = null;
        target.tvFaqitime = null;
        target.llImportantDegree = null;
        target.tvImportantDegree = null;
        target.llBottomButton = null;
        target.tvConfirmDaochang = null;
        target.tvCallClient = null;
        target.tvWeizhi = null;
        target.tvGdleixing = null;
        target.tvBtntext1 = null;
        target.tvBtntext2 = null;
        target.tvBtntext3 = null;
        target.tvBtntext4 = null;

        // Each listener holds target, so removing them stops the views from keeping the activity
        // reachable. Nulling the references then frees the views from this binding.
        viewRlAppfeiyong.setOnClickListener(null);
        viewRlAppfeiyong = null;
        viewRlAppzhiyin.setOnClickListener(null);
        viewRlAppzhiyin = null;
        viewRlOrderguiji.setOnClickListener(null);
        viewRlOrderguiji = null;
        viewTvBtntext1.setOnClickListener(null);
        viewTvBtntext1 = null;
        viewTvBtntext2.setOnClickListener(null);
        viewTvBtntext2 = null;
        viewTvBtntext3.setOnClickListener(null);
        viewTvBtntext3 = null;
        viewTvBtntext4.setOnClickListener(null);
        viewTvBtntext4 = null;
        viewTvCallClient.setOnClickListener(null);
        viewTvCallClient = null;
        viewTvConfirmDaochang.setOnClickListener(null);
        viewTvConfirmDaochang = null;

        // The base fields are cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
