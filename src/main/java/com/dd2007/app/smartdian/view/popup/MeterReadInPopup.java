/*
 * Full-screen popup for entering a meter reading, built on BasePopupWindow. It writes the new
 * reading and the dosage derived from it straight into the caller's bean on every keystroke.
 * Dosage is (reading − last reading) rounded and multiplied by the bean's magnification. When the
 * reading is below the last one and ranges is set, the reading is first unrolled by adding ranges.
 * Confirm hands the bean to the listener; cancel restores the bean's values from when the popup
 * opened.
 */
package com.dd2007.app.smartdian.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.tools.DecimalInputWatcher;
import com.dd2007.app.smartdian.tools.MeterCalculator;

public class MeterReadInPopup extends BasePopupWindow {

    /**
     * The caller's own object: typing mutates it in place, so the caller sees the new values even
     * before confirm.
     */
    private MeteQueryOrderNoFinishBean bean;
    /**
     * Must be set with setListener before the user taps confirm, which calls it directly.
     */
    private OnConfirmListener listener;

    public MeterReadInPopup(Context context, MeteQueryOrderNoFinishBean bean) {
        super(context);
        this.bean = bean;
        init();
    }

    public void init(){
        super.initContentView(R.layout.popup_meter_readin);
        final EditText editText = contentView.findViewById(R.id.edit_text);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        // These are read once when the popup opens, so later changes to the bean's last reading or
        // ranges are not seen by the watcher.
        final double lastTimeRead = bean.getLastTimeRead();
        final String ranges = bean.getRanges();
        // Saved here so cancel can put the bean back as it was when the popup opened.
        final double oldRead = bean.getTheRead(), oldDosage = bean.getTheDosage();

        // The focus and keyboard request is posted to the view's queue instead of running inside
        // the constructor.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(editText, 0);
                }
            }
        },0);

        editText.addTextChangedListener(new DecimalInputWatcher(editText, 10, 2));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())) {
                    // A lone "." cannot be parsed, so the bean keeps its previous values until a
                    // digit follows.
                    if (s.toString().equals(".")) {
                        return;
                    }
                    // Clearing the field skips this block, so the bean keeps the values from the
                    // last non-empty input.
                    double theRead = Double.valueOf(s.toString());
                    //判断是否满行了
                    if (theRead >= lastTimeRead || StringUtils.isEmpty(ranges)) {
                        // Example without rollover: last 120.5, input 130.5, so usage is 10.0 and
                        // magnification "3" gives a dosage of 30.
                        double usage = MeterCalculator.subtract(theRead, lastTimeRead);//本次实际度数(无换表)
                        double dosage = MeterCalculator.multiply(MeterCalculator.round(usage), Double.valueOf(bean.getMagnification()));
                        bean.setTheRead(theRead);
                        bean.setTheDosage(dosage);
                    } else {
                        // A reading below the last one, with ranges set, is a meter rollover.
                        if (!StringUtils.isEmpty(ranges)){
                            //有换表
                            double unrolledRead = MeterCalculator.add(theRead, Integer.valueOf(ranges));//换表的度数
                            double usage = MeterCalculator.subtract(unrolledRead, lastTimeRead);
                            double dosage = MeterCalculator.multiply(MeterCalculator.round(usage), Double.valueOf(bean.getMagnification()));
                            bean.setTheRead(theRead);
                            bean.setTheDosage(dosage);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Confirm checks only that some text was entered; the bean already holds the computed
        // values by then.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(editText.getText().toString())){
                    ToastUtils.showLong("输入内容不能为空");
                    return;
                }
                listener.onConfirm(bean);
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what typing wrote into the bean.
                bean.setTheRead(oldRead);
                bean.setTheDosage(oldDosage);
                dismiss();
            }
        });

    }

    /**
     * Attach before showing the popup.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    public interface OnConfirmListener{
        void onConfirm(MeteQueryOrderNoFinishBean bean);
    }
}
