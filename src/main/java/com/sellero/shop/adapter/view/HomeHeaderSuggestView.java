/*
 * Shows a title image above a linear list of suggestion rows. The injected adapter is attached to
 * the list once, in initViews, together with three column colours. Each bind replaces the
 * adapter's data. The title image is loaded separately through loadTitleImage.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeLiveAdapter;
import com.sellero.shop.rpc.HomeSuggestModel;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_home_index_header_suggest_layout)
public class HomeHeaderSuggestView extends AutoLinearLayout implements ItemBinder<HomeSuggestModel> {

    @ViewById(R.id.suggestAdapterLayout)
    AdapterLinearLayout suggestLayout;

    @ViewById(R.id.img_suggest_title)
    ImageView titleImage;

    @Bean
    HomeLiveAdapter suggestAdapter;

    public HomeHeaderSuggestView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#d7dfdf"));
        setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews() {
        // Attached once here, so bind only has to change the adapter's data.
        suggestLayout.setAdapter(suggestAdapter);
        // Hands the adapter three fixed colours for its columns.
        suggestAdapter.setColumnIndexes(Color.parseColor("#92aee6"), Color.parseColor("#9cbc95"),
                Color.parseColor("#84bec3"));
    }

    @Override
    public void bind(HomeSuggestModel model) {
        suggestAdapter.setData(model.getList());
    }

    public void loadTitleImage(String imageUrl) {
        // An empty address loads nothing. Otherwise the default image shows while the remote one
        // loads.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .placeholder(R.mipmap.bg_img_default)
                    .into(titleImage);
        }
    }
}
