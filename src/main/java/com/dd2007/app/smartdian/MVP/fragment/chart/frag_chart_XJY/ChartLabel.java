/*
 * Label, code and value strings, set only through the constructors because the class has no
 * setters. The empty constructor leaves all three fields null.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseModel;

public class ChartLabel extends BaseModel{

    private String label;

    private String code;

    private String value;

    public String getValue() {
        return value;
    }

    public ChartLabel() {
    }
    public ChartLabel(String label, String code,String value) {
        this.label = label;
        this.code = code;
        this.value = value;
    }

    /**
     * This form leaves value null, so getValue returns null for labels built this way.
     */
    public ChartLabel(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
