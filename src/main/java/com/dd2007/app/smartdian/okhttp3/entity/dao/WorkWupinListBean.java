/*
 * Caches one material with its name and price, keyed by the server's id.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A material (物品) a work order can use, with its price; cached from the list reply.
 */
@Table("work_wupin")
public class WorkWupinListBean {
    /**
     * id has no getter, so code outside the ORM sees only the name and the price.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private String name;
    /**
     * The price stays as text; a caller that totals costs parses it first.
     */
    private String hdprice;

    public String getName() {
        return name;
    }

    public String getHdprice() {
        return hdprice;
    }
}
