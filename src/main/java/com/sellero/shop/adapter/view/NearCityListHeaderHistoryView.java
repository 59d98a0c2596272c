/*
 * Header view that lists recently chosen places as tags read from the local database: entries with
 * isCache=0, newest updateTime first. setupViews wires the tag click and starts loadHistory, which
 * loads historyList and then shows up to ten tags on the main thread. Tapping a tag refreshes that
 * entry's update time, geocodes it if it differs from the current place, and goes back.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCityDbModel_;
import com.sellero.shop.fragment.main.location.LocationService;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_header_near_city_list_history_layout)
public class NearCityListHeaderHistoryView extends AutoLinearLayout {
    @ViewById(R.id.historyTags)
    TagContainerLayout historyTagsLayout;

    @LocalDBModel
    @Model(async = true, orderBy = "updateTime desc", query = "isCache=0")
    List<LocalCityDbModel_> historyList;

    public NearCityListHeaderHistoryView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void setupViews() {
        historyTagsLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                LocalCityDbModel_ localCityDbModel = historyList.get(position);
                // Stamping the current time moves this entry to the front of the next load, which
                // orders by updateTime desc.
                localCityDbModel.setUpdateTime(System.currentTimeMillis());
                localCityDbModel.save();
                if (getContext() instanceof LocationService) {
                    LocationService service = (LocationService) getContext();
                    // Geocoding is skipped when the entry already matches the current city and
                    // area.
                    if (!(TextUtils.equals(localCityDbModel.getCityName(),
                            AppGlobals.localCity.getCityName()) &&
                            TextUtils.equals(localCityDbModel.getAreaName(),
                                    AppGlobals.localCity.getAreaName()))) {
                        LocalCityDbModel_.saveOrUpdate(localCityDbModel);
                        GeocodeQuery query = new GeocodeQuery(
                                localCityDbModel.getCityName() + localCityDbModel.getAreaName(),
                                localCityDbModel.getGdCityId()
                        );
                        service.geocode(query);
                    }
                }
                // Goes back after every tap, whether or not geocoding ran.
                if (getContext() instanceof SupportActivity) {
                    SupportActivity activity = (SupportActivity) getContext();
                    activity.onBackPressedSupport();
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        loadHistory();
    }

    void loadHistory() {
        Action.$LoadModel(historyList);
        showHistoryTags();
    }

    @UiThread
    void showHistoryTags() {
        // A missing or empty list hides the tag area entirely.
        if (historyList == null || historyList.size() == 0) {
            historyTagsLayout.setVisibility(GONE);
        } else {
            historyTagsLayout.setVisibility(VISIBLE);
            historyTagsLayout.removeAllTags();
            // Keeps at most ten entries. With 12 loaded, subList(0, 10) keeps the first ten in
            // load order, and tag positions still match list indexes.
            if (historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }
            for (LocalCityDbModel_ item : historyList) {
                // Tag text joins city and area, or shows the city alone when the area is empty;
                // city C with area A gives "CA".
                historyTagsLayout.addTag(TextUtils.isEmpty(item.getAreaName()) ?
                        item.getCityName() :
                        item.getCityName() + item.getAreaName());
            }
        }
    }

}
