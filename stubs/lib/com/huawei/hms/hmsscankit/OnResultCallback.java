// Stand-in for Huawei HMS ScanKit 1.x (com.huawei.hms:scan, not served on Maven Central): the result callback.
// Contacts nothing.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
