/*
 * Each method turns its doubles into BigDecimal with valueOf, which starts from the double's
 * shortest decimal text. It then does the arithmetic exactly and converts the result back to
 * double.
 */
package com.dd2007.app.smartdian.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for meter readings (doubles alone give 0.30000000000000004 and the
 * like).
 */
public class MeterCalculator {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Rounds half up to two decimals, the precision a reading is typed in.
     */
    public static double round(double a) {
        // 2.345 becomes 2.35 and 2.344 becomes 2.34. Because valueOf keeps 2.345 as written, the
        // half-up case is not lost to binary rounding.
        return BigDecimal.valueOf(a).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
