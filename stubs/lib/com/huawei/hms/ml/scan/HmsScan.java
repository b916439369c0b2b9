// Stand-in for Huawei HMS ScanKit 1.x (com.huawei.hms:scan, not served on Maven Central): one scan result.
// Contacts nothing. Made by RemoteView.onScanned from the scanned text.
package com.huawei.hms.ml.scan;

public class HmsScan {

    public static final int QRCODE_SCAN_TYPE = 1;

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
