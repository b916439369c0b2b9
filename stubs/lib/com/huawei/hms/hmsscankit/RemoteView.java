// Stand-in for Huawei HMS ScanKit 1.x (com.huawei.hms:scan, not served on Maven Central): the scan view.
// Contacts nothing and opens no camera: it is a plain, empty FrameLayout. Its input is
// onScanned(String): a test, or a person driving the app, hands it the text a scanner would have
// read, and it reports that text to the OnResultCallback as one HmsScan. The bounding box and
// formats given to the Builder pick what a camera frame is decoded for; with no camera they have
// nothing to act on. The light is a flag that switchLight() flips. Between pauseContinuouslyScan()
// and resumeContinuouslyScan() no result is reported, as no frame is decoded then.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    private OnResultCallback onResultCallback;
    private boolean lightOn;
    private boolean paused;

    RemoteView(Activity activity) {
        super(activity);
    }

    /** The stand-in's input: reports value as the scan result. */
    public void onScanned(String value) {
        if (onResultCallback != null && !paused) {
            onResultCallback.onResult(new HmsScan[]{new HmsScan(value)});
        }
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    /** Flips the light; returns true when it is now on. */
    public boolean switchLight() {
        lightOn = !lightOn;
        return lightOn;
    }

    public void pauseContinuouslyScan() {
        paused = true;
    }

    public void resumeContinuouslyScan() {
        paused = false;
    }

    /**
     * These lifecycle calls do nothing in this stub; in ScanKit they start, pause and release the
     * camera preview.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public final void onStart() {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onStop() {
    }

    public final void onDestroy() {
    }

    public static class Builder {

        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * This stub ignores the box; ScanKit limits decoding to it.
         */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        /**
         * This stub ignores the formats, so any text handed to onScanned is reported whatever is
         * set.
         */
        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
