/*
 * Input filter that caps the digits after the decimal separator: it finds the first '.' or ',' in
 * the current text, rejects an edit by returning an empty string and accepts it unchanged by
 * returning null.
 */
package com.dd2007.app.smartdian.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 描述：控制小数点后面位数的输入
 */
public class DecimalDigitsInputFilter implements InputFilter {
    // 要保留的小数位数
    private final int decimal_digits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        super();
        this.decimal_digits = decimalDigits;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 原字符串长度
        int sourceLen = dest.length();
        // 检查dest里是否存在小数点.
        // 如果存在小数点，记录小数点所在的位置...
        int i = 0;
        for (; i < sourceLen; i++) {
            char tmp = dest.charAt(i);
            if (tmp == '.' || tmp == ',')
                break;
        }
        // 没有小数点时记为-1
        if (i >= sourceLen) {
            i = -1;
        }
        // 不允许在开头输入小数点
        if (source.equals(".") && dstart == 0 && dend == 0) {
            return "";
        }
        if (i >= 0) {
            // 禁止继续输入 . , 号
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // 在小数点之前输入不受限制
            if (dend <= i) {
                return null;
            }
            // 小数位数已达上限时不再接受输入
            if (sourceLen - i > decimal_digits) {
                return "";
            }
        }
        return null;
    }

}
