/*
 * Holds one set of string settings for work orders, kept in the work_order_ptcanshu table with
 * string defaults for its type and parent-filter values. Each new instance gets the fixed key "1",
 * so all of them point at the same single row.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("work_order_ptcanshu")
public class WorkOrderPtcanshuBean {
    /**
     * The key is set by the caller, and it defaults to "1" on every instance, so saving any
     * instance made with that default targets the same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id = "1";
    private String gongshileixing = "chazhi";
    private String editfeiyong;
    private String yidongzhifu;
    private String zhijiebanjie;
    /*选择父级过滤*/
    private String isSelectparent = "yes";

    /**
     * The accessors drop the "is" prefix: getSelectparent and setSelectparent read and write
     * isSelectparent, which starts as "yes".
     */
    public String getSelectparent() {
        return isSelectparent;
    }

    public void setSelectparent(String selectparent) {
        isSelectparent = selectparent;
    }

    public String getGongshileixing() {
        return gongshileixing;
    }

    public void setGongshileixing(String gongshileixing) {
        this.gongshileixing = gongshileixing;
    }

    public String getEditfeiyong() {
        return editfeiyong;
    }

    public void setEditfeiyong(String editfeiyong) {
        this.editfeiyong = editfeiyong;
    }

    public String getYidongzhifu() {
        return yidongzhifu;
    }

    public void setYidongzhifu(String yidongzhifu) {
        this.yidongzhifu = yidongzhifu;
    }

    public String getZhijiebanjie() {
        return zhijiebanjie;
    }

    public void setZhijiebanjie(String zhijiebanjie) {
        this.zhijiebanjie = zhijiebanjie;
    }
}
