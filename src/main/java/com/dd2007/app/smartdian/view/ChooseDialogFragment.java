/*
 * Dialog fragment in two forms chosen by the type argument: type 1 shows a male/female
 * single-choice list and reports the pick to an OnSingleChooseListener, and type 2 shows a title
 * and message with cancel and confirm buttons and calls an OnConfirmListener on confirm. The
 * factories store type and its data in the arguments bundle, onCreate reads them back and takes a
 * listener from the host context, and onCreateDialog builds the AlertDialog from that state.
 */
package com.dd2007.app.smartdian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dd2007.app.smartdian.R;

/**
 * 描述：选择性别或确认对话框
 */
public class ChooseDialogFragment extends DialogFragment {

    private Context context;
    private OnSingleChooseListener singleChooseListener;
    private OnConfirmListener confirmListener;

    private int chooseItems = 0;
    private int type;
    private String title, content;

    public static DialogFragment newSingleChooseInstance(int type, int chooseItems) {
        ChooseDialogFragment instance = new ChooseDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("choose_items", chooseItems);
        instance.setArguments(args);
        return instance;
    }

    public static DialogFragment newConfirmInstance(int type, String title, String content) {
        ChooseDialogFragment instance = new ChooseDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // An empty title falls back to a fixed app title, and an empty or null content becomes an
        // empty message.
        args.putString("title", TextUtils.isEmpty(title) ? "智慧点" : title);
        args.putString("content", TextUtils.isEmpty(content) ? "" : content);
        instance.setArguments(args);
        return instance;
    }

    /**
     * onCreate overwrites this from the arguments, defaulting to 0, so a value set before onCreate
     * is replaced when arguments exist.
     */
    public void setChooseItems(int chooseItems) {
        this.chooseItems = chooseItems;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only one listener is taken from the host: a host implementing both interfaces supplies
        // just the single-choice one, and a listener passed earlier to setConfirmListener is
        // replaced if the host implements only OnConfirmListener.
        if (context instanceof OnSingleChooseListener) {
            singleChooseListener = (OnSingleChooseListener) context;
        } else if (context instanceof OnConfirmListener) {
            confirmListener = (OnConfirmListener) context;
        }
        Bundle args = getArguments();
        if (args != null) {
            // A missing type gives -1, which matches neither branch of buildDialog and yields a
            // dialog with no title or content.
            type = args.getInt("type", -1);
            chooseItems = args.getInt("choose_items", 0);
            title = args.getString("title");
            content = args.getString("content");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog(type).create();
    }

    private AlertDialog.Builder buildDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DDAlertDialog);
        if (type == 1) {
            builder.setTitle("请选择性别");
            // chooseItems is the index checked when the list opens: 0 is male, 1 is female.
            builder.setSingleChoiceItems(new CharSequence[]{"男", "女"}, chooseItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (singleChooseListener != null) {
                        // Index 0 maps to male and any other index to female; the dialog closes
                        // right after the pick.
                        singleChooseListener.SingleChooseResult(which == 0 ? "男" : "女", which);
                    }
                    dialog.dismiss();
                }
            });
        } else if (type == 2) {
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (confirmListener != null)
                        confirmListener.onConfirm();
                    dialogInterface.dismiss();
                }
            });
        }
        return builder;
    }

    public interface OnSingleChooseListener {
        void SingleChooseResult(String content, int choose);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
