/*
 * Shows the type 1 open-door tip on a themed wrapper context and polls the main looper until the
 * dialog dismisses itself. MainLooper.idleUntil gives up after 5000 ms, which leaves room beyond
 * the three-second close. The activity underneath must not be finished when the dialog closes.
 */
package com.dd2007.app.smartdian.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenDoorTipDialogTest {

    @Test
    public void theSuccessTipClosesItselfAfterThreeSecondsOnAnyContext() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A themed wrapper is not an Activity, so the dialog has no owner to finish.
        OpenDoorTipDialog dialog = new OpenDoorTipDialog.OpenDoorTipDialogBuilder(
                new ContextThemeWrapper(activity, R.style.NPDialog)).setType(1).build();
        dialog.show();
        assertTrue(MainLooper.idleUntil(() -> !dialog.isShowing(), 5000));
        assertFalse(activity.isFinishing());
    }
}
