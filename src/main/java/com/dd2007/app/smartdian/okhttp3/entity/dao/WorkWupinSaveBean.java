/*
 * Carries one chosen material with its name, price and quantity, all as text. It is a plain object
 * with no table annotation, kept inside a work order's list.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import java.io.Serializable;

/**
 * A material used on a work order; the list is sent as JSON with the completion form.
 */
public class WorkWupinSaveBean implements Serializable {
    private String name = "";
    private String hdprice = "";
    private String num = "";

    /**
     * The only constructor: it overwrites the "" defaults with its arguments, so a null argument
     * leaves that field null.
     */
    public WorkWupinSaveBean(String name, String hdprice, String num) {
        this.name = name;
        this.hdprice = hdprice;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getHdprice() {
        return hdprice;
    }

    public String getNum() {
        return num;
    }

    /**
     * Only the quantity can change after creation; name and price stay as constructed.
     */
    public void setNum(String num) {
        this.num = num;
    }
}
