/*
 * Shows the image addresses from a ParamBean, parsed from the JSON string extra "param", as a
 * swipeable pager with a "current/total" counter. bindViews builds one SimpleDraweeView per
 * address up front, and the pager adapter only attaches and detaches these prebuilt views. The
 * offscreen limit equals the image count, so pages are kept rather than rebuilt.
 */
package com.sellero.shop.activity.personal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.bean.ParamBean;
import com.sellero.shop.util.BackButtonBinder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.ogow.libs.util.ImageLoader;

import java.util.ArrayList;

public class ShowImageActiviy extends OgowBaseActivity {

    ParamBean param;
    private TextView backView, numView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_image_activiy;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        backView = (TextView)findViewById(R.id.showimage_back);
        numView = (TextView)findViewById(R.id.showimage_num);
        new BackButtonBinder(backView, this);

        // A missing extra or a bean without an image list closes the activity before any views are
        // built.
        param = new GsonBuilder().create().fromJson(getIntent().getStringExtra("param"), ParamBean.class);
        if (param == null || param.getImgs() == null) {
            finish();
            return;
        }
        // The counter is 1-based, starting at the first page.
        numView.setText("1/" + param.getImgs().size());
        // Must be built before the adapter is set, because instantiateItem indexes this list.
        views = createImageViews();
        viewPager = (ViewPager)findViewById(R.id.image_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(0, true);
        // With the limit equal to the count, no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(param.getImgs().size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index 2 of 5 shows "3/5".
                numView.setText((i + 1) + "/" + param.getImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private ArrayList<SimpleDraweeView> createImageViews() {
        ArrayList<SimpleDraweeView> imageViews = new ArrayList<>();
        for (int i = 0; i < param.getImgs().size(); i ++) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            // FIT_CENTER scales each image to fit inside the view without cropping.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().display(imageView, param.getImgs().get(i));
            imageViews.add(imageView);
        }

        return imageViews;
    }

    private ViewPager viewPager;
    private ArrayList<SimpleDraweeView> views;

    /**
     * The back key closes the activity directly instead of using the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return param.getImgs().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the same prebuilt view it attaches, which is why isViewFromObject can
            // compare by identity.
            SimpleDraweeView view = views.get(position);
            container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views and is reattached if the page is shown
            // again.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
