/*
 * Wires MainMineFragment to its layout. The constructor reads eighteen required views into the
 * fragment's fields, then attaches one shared debouncing click listener to fifteen views, and
 * every one of them calls onViewClicked. CLICK_IDS and clickViews run in parallel: index i holds
 * an id and the view found for it, so unbind can detach every listener it set. A view may serve
 * both roles, as iv_user_set does, being both mIvUserIcon and a click source.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.view.CircleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MainMineFragment's fields and sends the clicks of its rows and buttons to onViewClicked.
 * unbind() can run only once.
 */
public class MainMineFragment_ViewBinding implements Unbinder {
    /**
     * The order only fixes each view's index in clickViews. A new clickable view needs its id
     * here, and onViewClicked must tell it apart by id, since all of them share one listener.
     */
    private static final int[] CLICK_IDS = {R.id.iv_user_set, R.id.rl_edit_user, R.id.ll_msg_setup,
            R.id.ll_phone_book, R.id.ll_mine_about_us, R.id.ll_mine_suggestion, R.id.ll_update_version,
            R.id.btn_quit, R.id.btn_scan, R.id.btn_message, R.id.btn_photograph, R.id.switch_sound,
            R.id.ll_clear_cache, R.id.ll_articlewages, R.id.ll_personalfile};

    private MainMineFragment target;
    /**
     * Sized from CLICK_IDS, and the constructor fills every slot, so unbind can walk it without
     * null checks.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    /**
     * target is final because the anonymous listener below captures it. The listener keeps
     * pointing at that fragment even after this.target is cleared, which is why unbind also
     * removes the listeners.
     */
    public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
        this.target = target;
        target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_set, "field 'mIvUserIcon'", ImageView.class);
        target.mTvMineNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_mine_now_version, "field 'mTvMineNowVersion'", TextView.class);
        target.mLlMineAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_mine_about_us, "field 'mLlMineAboutUs'", LinearLayout.class);
        target.mLlMineSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_mine_suggestion, "field 'mLlMineSuggestion'", LinearLayout.class);
        target.mLlUpdateVersion = Utils.findRequiredViewAsType(source, R.id.ll_update_version, "field 'mLlUpdateVersion'", LinearLayout.class);
        target.mBtnQuit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'mBtnQuit'", Button.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        target.mLlTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'mLlTopBar'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
        target.mCircleViewMineHelp = Utils.findRequiredViewAsType(source, R.id.mCircleViewMineHelp, "field 'mCircleViewMineHelp'", CircleView.class);
        target.llArticlewages = Utils.findRequiredViewAsType(source, R.id.ll_articlewages, "field 'llArticlewages'", LinearLayout.class);
        target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", Switch.class);
        target.llSwitchSound = Utils.findRequiredViewAsType(source, R.id.ll_switch_sound, "field 'llSwitchSound'", LinearLayout.class);
        target.tvCacheDaxiao = Utils.findRequiredViewAsType(source, R.id.tv_cache_daxiao, "field 'tvCacheDaxiao'", TextView.class);
        target.llPersonalfile = Utils.findRequiredViewAsType(source, R.id.ll_personalfile, "field 'llPersonalfile'", LinearLayout.class);
        target.llFaceGather = Utils.findRequiredViewAsType(source, R.id.ll_face_gather, "field 'llFaceGather'", LinearLayout.class);
        target.llMyIpass = Utils.findRequiredViewAsType(source, R.id.ll_my_ipass, "field 'llMyIpass'", LinearLayout.class);

        // One instance serves all fifteen views. DebouncingOnClickListener ignores further clicks
        // until it re-enables itself, so a quick double tap on any of these views is taken once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // A missing id fails here, and the description names onViewClicked in the error
            // message.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        MainMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent, so a second unbind throws at the check
        // above.
        this.target = null;

        target.mIvUserIcon = null;
        target.mTvMineNowVersion = null;
        target.mLlMineAboutUs = null;
        target.mLlMineSuggestion = null;
        target.mLlUpdateVersion = null;
        target.mBtnQuit = null;
        target.mSmartRefresh = null;
        target.mLlTopBar = null;
        target.tvUserName = null;
        target.tvDuty = null;
        target.mCircleViewMineHelp = null;
        target.llArticlewages = null;
        target.switchSound = null;
        target.llSwitchSound = null;
        target.tvCacheDaxiao = null;
        target.llPersonalfile = null;
        target.llFaceGather = null;
        target.llMyIpass = null;

        // Removing each listener cuts the link from the view back to the captured fragment;
        // nulling the slot then drops the array's hold on the view.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
