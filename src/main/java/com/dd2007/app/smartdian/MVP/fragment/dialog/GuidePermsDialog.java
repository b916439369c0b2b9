/*
 * Shows a titleless dialog with one icon-and-label cell for each permission code passed to
 * newInstance, and a single next button under the grid. The codes travel through the fragment
 * arguments under "perms" and are read back in onCreateView. setupGrid turns each code into a
 * GuidePermsBean by looking up its icon and label. onStart widens the window to 90% of the screen
 * once the window exists. A tap on next dismisses the dialog and then hands control to the
 * registered OnNextClickListener.
 */
package com.dd2007.app.smartdian.MVP.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.GuidePermsBean;

import java.util.ArrayList;
import java.util.List;

public class GuidePermsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach from the host context, and onStart reads the screen size through it. A host
     * context that is not an Activity fails the cast in onAttach.
     */
    private Activity activity;
    private GridView gridView;
    private TextView nextButton;
    private OnNextClickListener listener;
    private List<GuidePermsBean> permissions;
    private PermsAdapter adapter;
    private String[] permissionNames;

    /**
     * Varargs let callers pass any number of codes. With none, the stored array is empty and the
     * grid gets no cells.
     */
    public static GuidePermsDialog newInstance(String... perms) {
        GuidePermsDialog fragment = new GuidePermsDialog();
        Bundle args = new Bundle();
        args.putStringArray("perms", perms);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的宽度
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() != null) {
                // The width is 90% of the screen width, truncated to int, so 1080 px gives 972.
                // The height follows the content.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        assert getArguments() != null;
        permissionNames = getArguments().getStringArray("perms");
        // This runs before the view is returned, because a window feature must be requested before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.guideperms, container, false);
        gridView = view.findViewById(R.id.gridView);
        nextButton = view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        setupGrid(permissionNames);
        return view;
    }

    private void setupGrid(final String[] permissionNames) {
        if (permissions == null)
            permissions = new ArrayList<>();
        // Clearing the reused list stops a repeated call from appending a second set of cells.
        permissions.clear();
        for (int i = 0; i < permissionNames.length; i++) {
            GuidePermsBean permission = new GuidePermsBean(getIconRes(permissionNames[i]), getPermLabel(permissionNames[i]));
            permissions.add(permission);
        }

        // The grid is capped at three columns: 5 codes give 3 columns over 2 rows, and 2 codes
        // give 2 columns in one row.
        int columns = permissionNames.length > 3 ? 3 : permissionNames.length;
        gridView.setNumColumns(columns);

        adapter = new PermsAdapter(permissions, getActivity());
        gridView.setAdapter(adapter);
    }

    /**
     * 根据传入权限代码判断返回对应图标
     */
    private int getIconRes(String perm) {
        // Codes are matched case-sensitively. An unmatched code gets the generic icon, and a null
        // code throws here.
        if (perm.equals("perms_lbs"))
            return R.mipmap.perms_lbs;
        else if (perm.equals("perms_store"))
            return R.mipmap.perms_storage;
        else if (perm.equals("perms_audio"))
            return R.mipmap.ic_perms_audio;
        else if (perm.equals("perms_bluetooth"))
            return R.mipmap.ic_perms_bluetooth;
        else if (perm.equals("perms_camera"))
            return R.mipmap.ic_perms_camera;
        else if (perm.equals("perms_IMEI"))
            return R.mipmap.perms_lbs;
        else
            return R.mipmap.icon;
    }

    /**
     * 根据传入权限代码判断返回对应标题
     */
    private String getPermLabel(String perm) {
        // Labels follow the same code list as getIconRes. An unknown code gets the fallback label,
        // not an exception.
        if (perm.equals("perms_lbs"))
            return "地理位置";
        else if (perm.equals("perms_store"))
            return "存储空间";
        else if (perm.equals("perms_audio"))
            return "录入";
        else if (perm.equals("perms_bluetooth"))
            return "蓝牙";
        else if (perm.equals("perms_camera"))
            return "拍照";
        else if (perm.equals("perms_IMEI"))
            return "手机信息";
        else
            return "获取错误";
    }

    public void setOnNextClickListener(OnNextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the tap does nothing and the dialog stays open. Otherwise
        // the dialog is dismissed before the callback runs.
        if (listener != null) {
            dismiss();
            listener.onClickNext();
        }
    }

    public interface OnNextClickListener {
        void onClickNext();
    }
}
