/*
 * Hosts two MeterReadListFragment tabs in one container and routes the shared search box and the
 * project filter to them. Both fragments are added at start with tab "1" hidden. current tracks
 * the one on show, so a search always goes to the visible list. The filter button opens
 * SelectProjectActivity and hands the chosen hid to tab "1" only.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList.MeterReadListFragment;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject.SelectProjectActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 移动抄表: the period lists of tab "0" (未完成) and tab "1" (未过户), shown and hidden in turn,
 * with a search box for the tab on show and, on tab "1", a project filter.
 */
public class MeterReadTypeActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    /**
     * SelectProjectActivity answers with this result code.
     */
    public static final int SELECT_PROJECT = 1012;

    /**
     * Created with the activity and kept for its whole life: index 0 is tab "0" and index 1 is tab
     * "1".
     */
    private final MeterReadListFragment[] fragments = {MeterReadListFragment.newInstance("0"), MeterReadListFragment.newInstance("1")};
    /**
     * Index of the fragment on show; it starts at 0 to match the initial transaction.
     */
    private int current;
    private EditText edtSearch;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meter_read_type);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This unregister pairs with the register in onCreate; without it the bus would keep a
        // reference to, and deliver to, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setTopTitle("移动抄表");
        setLeftButtonImage(R.mipmap.ic_action_return);
        setRightButtonText("筛选");
        // The filter button starts hidden because tab 0 is on show; the tab listener shows it for
        // tab 1.
        btnRight.setVisibility(View.GONE);
        edtSearch = findViewById(R.id.edt_search);

        // Each list loads when it resumes.
        MeterReadListFragment.setNeedRefresh();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, fragments[0])
                .add(R.id.fl_content, fragments[1])
                .hide(fragments[1])
                .commit();
    }

    @Override
    protected void initEvents() {
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_tab0 means tab 1.
                int tab = checkedId == R.id.rb_tab0 ? 0 : 1;
                // Hiding rather than replacing keeps each list's state, so switching back shows it
                // as it was.
                getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[tab]).commit();
                current = tab;
                btnRight.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragments[current].searchByFuzzy(edtSearch.getText().toString());
            }
        });
    }

    @Override
    public void onRightButtonClick(View view) {
        startActivityForResult(new Intent(this, SelectProjectActivity.class), SELECT_PROJECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match is on the result code and non-null data. The chosen hid goes in as
        // projectName, and dates, spec and type are set empty, which clears those filters.
        if (resultCode == SELECT_PROJECT && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("projectName", data.getStringExtra("hid"));
            bundle.putString("startTimeStr", "");
            bundle.putString("endTimeStr", "");
            bundle.putString("meterSpecification", "");
            bundle.putString("meterType", "");
            fragments[1].applyQueryArguments(bundle);
        }
    }

    /**
     * A list pulled to refresh drops its filters and posts "eliminate": the search text goes too.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("eliminate".equals(event)) {
            // Other string events are ignored.
            edtSearch.setText("");
        }
    }
}
