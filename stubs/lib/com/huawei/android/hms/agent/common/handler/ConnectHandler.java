// Stand-in for Huawei HMS Agent 2.x (source kit, no artifact): the connect callback the app implements.
// Contacts nothing.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
