/*
 * First-run guide: if the stored flag says the guide was seen, it goes straight to WebActivity;
 * otherwise it shows one swipeable page per image in PAGES.
 */
package com.welleno.wedding.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welleno.wedding.R;
import com.welleno.wedding.ui.fragment.GuideFragment;
import com.welleno.wedding.utils.SharedDataTool;

public class GuideActivity extends FragmentActivity {

    private static final int[] PAGES = {R.mipmap.start1, R.mipmap.start2, R.mipmap.start3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已看过引导页, 直接进入首页
        if (SharedDataTool.getBoolean(this, "isNotFirstInstall")) {
            startActivity(new Intent(this, WebActivity.class));
            finish();
            // Returning keeps the finished activity from inflating the guide layout.
            return;
        }
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to the three images in order.
                return GuideFragment.setType(PAGES[position]);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
    }
}
