/*
 * Builds two MessageListFragment pages and links the tab labels, the pager and pull-to-refresh to
 * each other. It also loads the message types into a three-column grid for the filter panel. The
 * fragments list is the single source of pages: index 0 is the unread list and index 1 is the read
 * list. The tab clicks, the pager adapter and the refresh and filter loops all rely on those
 * positions. A confirmed filter is built from the panel's fields and pushed to every added
 * fragment, while the all-read request and the refresh and count callbacks link the fragments back
 * to this screen.
 */
package com.dd2007.app.smartdian.MVP.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dd2007.app.smartdian.MVP.fragment.message_list.MessageListFragment;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.GridMessageTypeNameAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MessageFiltrateBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageTypeResponse;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message centre: the unread list ("0") and the read list ("1") as MessageListFragment tabs in
 * a pager under pull-to-refresh, the unread count beside the first tab, and a filter panel (message
 * types, keyword, send time range) opened by the top bar's right button. The fragments call back
 * clickAllRead, finishRefresh and showUnreadCount.
 */
public class MessageTypeNewActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> implements View.OnClickListener {
    /**
     * Page order matters: the tab clicks, the colour listener and getItem all assume unread at 0
     * and read at 1.
     */
    private final List<MessageListFragment> fragments = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ViewPager viewPager;
    private TextView tvTabUnread;
    private TextView tvTabRead;
    private TextView tvUnreadNum;
    private View llFilter;
    private EditText edtMohu;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private GridMessageTypeNameAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_message_type_new);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>(false);
    }

    @Override
    protected void initViews() {
        setTopTitle("消息中心");
        setLeftButtonImage(R.mipmap.ic_action_return);
        setRightButtonText("筛选");
        refreshLayout = findViewById(R.id.refresh_layout);
        viewPager = findViewById(R.id.view_pager);
        tvTabUnread = findViewById(R.id.tv_tab_unread);
        tvTabRead = findViewById(R.id.tv_tab_read);
        tvUnreadNum = findViewById(R.id.tv_unread_num);
        llFilter = findViewById(R.id.ll_filter);
        edtMohu = findViewById(R.id.edt_mohu);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);

        // "0" and "1" are passed to the fragment unchanged to choose which list it loads.
        fragments.add(MessageListFragment.newInstance("0"));
        fragments.add(MessageListFragment.newInstance("1"));
        // getItem returns the instances held in fragments, so the activity calls into the same
        // objects the pager first shows.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        RecyclerView rvTypes = findViewById(R.id.rv_types);
        // Three type cells per row.
        rvTypes.setLayoutManager(new GridLayoutManager(this, 3));
        typeAdapter = new GridMessageTypeNameAdapter();
        rvTypes.setAdapter(typeAdapter);
    }

    @Override
    protected void initEvents() {
        tvTabUnread.setOnClickListener(this);
        tvTabRead.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected page's label is blue; the other label turns black.
                tvTabUnread.setTextColor(getResources().getColor(position == 0 ? R.color.themeBlue : R.color.black));
                tvTabRead.setTextColor(getResources().getColor(position == 1 ? R.color.themeBlue : R.color.black));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the visible page reloads its first page; the other page keeps what it has.
                fragments.get(viewPager.getCurrentItem()).loadFirstPage();
            }
        });
        // Types load once per screen, and the grid stays empty until the reply arrives.
        loadMessageTypes();
    }

    private void loadMessageTypes() {
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getMessageTypesUrl())
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        MessageTypeResponse bean = BaseResponse.parseToT(response, MessageTypeResponse.class);
                        if (bean != null && bean.isState()) {
                            // The grid holds the full DataBean list, and applyFilter later reads
                            // each item's select flag.
                            typeAdapter.setNewData(bean.getData());
                        }
                    }
                });
    }

    @Override
    public void onRightButtonClick(View view) {
        // The right button toggles the panel; confirming a filter also hides it.
        llFilter.setVisibility(llFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_unread:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_read:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // Both date fields share one picker, and the tapped field receives the chosen
                // date.
                pickDate((TextView) v);
                break;
            case R.id.btn_reset:
                // Reset clears only the panel; the lists keep their current filter until confirm
                // is tapped.
                edtMohu.setText("");
                tvStartTime.setText("");
                tvEndTime.setText("");
                for (MessageTypeResponse.DataBean type : typeAdapter.getData()) {
                    type.setSelect(false);
                }
                typeAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:
                applyFilter();
                break;
        }
    }

    private void pickDate(final TextView target) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are shown, and later sent, as yyyy-MM-dd; a field never picked stays empty
                // and goes into the filter as an empty string.
                target.setText(CommonUtils.formatDate(date, "yyyy-MM-dd"));
            }
        }).build().show();
    }

    private void applyFilter() {
        StringBuilder typeNames = new StringBuilder();
        for (MessageTypeResponse.DataBean type : typeAdapter.getData()) {
            if (type.isSelect()) {
                // A comma goes before every name except the first: selected types named A and C
                // give "A,C", and no selection gives "".
                typeNames.append(typeNames.length() == 0 ? "" : ",").append(type.getName());
            }
        }
        MessageFiltrateBean filter = new MessageFiltrateBean();
        // The filter copies the fields' text as shown, including empty fields.
        filter.setMohu(edtMohu.getText().toString());
        filter.setSendStartTime(tvStartTime.getText().toString());
        filter.setSendEndTime(tvEndTime.getText().toString());
        filter.setTypeName(typeNames.toString());
        llFilter.setVisibility(View.GONE);
        for (MessageListFragment fragment : fragments) {
            // Fragments that are not yet added to the fragment manager are skipped.
            if (fragment.isAdded()) {
                fragment.setFilter(filter);
            }
        }
    }

    /**
     * The unread list's all-read button: every message is marked read, then the lists reload.
     */
    public void clickAllRead() {
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getMessageAllReadUrl())
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        BaseResponse bean = BaseResponse.parseToT(response, BaseResponse.class);
                        if (bean != null && bean.isState()) {
                            for (MessageListFragment fragment : fragments) {
                                if (fragment.isAdded()) {
                                    // Both lists reload, because marking everything read moves
                                    // messages from the unread list to the read list.
                                    fragment.loadFirstPage();
                                }
                            }
                        } else if (bean != null) {
                            // A refused request shows the server's message.
                            showErrorMsg(bean.getMsg());
                        }
                    }
                });
    }

    public void finishRefresh() {
        // Ends the pull-to-refresh spinner that onRefresh started.
        refreshLayout.finishRefresh();
    }

    /**
     * The unread count beside the first tab; "0" hides it.
     */
    public void showUnreadCount(String num) {
        tvUnreadNum.setText(num);
        // Any other text, including an empty string, makes the badge visible.
        tvUnreadNum.setVisibility("0".equals(num) ? View.GONE : View.VISIBLE);
    }
}
