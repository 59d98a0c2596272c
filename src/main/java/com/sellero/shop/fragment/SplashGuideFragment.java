/*
 * Shows a four-page swipeable guide of bundled images and leaves through handleBackPressed when
 * the go button is tapped. setupViewPager builds one match-parent ImageView per entry of
 * pageImages through createPageViews, and its page listener shows the go button only while the
 * last page is selected.
 */
package com.sellero.shop.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ViewPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EFragment(value = R.layout.fragment_splash_guide_layout)
public class SplashGuideFragment extends BaseFragment {

    @ViewById
    ViewPager viewPager;
    @ViewById
    ImageView goButton;

    int[] pageImages = {R.mipmap.bg_splash_guide_page_one, R.mipmap.bg_splash_guide_page_two, R.mipmap.bg_splash_guide_page_three, R.mipmap.bg_splash_guide_page_four};

    @AfterViews
    void setupViewPager() {

        viewPager.setAdapter(new ViewPagerAdapter(createPageViews(pageImages)));
        viewPager.setCurrentItem(0, true);
        // The limit equals the page count, so all four views built up front stay attached while
        // the user swipes.
        viewPager.setOffscreenPageLimit(pageImages.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // the go button is shown only on the last page
                if (i == (pageImages.length - 1)) {
                    // Example: with four images, only selecting index 3 makes the button visible.
                    goButton.setVisibility(View.VISIBLE);
                } else {
                    goButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Click
    void onGoClick() {
        // Uses BaseFragment's back handling, since this class does not override it.
        handleBackPressed();
    }

    ArrayList<View> createPageViews(int[] images) {
        ArrayList<View> pageViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < images.length; i++) {
            imageView = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // FIT_XY with adjustViewBounds off stretches each image to fill the page, ignoring its
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(false);
            imageView.setLayoutParams(params);
            // Each page loads its resource through Picasso without the memory cache and also sets
            // it directly with setImageResource.
            com.squareup.picasso.Picasso.with(getContext()).load(images[i]).memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE).into(imageView);
            imageView.setImageResource(images[i]);
            pageViews.add(imageView);
        }
        return pageViews;
    }

}
