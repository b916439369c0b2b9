/*
 * Same binding as RedIconAdapter but with listitem_red_icon_line, which must carry the same view
 * ids.
 */
package com.dd2007.app.smartdian.adapter;

import com.dd2007.app.smartdian.R;

/**
 * The icons of the work card, in their own larger row with a divider.
 */
public class RedIconLineAdapter extends RedIconAdapter {

    public RedIconLineAdapter() {
        super(R.layout.listitem_red_icon_line);
    }
}
