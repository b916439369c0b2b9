/*
 * Robolectric tests that drive four shared screens from their real entry points: the web screen,
 * the image viewer, the camera screen and the photo grid adapter. Each test builds its component
 * with the extras or listeners a caller would supply. It then reads the outcome through
 * Robolectric shadows, such as the last URL a WebView was given, a finished screen's result code
 * and intent, or the intent started for a result, rather than through the screen's own fields. The
 * camera test has to write a picture into the file named by the capture intent before it delivers
 * the result. The grid test lays its RecyclerView out by hand so that there are child views to
 * click.
 */
package com.dd2007.app.smartdian.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.web.DDWeb;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    /**
     * The current test's Application. It is the Context for every intent and the owner of the
     * external pictures directory that the camera test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webScreenLoadsTheGivenPageAndShowsItsTitles() {
        // Robolectric's WebView fetches nothing, and its shadow only records the URL it was last
        // asked to load, so these loopback addresses need no server.
        String page = "http://127.0.0.1:18080/h5/list.html";
        String search = "http://127.0.0.1:18080/h5/search.html";
        // source_url is loaded when the screen opens, right_title labels the right-hand button,
        // and url_right_title is what that button loads.
        Intent intent = new Intent(app, DDWeb.class).putExtra("source_url", page)
                .putExtra("right_title", "筛选").putExtra("url_right_title", search);
        DDWeb activity = Robolectric.buildActivity(DDWeb.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("筛选", activity.btnRight.getText().toString());

        // Page titles reach the header only through the WebChromeClient the screen installed, so
        // the test calls that client directly, as a loaded page would.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "巡检记录");
        assertEquals("巡检记录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        activity.btnRight.performClick();
        // Idling runs anything the click posted to the main looper before the last loaded URL is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search, shadowOf(webView).getLastLoadedUrl());

        // selectResult must finish the screen with RESULT_OK and hand back both comma-separated
        // strings unchanged, under ids and names.
        activity.selectResult("3,7", "张三,李四");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("3,7", shadowOf(activity).getResultIntent().getStringExtra("ids"));
        assertEquals("张三,李四", shadowOf(activity).getResultIntent().getStringExtra("names"));
    }

    @Test
    public void imageViewerOpensAtTheGivenPosition() {
        // Two paths and position 1: the pager must count both pages and open on the second one,
        // not the first.
        Intent intent = new Intent(app, ImageShowActivity.class)
                .putStringArrayListExtra("imageUrls", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("position", 1);
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
    }

    @Test
    public void cameraScreenStampsThePhotoAndReturnsItsPath() throws Exception {
        // The permission is granted before setup, and the test expects the capture intent to be
        // the next activity started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, PhotographNewActivity.class).putExtra("addrStr", "1号楼大厅");
        PhotographNewActivity activity = Robolectric.buildActivity(PhotographNewActivity.class, intent).setup().get();

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is rebuilt as the app's external pictures directory plus the URI's last
        // segment. The later path assertion therefore also checks that the screen puts its photos
        // in that directory.
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // A 400x300 black JPEG is written to that file before the result arrives, because the
        // screen reads the file when it handles the result.
        Bitmap black = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (OutputStream out = new FileOutputStream(photo)) {
            black.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Delivering RESULT_OK for the capture request makes the screen stamp the photo. It must
        // then finish with shuiyinFilePath set to the same file and shuiyinName set to its name,
        // which means the stamp is written in place.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("shuiyinFilePath");
        assertEquals(photo.getPath(), path);
        assertEquals(photo.getName(), shadowOf(activity).getResultIntent().getStringExtra("shuiyinName"));

        // Decoding the stamped file and finding 400x300 shows that stamping kept the photo's
        // original size.
        Bitmap stamped = BitmapFactory.decodeFile(path);
        assertEquals(400, stamped.getWidth());
        assertEquals(300, stamped.getHeight());
    }

    @Test
    public void photoGridAddsPreviewsAndDeletes() {
        // A bare Activity hosts the grid, so only the adapter's own views and callbacks are
        // exercised.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        List<LocalMedia> photos = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/a.jpg");
        photos.add(media);
        // The add tile reports through AddPhotoListener and photo tiles report through
        // OnItemClickListener with their position. Both append to calls, so the order of the
        // callbacks is checked as well.
        PhotoGridAdapter adapter = new PhotoGridAdapter(activity, new PhotoGridAdapter.AddPhotoListener() {
            @Override
            public void onAddPicClick() {
                calls.add("add");
            }
        });
        adapter.setList(photos);
        // One photo with a maximum of two gives two tiles: the photo at position 0 and the add
        // tile at position 1.
        adapter.setSelectMax(2);
        adapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                calls.add("show " + position);
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Measuring with zero specs and then laying out a 400x400 box makes the RecyclerView bind
        // and attach its children. Without this, getChildAt would have nothing to return.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 400, 400);

        assertEquals(2, recyclerView.getChildCount());
        recyclerView.getChildAt(0).performClick();
        recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList("show 0", "add"), calls);

        // Deleting empties the same list that was passed to setList, so the adapter works on that
        // list itself. The one item left is the add tile.
        recyclerView.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertTrue(photos.isEmpty());
        assertEquals(1, adapter.getItemCount());
    }
}
