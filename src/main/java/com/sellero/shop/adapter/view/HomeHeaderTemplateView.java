/*
 * Home header block that shows a title image above a strip of goods supplied through a replaceable
 * item adapter. Once the views are bound, init installs the normal adapter. bind pushes the
 * model's list into whichever adapter is current. bindFrame loads the title image and makes it
 * open an in-app link through HybridJumper. setAdapterType installs a newly created adapter, so
 * bind has to be called again afterwards to fill it.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeHeaderTemplateItemAdapter;
import com.sellero.shop.adapter.HomeHeaderTemplateItemAdapter_;
import com.sellero.shop.adapter.HomeHeaderTemplateJpysItemAdapter_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.sellero.shop.rpc.bean.HomeFrameBean;
import com.sellero.shop.util2.HybridJumper;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_home_index_header_template_layout)
public class HomeHeaderTemplateView extends AutoLinearLayout implements ItemBinder<HomeGoodsModel> {

    @ViewById
    ImageView titleImage;

    @ViewById
    AdapterLinearLayout adapterLayout;

    /**
     * Shared with adapterLayout; bind writes to whatever instance is stored here at call time.
     */
    HomeHeaderTemplateItemAdapter adapter;
    public static final String normalAdapterType = "type_adapter_normal"; //一般适配器
    public static final String jpysAdapterType = "type_adapter_jpys";

    public HomeHeaderTemplateView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#eeeeee"));
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void init() {
        setAdapterType(normalAdapterType);
    }

    @Override
    public void bind(HomeGoodsModel model) {
        adapter.setData(model.getList());
    }

    public void bindFrame(final HomeFrameBean frame) {

        String img = frame.getImg();

        // With no image URL, nothing is loaded and no click listener is attached, so the title
        // image stays inert.
        if (!TextUtils.isEmpty(img)) {
            Picasso.with(getContext())
                    .load(img)
                    .into(titleImage);

            titleImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The mrxp type opens a fixed link that asks for a two-row grid and its own
                    // header type. Any other type builds the link from the frame's title and type,
                    // URI-encoded so spaces or ampersands cannot break the query string.
                    switch (frame.getType()) {
                        case "mrxp":
                            OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear?title=每日新品&type=mrxp&gridRow=2&headerType=type_header_with_mrxp");
                            HybridJumper.openActivity(getContext(), model);
                            break;
                        default:
                            String type = frame.getType();
                            String title = frame.getTitle();
                            OpenActivityModel m = new OpenActivityModel("bwsc://goods_show_linear?title=" + Uri.encode(title) + "&type=" + Uri.encode(type));
                            HybridJumper.openActivity(getContext(), m);
                            break;
                    }
                }
            });
        }
    }

    public void setAdapterType(String type) {

        switch (type) {
            case normalAdapterType:
                adapter = HomeHeaderTemplateItemAdapter_.create(getContext());
                break;
            case jpysAdapterType:
                adapter = HomeHeaderTemplateJpysItemAdapter_.create(getContext());
                break;
            // Any unrecognised string falls back to the normal adapter, exactly like
            // normalAdapterType.
            default:
                adapter = HomeHeaderTemplateItemAdapter_.create(getContext());
                break;
        }

        // The new adapter only takes effect once it is handed to the layout.
        adapterLayout.setAdapter(adapter);
    }
}
