/*
 * Header view that shows popular cities as tags fetched from the server through hotCityModel.
 * setupViews wires the tag click and calls loadHotCities at once. loadHotCities loads the model,
 * toasts a generic error if the load fails, and then shows the tags on the main thread.
 * hotCityList keeps the fetched beans in tag order. A tapped tag is stored, geocoded when it
 * differs from the current place, and the screen then goes back.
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
import com.sellero.shop.db.bean.LocalCityDbModel;
import com.sellero.shop.db.bean.LocalCityDbModel_;
import com.sellero.shop.fragment.main.location.LocationService;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_header_near_city_list_hot_layout)
public class NearCityListHeaderHotView extends AutoLinearLayout {

    /**
     * No id is given, so the view is looked up by the field name hotTagsLayout.
     */
    @ViewById
    TagContainerLayout hotTagsLayout;

    /**
     * Server model with the cityHot ordering, loaded by loadHotCities.
     */
    @Model(orderBy = "cityHot", async = true, lazy = true)
    @ServerModel
    CityListModel_ hotCityModel;

    /**
     * Null until a response with code 1 arrives; tag positions index into it.
     */
    List<CityListBean> hotCityList;

    public NearCityListHeaderHotView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void setupViews() {
        hotTagsLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Unlike the area tags, the bean is stored as received, without its name or area
                // being rewritten.
                LocalCityDbModel_ localCityDbModel =
                        LocalCityDbModel.saveOrUpdate(hotCityList.get(position));
                if (getContext() instanceof LocationService) {
                    LocationService service = (LocationService) getContext();
                    // Geocoding runs only when the stored city or area differs from the current
                    // one.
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
                // Goes back after every tap.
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
        loadHotCities();
    }

    void loadHotCities() {
        Action.$LoadModel(hotCityModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        showHotTags();
    }

    @UiThread
    void showHotTags() {
        // Code 1 means success: the old tags are cleared and re-added in list order, so positions
        // stay aligned with hotCityList. Any other code toasts the server message and keeps the
        // previous tags.
        if (hotCityModel.getCode() == 1) {
            hotTagsLayout.setVisibility(VISIBLE);
            hotTagsLayout.removeAllTags();
            hotCityList = hotCityModel.getData();
            for (CityListBean cityListBean : hotCityList) {
                hotTagsLayout.addTag(cityListBean.getName());
            }
        } else {
            Action.$Toast(hotCityModel.getMsg());
        }
    }

}
