/*
 * Shows a bottom-anchored, full-width list of hid entries and marks the one whose id equals
 * UserPrefs.getHid(). The user can filter the list by name, and the chosen entry goes to the
 * listener's showUserHidItem. The builder keeps the full list and the adapter. Each search
 * re-filters that full list, while tapping a row only moves the adapter's selection. Nothing is
 * reported until confirm is pressed, and tapping either background view closes the dialog without
 * a result.
 */
package com.dd2007.app.smartdian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.fragment.main_work.MainWorkContract;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWorkHidSelectAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.response.UserHidResponse;
import com.dd2007.app.smartdian.tools.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * hid选择
 */

public class HidSelectDialog extends Dialog {

    public HidSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the context, the full hid list and the listener, and build() wires them into one
     * dialog. The context must be an Activity because build() casts it to read the display width.
     */
    public static class HidSelectDialogBuilder {

        private Context context;
        private MainWorkContract.View listener;
        /**
         * This list is never replaced. Every search filters it rather than the adapter's current
         * data, so an empty query brings back all entries.
         */
        private List<UserHidResponse.DataBean> hidList;

        public HidSelectDialogBuilder(Context context, List<UserHidResponse.DataBean> hidList) {
            this.context = context;
            this.hidList = hidList;
        }

        public HidSelectDialogBuilder setListener(MainWorkContract.View listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Assigned in build() before the dialog is returned, so the search, row and confirm
         * listeners find it set once the user interacts.
         */
        private ListWorkHidSelectAdapter adapter;

        public HidSelectDialog build() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HidSelectDialog dialog = new HidSelectDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.dialog_work_hid_select, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final EditText searchEdit = layout.findViewById(R.id.edt_search);
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action is handled and consumed by returning true.
                    // Other actions return false so their default handling still runs.
                    if (actionId== EditorInfo.IME_ACTION_SEARCH){
                        KeyboardUtils.hideSoftInput(searchEdit);
                        String searchContent = searchEdit.getText().toString().trim();
                        List<UserHidResponse.DataBean> searchList = new ArrayList<>();
                        int selectedPosition = -1;
                        for (int j = 0; j < hidList.size(); j++) {
                            UserHidResponse.DataBean item = hidList.get(j);
                            // This is a substring match on the trimmed text, so an empty query
                            // keeps every entry. Example: names North, South and North2, with the
                            // current hid on North2 and query North, give [North, North2] with
                            // selectedPosition 1.
                            if (item.getName().contains(searchContent)){
                                searchList.add(item);
                                if (UserPrefs.getHid().equals(item.getId())){
                                    // The index is taken within the filtered list, because that
                                    // list becomes the adapter's data. If several entries match
                                    // the current hid, the last one wins.
                                    selectedPosition = searchList.size() - 1;
                                }
                            }
                        }

                        adapter.setNewData(searchList);
                        adapter.setSelectedPosition(selectedPosition);
                        return true;
                    }
                    return false;
                }
            });
            // 列表
            RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new ListWorkHidSelectAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setNewData(hidList);

            // Marks the row whose id equals the stored hid. The loop has no break, so with
            // duplicate ids the last match is used, and -1 remains when none matches.
            int selectedPosition = -1;
            for (int i = 0; i <hidList.size(); i++) {
                UserHidResponse.DataBean dataBean = hidList.get(i);
                if (UserPrefs.getHid().equals(dataBean.getId())){
                    selectedPosition = i;
                }
            }

            adapter.setSelectedPosition(selectedPosition);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row only changes the highlighted selection. The choice is
                    // committed by the confirm button.
                    HidSelectDialogBuilder.this.adapter.setSelectedPosition(position);
                }
            });

            //确认
            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectedPosition = HidSelectDialogBuilder.this.adapter.getSelectedPosition();
                    // Rejects -1 (nothing selected) and any position past the end of the current,
                    // possibly filtered, data, so get() stays in range.
                    if (selectedPosition < 0 || selectedPosition >= HidSelectDialogBuilder.this.adapter.getData().size()) {
                        return;
                    }
                    UserHidResponse.DataBean userHidItem = HidSelectDialogBuilder.this.adapter.getData().get(selectedPosition);
                    // The item is read from the adapter's current data, so after a search the
                    // position refers to the filtered list.
                    HidSelectDialogBuilder.this.listener.showUserHidItem(userHidItem);
                    dialog.dismiss();
                }
            });

            // Both rl_bg and ll_bg close the dialog without calling the listener.
            layout.findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Window dialogWindow = dialog.getWindow();
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Pinned to the bottom and stretched to the display's full width in pixels.
            dialogWindow.setGravity(Gravity.BOTTOM);
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);

            return dialog;
        }
    }
}
