/*
 * Shows one live-home notice row with its title, content and phone number, all taken from a
 * LiveHomeListItemsBean. Tapping either the phone text or the phone icon sends the number through
 * UrlRouter on the "tel" route. The view fields are filled by the LiveHomeNoticeNormalItemView_
 * subclass. Because of that, bind() only works after that subclass's onFinishInflate has run.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_live_notice_home_default_layout)
public class LiveHomeNoticeNormalItemView extends AutoRelativeLayout
        implements ItemBinder<LiveHomeListItemsBean> {

    @ViewById
    TextView content;

    @ViewById
    TextView phone;

    @ViewById
    TextView title;

    @ViewById
    ImageView phoneIcon;

    public LiveHomeNoticeNormalItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // setPadding takes raw pixels, so each row gets a 10-pixel gap below its content.
        setPadding(0, 0, 0, 10);
    }

    @Override
    public void bind(final LiveHomeListItemsBean bean) {
        this.title.setText(bean.getTitle());
        content.setText(bean.getContent());
        phone.setText(bean.getTel());

        // Each bind() replaces both listeners, so a reused row always dials the number of the bean
        // it was last bound to.
        phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The number goes into the Bundle under the key jumpData, and the Bundle is handed
                // to UrlRouter with the route name.
                bundle.putString("jumpData",bean.getTel());
                UrlRouter.route(getContext(), "tel", bundle);
            }
        });

        // The icon does exactly what the phone text does, so both targets send the same number.
        phoneIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jumpData",bean.getTel());
                UrlRouter.route(getContext(), "tel", bundle);
            }
        });

    }
}
