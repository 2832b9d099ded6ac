/*
 * Checks the guide on a fresh install, where three pages show and only the last offers the start
 * button that stores the flag and opens WebActivity, and on a later run, where the guide is
 * skipped.
 */
package com.welleno.wedding.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.welleno.wedding.R;
import com.welleno.wedding.utils.SharedDataTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstRunShowsGuideAndOnlyLastPageStarts() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View start = null;
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            // Idling runs the pending fragment work so the page's fragment and view exist.
            shadowOf(activity.getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments as android:switcher plus pager id plus
            // position, which is how each page is found.
            start = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)
                    .getView().findViewById(R.id.toStartBtn);
            assertEquals(i == 2, start.getVisibility() == View.VISIBLE);
        }
        // start still holds the last page's button, the only visible one.
        start.performClick();
        assertTrue(SharedDataTool.getBoolean(activity, "isNotFirstInstall"));
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextRunSkipsGuide() {
        SharedDataTool.setBoolean(RuntimeEnvironment.getApplication(), "isNotFirstInstall", true);
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // No layout was set, so the pager cannot be found.
        assertNull(activity.findViewById(R.id.viewPager));
    }
}
