/*
 * Shows a screen with a three-tab pager whose pages are all MainPageFragment instances, titled by
 * the adapter's fixed title array. initViews runs from onCreate, looks up the views, fills the
 * fragment list, then binds the adapter and the tabs. The back image closes the activity.
 */
package com.sellero.shop.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sellero.shop.R;

import java.util.ArrayList;

public class SousuoActivity extends FragmentActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView iconView;
    private ArrayList<Fragment> fragments;
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        initViews();

    }

    /**
     * 初始化View
     */
    private void initViews() {
        backButton= (ImageView) findViewById(R.id.image);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The list needs at least as many entries as the adapter's titles, because getCount uses
        // the titles' length while getItem indexes this list. There are three of each.
        fragments = new ArrayList<>();
        fragments.add(new MainPageFragment());
        fragments.add(new MainPageFragment());
        fragments.add(new MainPageFragment());
        SousuoPagerAdapter adapter = new SousuoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The tabs take their labels from getPageTitle, and fixed mode spreads the three tabs
        // across the full width.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        /**
         * 返回时调用
         */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });


    }

    /**
     * Inner class, so getItem can read the activity's fragments list directly.
     */
    public class SousuoPagerAdapter extends FragmentPagerAdapter{

        private String[] titles = {"全部","宝贝","店铺"};


        public SousuoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, not the fragment list, so the two must
            // stay the same length.
            return titles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
