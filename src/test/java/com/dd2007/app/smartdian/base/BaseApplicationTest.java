/*
 * Checks that Robolectric started the manifest's BaseApplication. It also checks that start-up set
 * the static instance and context and gave the OkHttpUtils client an SSL socket factory.
 */
package com.dd2007.app.smartdian.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void applicationStartsAsTheManifestsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // assertSame requires the very same object, not merely another BaseApplication.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertNotNull(BaseApplication.getContext());
        assertNotNull(OkHttpUtils.getInstance().getOkHttpClient().sslSocketFactory());
    }
}
