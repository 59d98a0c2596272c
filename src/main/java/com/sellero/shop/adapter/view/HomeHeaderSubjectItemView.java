/*
 * Shows one category subject as an image with rounded corners of radius 16. Tapping it routes by
 * the subject's type, passing its title, type and data in a bundle.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.rpc.bean.item.HomeIndexCategorySubjectBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_home_header_subject_layout)
public class HomeHeaderSubjectItemView extends AutoRelativeLayout implements ItemBinder<HomeIndexCategorySubjectBean> {

    @ViewById(R.id.imgTitle)
    ImageView imageView;

    public HomeHeaderSubjectItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final HomeIndexCategorySubjectBean subject) {
        String icon = subject.getImage();
        // An empty image address skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(icon)) {
            Picasso.with(getContext())
                    .load(icon)
                    .transform(new RoundedCornersTransform(16))
                    .into(imageView);
        }

        // Each bind replaces the click listener, so a tap acts on the most recently bound subject.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = subject.getType();
                // String.valueOf turns a null data value into the text "null" instead of throwing.
                String data = String.valueOf(subject.getData());
                // With no type there is no route, so the tap is ignored.
                if (type != null) {
                    Bundle args = new Bundle();
                    args.putString("detail",subject.getTitle());
                    args.putString("jumpType", type);
                    args.putString("jumpData", data);
                    UrlRouter.route(getContext(), type, args);
                }
            }
        });
    }
}
