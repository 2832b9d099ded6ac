/*
 * Robolectric tests of MyApplication's stored login name, first-login and first-launch flags,
 * version string, image-file lookup from a Uri, and its count of started activities.
 */
package com.welleno.wedding;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.welleno.wedding.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * The application instance Robolectric built from the manifest, cast to the app's own class.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void keepsLoginNameAndFirstRunFlags() {
        app.saveLoginName("bride");
        assertEquals("bride", app.readLoginName());
        // Both flags read true before any update is stored.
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
        // A file Uri for an existing file comes back as that same File.
        assertEquals(image, app.createimagefile(Uri.fromFile(image), 100, 100));
        // A file Uri to a file that does not exist gives null and the toast ending in 2.
        assertNull(app.createimagefile(Uri.fromFile(new File(image.getParent(), "missing.jpg")), 100, 100));
        assertEquals("无法获取该图片的路径2", ShadowToast.getTextOfLatestToast());

        // A one-row cursor with only the display-name column, served for any query by the provider
        // registered under authority docs.
        final MatrixCursor document = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
        document.addRow(new Object[] {"photo.jpg"});
        ShadowContentResolver.registerProviderInternal("docs", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return document; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // A content Uri whose cursor has no path column gives null and the toast ending in 1, and
        // the cursor must be closed afterwards.
        assertNull(app.createimagefile(Uri.parse("content://docs/1"), 100, 100));
        assertEquals("无法获取该图片的路径1", ShadowToast.getTextOfLatestToast());
        assertTrue(document.isClosed());
    }

    @Test
    public void countsStartedActivities() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        // setup runs create, start and resume, giving a count of 1; pause and stop bring it back
        // to 0.
        assertEquals(1, app.count);
        controller.pause().stop();
        assertEquals(0, app.count);
    }
}
