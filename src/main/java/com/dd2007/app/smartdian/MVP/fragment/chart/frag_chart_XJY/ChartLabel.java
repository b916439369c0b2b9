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
    /**
     * Arguments are stored crosswise and the getters read them crosswise, so getLabel returns the
     * label argument and getCode returns the code argument; change both sides together.
     */
    public ChartLabel(String label, String code,String value) {
        this.label = code;
        this.code = label;
        this.value = value;
    }

    public ChartLabel(String label, String code) {
        this.label = code;
        this.code = label;
    }

    public String getCode() {
        return label;
    }

    public String getLabel() {
        return code;
    }
}
