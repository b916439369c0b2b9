/*
 * Built only through setters and then turned into JSON; with no getters, the fields are read only
 * by a reflection-based serializer. Readings and dosages are strings, so the server gets them
 * exactly as typed, with no parsing or rounding here.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

import java.util.List;

/**
 * The JSON body that finishes a reading period or amends readings: the period and one entry per
 * meter.
 */
public class FinishReadMeterBean {
    private String periodId;
    private List<ParamsBean> params;

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public static class ParamsBean {
        /**
         * Fields never set stay null, and a serializer may send them as null or leave them out.
         */
        private String meterregisterId;
        private String theRead;
        private String lastTimeRead;
        private String theDosage;
        private String lastTimeDosage;

        public void setMeterregisterId(String meterregisterId) {
            this.meterregisterId = meterregisterId;
        }

        public void setTheRead(String theRead) {
            this.theRead = theRead;
        }

        public void setLastTimeRead(String lastTimeRead) {
            this.lastTimeRead = lastTimeRead;
        }

        public void setTheDosage(String theDosage) {
            this.theDosage = theDosage;
        }

        public void setLastTimeDosage(String lastTimeDosage) {
            this.lastTimeDosage = lastTimeDosage;
        }
    }
}
