/*
 * Robolectric test of the hold dialog made by GuadanDialog.Builder. The hold types come in as
 * parsed DataBean entries, and the user opens the collapsible list, picks a type and types a
 * reason. Confirming then hands the builder's type string and a combined content string to
 * ConfirmCallback.confirmPass. Recorder keeps only what the String callbacks receive, which lets
 * the test tell a refused confirm from an accepted one. The test checks that confirm is refused
 * while no type is chosen and that the content joins the chosen id to the trimmed reason.
 */
package com.dd2007.app.smartdian.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.GdTypeSelectResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuadanDialogTest {

    /** Records what the dialog hands back. */
    private static class Recorder implements ConfirmCallback {
        String passType, passContent, cancelled;

        @Override
        public void confirm(String content) {
        }

        @Override
        public void confirmPass(String type, String content) {
            passType = type;
            passContent = content;
        }

        @Override
        public void confirm(View view) {
        }

        @Override
        public void cancel(View view) {
        }

        @Override
        public void cancel(String type) {
            cancelled = type;
        }
    }

    @Test
    public void holdTypeAndReasonGoBackTogether() {
        // Points the utility library's static Application at this test's application before the
        // dialog is built.
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ids are 1 and 3, not positions, so the later content check shows that the id comes
        // from the picked entry (position 1 carries id 3).
        List<GdTypeSelectResponse.DataBean> types = new Gson().fromJson(
                "[{\"id\":\"1\",\"text\":\"等待配件\"},{\"id\":\"3\",\"text\":\"业主不在家\"}]",
                new TypeToken<List<GdTypeSelectResponse.DataBean>>() { }.getType());
        Recorder recorder = new Recorder();
        // The builder's second argument is what confirmPass later hands back as the type.
        GuadanDialog dialog = new GuadanDialog.Builder(activity, "guadan")
                .setListener(recorder)
                .setData(types)
                .build();
        dialog.show();
        // Idling lets any work that show posted finish before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming before a type is chosen keeps the dialog open.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertNull(recorder.passContent);

        // The arrow opens the list of hold types; picking one shows it and closes the list.
        RecyclerView typeList = dialog.findViewById(R.id.rv_guadan);
        dialog.findViewById(R.id.iv_showtypelist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, typeList.getVisibility());
        // Both types are bound as children once the list is visible and the looper has idled, so
        // row 1 can be read and clicked.
        assertEquals(2, typeList.getChildCount());
        assertEquals("业主不在家",
                ((TextView) typeList.getChildAt(1).findViewById(R.id.tv_select_string)).getText().toString());
        typeList.getChildAt(1).performClick();
        assertEquals("业主不在家", ((TextView) dialog.findViewById(R.id.tv_gdtype)).getText().toString());
        assertEquals(View.GONE, typeList.getVisibility());

        ((EditText) dialog.findViewById(R.id.edt_content)).setText(" 约好明天上门 ");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("guadan", recorder.passType);
        assertEquals("3--约好明天上门", recorder.passContent);
        assertFalse(dialog.isShowing());
    }
}
