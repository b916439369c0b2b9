// Stand-in for Huawei HMS Agent 2.x (source kit, no artifact): the delete-token callback the app implements.
// Contacts nothing.
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {

    void onResult(int rst);
}
