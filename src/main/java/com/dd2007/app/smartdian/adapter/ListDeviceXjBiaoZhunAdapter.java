/*
 * Renders inspection standards as rows with a switch and, for standards that carry a parameter, an
 * input box whose value sets the switch. The switch and the text watcher both write the item's
 * flag or result and then call biaozhunListClick on the info view, so the screen can react to each
 * change. Each bind resets enabled state, input type, filters and watcher, because rows are
 * recycled and the closures hold the item they were bound with.
 */
package com.dd2007.app.smartdian.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo.DeviceXjInfoContract;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBiaoZhunBean;
import com.dd2007.app.smartdian.view.DecimalDigitsInputFilter;

public class ListDeviceXjBiaoZhunAdapter extends BaseQuickAdapter<DeviceXjBiaoZhunBean, BaseViewHolder> {
    /**
     * Callback told after every flag or result change, whether from the switch or the input.
     */
    private final DeviceXjInfoContract.View listener;

    public ListDeviceXjBiaoZhunAdapter(DeviceXjInfoContract.View listener) {
        super(R.layout.listitem_device_xj_biaozhun,null);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceXjBiaoZhunBean item) {
        helper.setText(R.id.tv_biaozhun_name,item.getStandardText());
        Switch switch_biaozhun = helper.getView(R.id.switch_biaozhun);
        switch_biaozhun.setChecked(item.isFlag());
        // A click listener rather than a checked-change listener, so the setChecked calls made
        // while binding and in the watcher don't write the flag back or call the view.
        switch_biaozhun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setFlag(switch_biaozhun.isChecked());
                listener.biaozhunListClick();
            }
        });


        LinearLayout ll_pType = helper.getView(R.id.ll_pType);

        //默认可点击
        switch_biaozhun.setEnabled(true);

        // No parameter type, or 无, hides the input block; such rows are set only through the
        // switch.
        if (TextUtils.isEmpty(item.getpType())){
            ll_pType.setVisibility(View.GONE);
        }else {
            if ("无".equals(item.getpType())){
                ll_pType.setVisibility(View.GONE);
            }else {
                ll_pType.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_pName,item.getpName());

                EditText edt_pValue = helper.getView(R.id.edt_pValue);
                // "自定义" takes free text, without the number filters a recycled row may carry.
                // Every other type takes a decimal number, and its switch is locked because the
                // number alone sets the flag.
                if ("自定义".equals(item.getpType())){
                    edt_pValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_pValue.setFilters(new InputFilter[0]);
                }else {
                    edt_pValue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    edt_pValue.setFilters(new InputFilter[]{
                            new DecimalDigitsInputFilter(2),
                            new InputFilter.LengthFilter(9)
                    });
                    switch_biaozhun.setEnabled(false);
                }

                // drop the watcher left from a previous bind of this recycled view
                Object oldWatcher = edt_pValue.getTag();
                if (oldWatcher instanceof TextWatcher){
                    edt_pValue.removeTextChangedListener((TextWatcher) oldWatcher);
                }

                // Text is set before the new watcher is added, so filling in a saved result
                // doesn't rerun the check or call the view.
                edt_pValue.setText(item.getResultInfo());

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty input is ignored, so clearing the box keeps the previous result
                        // and flag.
                        String content = s.toString().trim();
                        if (TextUtils.isEmpty(content)){
                            return;
                        }

                        if (!TextUtils.isEmpty(item.getpType())){
                            String pValue = item.getpValue();

                            if ("至".equals(item.getpType())){
                                // The range is stored as min####max; for example "10####20" with
                                // input 15 gives flag false, in range, and 25 gives true.
                                String[] bounds = pValue.split("####");
                                double min = 0;
                                double max = 0;
                                double value = 0;

                                // A bad number or a missing bound is caught here and leaves
                                // whatever wasn't parsed at 0.
                                try {
                                    min = Double.valueOf(bounds[0]);
                                    max = Double.valueOf(bounds[1]);
                                    value = Double.valueOf(content);
                                } catch (Exception e) {

                                }

                                if (value >= min && value<=max){
                                    item.setFlag(false);
                                }else {
                                    item.setFlag(true);
                                }
                            }else{
                                // For the compare types, flag false means the rule holds: 大于 needs
                                // the value above the reference, 小于 below it, 等于 exactly equal;
                                // for example reference 5 with input 7 under 大于 gives false. A
                                // type that matches none, such as 自定义, leaves the flag as it was.
                                double reference = 0;
                                double value = 0;


                                try {
                                    reference = Double.valueOf(pValue);
                                    value = Double.valueOf(content);
                                } catch (Exception e) {

                                }

                                if ("大于".equals(item.getpType())){
                                    if (value>reference){
                                        item.setFlag(false);
                                    }else {
                                        item.setFlag(true);
                                    }
                                }
                                else if ("小于".equals(item.getpType())){
                                    if (value<reference){
                                        item.setFlag(false);
                                    }else {
                                        item.setFlag(true);
                                    }
                                }
                                else if ("等于".equals(item.getpType())){
                                    if (value==reference){
                                        item.setFlag(false);
                                    }else {
                                        item.setFlag(true);
                                    }
                                }
                            }
                            // The switch follows the computed flag, then the trimmed text is saved
                            // as the result and the view is told.
                            switch_biaozhun.setChecked(item.isFlag());

                            item.setResultInfo(content);
                            listener.biaozhunListClick();
                        }
                    }
                };
                edt_pValue.addTextChangedListener(watcher);
                // The tag holds this watcher so the next bind of this view can remove it; the tag
                // must not be used for anything else.
                edt_pValue.setTag(watcher);
            }
        }
    }

}
