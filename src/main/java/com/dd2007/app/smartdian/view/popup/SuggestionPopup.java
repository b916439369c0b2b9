/*
 * Popup listing preset reply strings for a work order. A tapped row's text goes to the callback's
 * confirm method and the popup closes. The list is shown as given, on a transparent, focusable
 * background with no size set here.
 */
package com.dd2007.app.smartdian.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListSuggestionAdapter;
import com.dd2007.app.smartdian.view.dialog.ConfirmCallback;

import java.util.List;

/**
 * 工单提交回复内容选择
 */

public class SuggestionPopup extends PopupWindow {

    private View contentView;

    /**
     * The context must be an Activity because of the cast in initView.
     */
    public SuggestionPopup(Context context, List<String> list, ConfirmCallback callback) {
        super(context);
        initView(context, list, callback);
    }

    private void initView(Context context, List<String> list, final ConfirmCallback callback) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_suggestion, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        ListSuggestionAdapter adapter = new ListSuggestionAdapter();
        recyclerView.setAdapter(adapter);
        // The list is displayed in the order given; duplicate strings show as separate rows that
        // report the same text.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The text is read from the adapter's current data at the tapped position.
                List<String> data = adapter.getData();
                String content = data.get(position);
                callback.confirm(content);
                dismiss();
            }
        });

        ((Activity) context).getWindowManager().getDefaultDisplay();

        // No width or height is set, so the caller's showing code decides the placement.
        this.setContentView(contentView);

        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));

    }
}
