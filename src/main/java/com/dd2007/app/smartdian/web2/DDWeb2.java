package com.dd2007.app.smartdian.web2;

import com.dd2007.app.smartdian.web.DDWeb;

/**
 * The web screen of the workflow pages (approvals, sent-to-me messages); same extras as DDWeb.
 */
public class DDWeb2 extends DDWeb {
}
