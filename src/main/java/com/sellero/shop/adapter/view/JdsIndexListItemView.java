package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.JdsListBean;
import com.sellero.shop.util2.HybridJumper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.ImageLoader;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_professor_index_jds_list)
public class JdsIndexListItemView extends AutoRelativeLayout implements ItemBinder<JdsListBean> {

    @ViewById
    SimpleDraweeView headImage;
    @ViewById
    TextView nameText;
    @ViewById
    TextView uidText;

    public JdsIndexListItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(final JdsListBean item) {
        // An empty URL clears headImage so it does not keep whatever it held before.
        ImageLoader.getInstance().display(headImage, item.getHeadimgurl());

        nameText.setText(item.getName());
        uidText.setText(item.getUid());

        // A new listener replaces the previous one on every bind, so a recycled row always opens
        // the entry it currently shows. It captures item, which is why the parameter is final.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is appended as text, so an id of 42 ends the URI with &jdsid=42. The
                // title parameter is the fixed Chinese text inside the string.
                OpenActivityModel model = new OpenActivityModel("bwsc://professor_detail?title=鉴定师详情&jdsid=" + item.getId());
                HybridJumper.openActivity(getContext(), model);
            }
        });
    }
}
