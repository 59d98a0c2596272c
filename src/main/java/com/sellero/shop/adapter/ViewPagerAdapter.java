/*
 * Pages through a fixed list of views. instantiateItem adds the page view to the ViewPager and
 * returns that same view as its key, so isViewFromObject compares by identity. destroyItem passes
 * the view to ToastUtils.release and then removes it. A null list counts as zero pages.
 */
package com.sellero.shop.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ogow.libs.util.ToastUtils;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> vs) {
        views = vs;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }



    @Override
    public void destroyItem(View container, int position, Object object) {
        // release runs while the view is still attached, before removeView.
        ToastUtils.release(views.get(position));
        ((ViewPager) container).removeView(views.get(position));
    }
}
