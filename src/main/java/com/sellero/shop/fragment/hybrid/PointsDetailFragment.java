/*
 * Page with a points-detail text entry on the left of the toolbar. Tapping it asks the host to
 * open another back-navigable H5 page, and each resume ends this page through finishPage after the
 * inherited resume logic.
 */
package com.sellero.shop.fragment.hybrid;

import android.graphics.Color;

import org.androidannotations.annotations.EBean;

//带积分明细入口的H5
@EBean
public class PointsDetailFragment extends MenuToolbarFragment {

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();

        setLeftMenuItem(0, "积分明细", Color.parseColor("#FF5578"));
    }

    @Override
    public void onResume() {
        super.onResume();

        host.finishPage();
    }

    @Override
    void onLeftMenuClick() {
        host.setMenuItem(-1, "bwsc://hybrid?type=hybrid_type_normal_back_url&title=积分明细&urlParam=http://u.mall.example/index.php?r=m/point/list");
    }

}
