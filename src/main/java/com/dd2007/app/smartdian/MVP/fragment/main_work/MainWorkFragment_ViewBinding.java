/*
 * Connects the work fragment to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the fragment's fields, then wires four layouts so their clicks reach
 * the fragment's onClick. unbind reverses this by clearing every field and listener. The
 * constructor needs the inflated view before the fragment uses those fields, and unbind may run
 * only once per binding.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;

public class MainWorkFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound; unbind sets it to null, which is how a second unbind call is
	 * detected.
	 */
	private MainWorkFragment target;

	/**
	 * Kept only so unbind can detach the click listeners, since these four layouts are not stored
	 * in the fragment.
	 */
	private View faqiLayout;
	private View woshenpiLayout;
	private View wofaqiLayout;
	private View wochaosongLayout;

	public MainWorkFragment_ViewBinding(final MainWorkFragment target, View source) {
		this.target = target;

		// Each lookup throws with the quoted field name if the id is missing from the layout or
		// the view has another type. A layout change that drops one of these views therefore fails
		// at bind time instead of later.
		target.mLlTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'mLlTopBar'", LinearLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.rvExamine = Utils.findRequiredViewAsType(source, R.id.rv_examine, "field 'rvExamine'", RecyclerView.class);
		target.rvWorkManage = Utils.findRequiredViewAsType(source, R.id.rv_work_manage, "field 'rvWorkManage'", RecyclerView.class);
		target.rvStorage = Utils.findRequiredViewAsType(source, R.id.rv_storage, "field 'rvStorage'", RecyclerView.class);
		target.rvDeviceManage = Utils.findRequiredViewAsType(source, R.id.rv_device_manage, "field 'rvDeviceManage'", RecyclerView.class);
		target.mRvWork = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'mRvWork'", RecyclerView.class);
		target.mRvPatrol = Utils.findRequiredViewAsType(source, R.id.rv_patrol, "field 'mRvPatrol'", RecyclerView.class);
		target.rvOaManage = Utils.findRequiredViewAsType(source, R.id.rv_oa_manage, "field 'rvOaManage'", RecyclerView.class);
		target.rvMarketManagement = Utils.findRequiredViewAsType(source, R.id.rv_market_management, "field 'rvMarketManagement'", RecyclerView.class);
		target.cardWork = Utils.findRequiredViewAsType(source, R.id.card_work, "field 'cardWork'", CardView.class);
		target.cardCommon = Utils.findRequiredViewAsType(source, R.id.card_common, "field 'cardCommon'", CardView.class);
		target.cardPatrol = Utils.findRequiredViewAsType(source, R.id.card_patrol, "field 'cardPatrol'", CardView.class);
		target.cardOaManage = Utils.findRequiredViewAsType(source, R.id.card_oa_manage, "field 'cardOaManage'", CardView.class);
		target.cardWorkManage = Utils.findRequiredViewAsType(source, R.id.card_work_manage, "field 'cardWorkManage'", CardView.class);
		target.cardDeviceManage = Utils.findRequiredViewAsType(source, R.id.card_device_manage, "field 'cardDeviceManage'", CardView.class);
		target.cardExamine = Utils.findRequiredViewAsType(source, R.id.card_examine, "field 'cardExamine'", CardView.class);
		target.cardStorage = Utils.findRequiredViewAsType(source, R.id.card_storage, "field 'cardStorage'", CardView.class);
		target.cardMarketManagement = Utils.findRequiredViewAsType(source, R.id.card_market_management, "field 'cardMarketManagement'", CardView.class);
		target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'tvHouseName'", TextView.class);
		target.llHouseName = Utils.findRequiredViewAsType(source, R.id.ll_houseName, "field 'llHouseName'", LinearLayout.class);

		// One local is reused for the four click targets. Each gets its own listener object, and
		// all four pass the clicked view itself to the same onClick.
		View view;
		view = Utils.findRequiredView(source, R.id.ll_faqi, "method 'onClick'");
		faqiLayout = view;
		// The debouncing listener ignores further clicks until the main thread has finished with
		// the current one, so a fast double tap runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_woshenpi, "method 'onClick'");
		woshenpiLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_wofaqi, "method 'onClick'");
		wofaqiLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_wochaosong, "method 'onClick'");
		wochaosongLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		MainWorkFragment target = this.target;
		// A second unbind call fails here instead of touching views that were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Cleared first, so the binding drops the fragment even if a later step throws.
		this.target = null;

		// Code that reads these fragment fields after unbind sees null.
		target.mLlTopBar = null;
		target.mRecyclerView = null;
		target.rvExamine = null;
		target.rvWorkManage = null;
		target.rvStorage = null;
		target.rvDeviceManage = null;
		target.mRvWork = null;
		target.mRvPatrol = null;
		target.rvOaManage = null;
		target.rvMarketManagement = null;
		target.cardWork = null;
		target.cardCommon = null;
		target.cardPatrol = null;
		target.cardOaManage = null;
		target.cardWorkManage = null;
		target.cardDeviceManage = null;
		target.cardExamine = null;
		target.cardStorage = null;
		target.cardMarketManagement = null;
		target.tvHouseName = null;
		target.llHouseName = null;

		// Each listener holds the fragment, so leaving them set would keep the fragment reachable
		// from its old views.
		faqiLayout.setOnClickListener(null);
		faqiLayout = null;
		woshenpiLayout.setOnClickListener(null);
		woshenpiLayout = null;
		wofaqiLayout.setOnClickListener(null);
		wofaqiLayout = null;
		wochaosongLayout.setOnClickListener(null);
		wochaosongLayout = null;
	}
}
