package com.welleno.wedding;

import android.net.Uri;

import com.welleno.wedding.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void keepsLoginNameAndFirstRunFlags() {
        app.saveLoginName("bride");
        assertEquals("bride", app.readLoginName());
        assertTrue(app.isFirstLogin());
        assertTrue(app.isFirstLaucher());
        app.updateIsFirstLogin(false);
        app.updateIsFirstLaucher(false);
        assertFalse(app.isFirstLogin());
        assertFalse(app.isFirstLaucher());
        assertEquals("1.0", app.getVersionCode());
    }

    @Test
    public void createsFileFromUriOrToasts() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        assertEquals(image, app.createimagefile(Uri.fromFile(image), 100, 100));
        assertNull(app.createimagefile(Uri.fromFile(new File(image.getParent(), "missing.jpg")), 100, 100));
        assertEquals("无法获取该图片的路径2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsStartedActivities() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(1, app.count);
        controller.pause().stop();
        assertEquals(0, app.count);
    }
}
