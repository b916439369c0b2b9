/*
 * Covers the scanner's camera-permission guide and how each scanned text is routed: meter codes,
 * unknown text, verify requests, offline scans, repeated scans and a verify reply arriving after
 * the scanner closed. It also covers the phone book, profile edit, suggestion submission and the
 * push services being declared. A scan is simulated by calling onScanned on the camera view that
 * the activity places as the first child of R.id.rim. Login and the server come from
 * MessagesTestBase.
 */
package com.dd2007.app.smartdian.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.mine.EditUser.EditUserActivity;
import com.dd2007.app.smartdian.MVP.activity.mine.suggestion.SuggestionActivity;
import com.dd2007.app.smartdian.MVP.activity.phonebook.PhoneBookActivity;
import com.dd2007.app.smartdian.MVP.fragment.dialog.GuidePermsDialog;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.service.oppo.AppPushMessageService;
import com.dd2007.app.smartdian.service.oppo.PushMessageService;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.web.DDWeb;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class ScanAndMineTest extends MessagesTestBase {
    /**
     * The two permissions the guide lists; the tests grant them before building the scanner.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ScanHwActivity scanner(Intent intent) {
        return Robolectric.buildActivity(ScanHwActivity.class, intent).setup().get();
    }

    /**
     * Returns null while the permissions are missing, because no camera view has been added yet.
     */
    private static RemoteView camera(Activity scan) {
        return (RemoteView) ((FrameLayout) scan.findViewById(R.id.rim)).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutCameraPermissionTheGuideShowsItsItemsThenAsks() {
        ScanHwActivity scan = scanner(new Intent(app, ScanHwActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        GuidePermsDialog guide = (GuidePermsDialog) scan.getSupportFragmentManager().findFragmentByTag("guide_prems");
        GridView grid = guide.getDialog().findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("拍照", text(grid.getAdapter().getView(0, null, grid), R.id.tv_perm));
        assertEquals("存储空间", text(grid.getAdapter().getView(1, null, grid), R.id.tv_perm));
        assertNull(camera(scan));

        // tv_next asks for the permissions with request code 2000. The grant is given before the
        // result is delivered, so the activity's own check sees it granted.
        guide.getDialog().findViewById(R.id.tv_next).performClick();
        assertEquals(2000, shadowOf(scan).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(CAMERA);
        scan.onRequestPermissionsResult(2000, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(camera(scan));
    }

    @Test
    public void aMeterCodeGivesItsMeterIdADeviceCodeItsCodeIdAndAnUnknownCodeTheMessage() {
        shadowOf(app).grantPermissions(CAMERA);
        ScanHwActivity meter = scanner(new Intent(app, ScanHwActivity.class));
        // A meter code finishes synchronously with RESULT_OK and the meter id; no server call is
        // involved.
        camera(meter).onScanned("meter=M2001");
        assertEquals(Activity.RESULT_OK, shadowOf(meter).getResultCode());
        assertEquals("M2001", shadowOf(meter).getResultIntent().getStringExtra("meterId"));

        ScanHwActivity unknown = scanner(new Intent(app, ScanHwActivity.class));
        // Unrecognized text leaves the scanner open with a toast.
        camera(unknown).onScanned("不是二维码内容");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择正确二维码", toastText());
        assertFalse(unknown.isFinishing());

        // With WEB_DATAID set, a code URL is verified on the server with its codeId, and the
        // scanner finishes with VerifyQrcode "true".
        ScanHwActivity verify = scanner(new Intent(app, ScanHwActivity.class).putExtra(ScanHwActivity.WEB_DATAID, "T1001"));
        camera(verify).onScanned("http://127.0.0.1:18080/qrcode?codeId=C1001");
        waitUntil(verify::isFinishing);
        assertEquals("true", shadowOf(verify).getResultIntent().getStringExtra("VerifyQrcode"));
        assertEquals("C1001", lastRequest("api/scan/verifyQrcode").param("codeId"));

        // With no active network, the codeId is returned at once without a request, so no wait is
        // needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScanHwActivity offline = scanner(new Intent(app, ScanHwActivity.class));
        camera(offline).onScanned("http://127.0.0.1:18080/qrcode?codeId=C1001");
        assertEquals("C1001", shadowOf(offline).getResultIntent().getStringExtra("codeId"));
    }

    @Test
    public void aRefusedCodeLetsScanningGoOnAndAnAcceptedOneIsHandledOnce() {
        shadowOf(app).grantPermissions(CAMERA);
        ScanHwActivity scan = scanner(new Intent(app, ScanHwActivity.class));
        // The refused text does not stop scanning. The first URL opens DDWeb, and the repeated URL
        // starts nothing more.
        camera(scan).onScanned("不是二维码内容");
        camera(scan).onScanned("http://127.0.0.1:18080/page");
        camera(scan).onScanned("http://127.0.0.1:18080/page");
        assertEquals(DDWeb.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aCheckAnsweredAfterTheScannerClosedIsDropped() {
        shadowOf(app).grantPermissions(CAMERA);
        ActivityController<ScanHwActivity> verify = Robolectric.buildActivity(ScanHwActivity.class,
                new Intent(app, ScanHwActivity.class).putExtra(ScanHwActivity.WEB_DATAID, "T1001")).setup();
        // The stand-in answers nothing until the scanner has closed.
        synchronized (server) {
            camera(verify.get()).onScanned("http://127.0.0.1:18080/qrcode?codeId=C1001");
            verify.pause().stop().destroy();
        }
        waitUntil(MainLooper::noCallRuns);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePhoneBookListsThePeople() {
        Activity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.recyclerView);
        // Waits for all three people and for row 2 to be bound before reading rows 0 and 1.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三丰", text(first, R.id.tv_person_name));
        assertEquals("工程部", text(first, R.id.tv_person_deptname));
        assertEquals("三丰", text(first, R.id.tv_user_icon));
        assertEquals("李四", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_person_name));
    }

    @Test
    public void anEditedProfileAndASuggestionReachTheServer() {
        // The form opens filled from the stored user. Saving updates both the server record and
        // the user cached in UserPrefs, then closes the screen.
        Activity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.edt_user_name);
        assertEquals("张伟", name.getText().toString());
        name.setText("张大伟");
        ((EditText) edit.findViewById(R.id.edt_duty)).setText("工程经理");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil(edit::isFinishing);
        JsonObject user = server.find("users", "loginName", "zhangwei");
        assertEquals("张大伟", user.get("userName").getAsString());
        assertEquals("工程经理", user.get("duty").getAsString());
        assertEquals("张大伟", UserPrefs.getUserBean().getUserName());

        Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // An empty suggestion shows a toast and keeps the screen open. A filled one is stored on
        // the server and closes it.
        suggestion.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "请输入意见内容".equals(toastText()));
        assertFalse(suggestion.isFinishing());
        ((EditText) suggestion.findViewById(R.id.edt_suggestion)).setText("希望增加夜间模式");
        suggestion.findViewById(R.id.btn_submit).performClick();
        waitUntil(suggestion::isFinishing);
        assertEquals("希望增加夜间模式", server.db.getAsJsonArray("suggestions").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void thePushServicesAreDeclared() {
        // resolveService returns non-null only when the manifest declares the service.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, PushMessageService.class), 0));
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, AppPushMessageService.class), 0));
    }
}
