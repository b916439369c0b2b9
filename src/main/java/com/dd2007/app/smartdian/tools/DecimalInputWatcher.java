/*
 * Trims the field's text after every edit. afterTextChanged finds the point, cuts surplus integer
 * digits first and otherwise surplus decimals, then moves the cursor to the end. The other two
 * callbacks do nothing.
 */
package com.dd2007.app.smartdian.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number typed into the field to at most intDigits digits before the point and
 * decimalDigits after it, dropping what is typed beyond.
 */
public class DecimalInputWatcher implements TextWatcher {
    private final EditText editText;
    private final int intDigits;
    private final int decimalDigits;

    public DecimalInputWatcher(EditText editText, int intDigits, int decimalDigits) {
        this.editText = editText;
        this.intDigits = intDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        int intLength = point < 0 ? text.length() : point;
        // With intDigits 3, "12345.6" has its point at 5, so characters 3 to 5 go and "123.6" is
        // left. The delete calls afterTextChanged again, which then trims the decimals.
        if (intLength > intDigits) {
            s.delete(intDigits, intLength);
        } else if (point >= 0 && text.length() - point - 1 > decimalDigits) {
            // With decimalDigits 2, "1.2345" keeps characters up to index 4, leaving "1.23".
            s.delete(point + 1 + decimalDigits, text.length());
        } else {
            // Returning leaves the cursor where the user put it and ends the repeated calls.
            return;
        }
        editText.setSelection(s.length());
    }
}
