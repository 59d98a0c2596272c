/*
 * Header view for the nearby city list that shows the current place and, on demand, tags for the
 * areas of the current city. setupViews fills the address line from AppGlobals.localCity and wires
 * two listeners. The address-select text toggles the area tags, loading them through
 * cityAreaListModel on first use. A tapped area tag becomes the chosen place: it is stored,
 * geocoded only when it differs from the current city and area, and the screen then goes back.
 * areaList is the shared state: it stays null until a load succeeds, and tag positions index into
 * it.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.view_item_header_near_city_list_current_layout)
public class NearCityListHeaderCurrentView extends AutoLinearLayout {
    @ViewById(R.id.tvAddress)
    TextView addressView;

    @ViewById(R.id.tvAddressSelect)
    TextView addressSelectView;

    @ViewById(R.id.areaTags)
    TagContainerLayout areaTagsLayout;

    /**
     * Server model queried by city id with the cityAreaList ordering; it is filled by loadAreaList
     * and read by populateAreaTags.
     */
    @Model(orderBy = "cityAreaList", query = "cid={com.sellero.shop.GlobalConfig.currentCity.getCityId()}", async = true, lazy = true)
    @ServerModel
    CityListModel_ cityAreaListModel;

    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * Data from the last successful load, in the same order as the tags. It stays null until then,
     * and toggleAreaTags checks that to choose between loading and toggling.
     */
    List<CityListBean> areaList;

    public NearCityListHeaderCurrentView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void setupViews() {
        // Shows the area name when one is set and otherwise the city name; for example, city C
        // with an empty area shows C.
        addressView.setText(TextUtils.isEmpty(AppGlobals.localCity.getAreaName()) ?
                AppGlobals.localCity.getCityName() : AppGlobals.localCity.getAreaName());
        areaTagsLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                CityListBean cityListBean = areaList.get(position);
                // Rewrites the tapped bean so that name holds the city and area holds the tapped
                // area. Tapping tag "A" while the current city is "C" gives name "C" and area "A"
                // before it is stored.
                cityListBean.setArea(cityListBean.getName());
                cityListBean.setName(AppGlobals.localCity.getCityName());
                LocalCityDbModel_ localCityDbModel = LocalCityDbModel
                        .saveOrUpdate(areaList.get(position));
                if (getContext() instanceof LocationService) {
                    LocationService service = (LocationService) getContext();
                    // Geocodes only when the stored choice differs from the current city or area,
                    // so tapping the place already in use just goes back.
                    if (!(TextUtils.equals(localCityDbModel.getCityName(),
                            AppGlobals.localCity.getCityName()) &&
                            TextUtils.equals(localCityDbModel.getAreaName(),
                                    AppGlobals.localCity.getAreaName()))) {
                        LocalCityDbModel_.saveOrUpdate(localCityDbModel);
                        // The address sent for geocoding is the city name followed by the area
                        // name, together with the stored gdCityId.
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
        addressSelectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAreaTags();
            }
        });
    }

    @UiThread
    public void setTvAddressSelectVisible(int visibility) {
        addressSelectView.setVisibility(visibility);
    }

    /**
     * The first call loads, and populateAreaTags makes the tags visible. Later calls only flip
     * visibility without fetching again. A load that does not return code 1 leaves areaList null,
     * so the next tap tries again.
     */
    void toggleAreaTags() {
        if (areaList == null) {
            loadAreaList();
        } else {
            if (areaTagsLayout.getVisibility() == GONE) {
                areaTagsLayout.setVisibility(VISIBLE);
            } else {
                areaTagsLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows a progress dialog, loads cityAreaListModel and toasts a generic error on failure. It
     * then dismisses the dialog and fills the tags from the model.
     */
    void loadAreaList() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(cityAreaListModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        populateAreaTags();
    }

    @UiThread
    void populateAreaTags() {
        // A code of 1 is treated as success. Any other code toasts the server message and leaves
        // areaList unchanged.
        if (cityAreaListModel.getCode() == 1) {
            areaList = cityAreaListModel.getData();
            areaTagsLayout.setVisibility(VISIBLE);
            // Clears the old tags before adding the new ones, so each tag position matches its
            // index in areaList, which onTagClick relies on.
            areaTagsLayout.removeAllTags();
            for (CityListBean item : areaList) {
                areaTagsLayout.addTag(item.getName());
            }
        } else {
            Action.$Toast(cityAreaListModel.getMsg());
        }
    }

}
