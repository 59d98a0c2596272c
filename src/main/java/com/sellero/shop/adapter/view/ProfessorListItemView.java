/*
 * Shows one JdsListBean as a white, vertical list row with a head image, name, ID, a count line
 * and a description, and makes the whole row open a detail page when tapped. The view fields are
 * assigned only by ProfessorListItemView_ once it has inflated its layout, so bind relies on that
 * having happened first. On a plain instance of this class they stay null.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.JdsListBean;
import com.sellero.shop.util2.HybridJumper;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_professor_list_layout)
public class ProfessorListItemView extends AutoLinearLayout implements ItemBinder<JdsListBean> {
    @ViewById
    ImageView headImage;
    @ViewById
    TextView nameText;
    @ViewById
    TextView idText;
    @ViewById
    TextView countText;
    @ViewById
    TextView descText;

    public ProfessorListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        if (getParent() instanceof AbsListView) {
            ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bind(final JdsListBean bean) {
        // TextUtils.isEmpty covers both null and "". Without a URL, the default drawable is loaded
        // directly. With a URL, the same drawable is the placeholder shown until the download
        // completes.
        if (!TextUtils.isEmpty(bean.getHeadimgurl())) {
            Picasso.with(getContext())
                    .load(bean.getHeadimgurl())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(headImage);
        } else {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .into(headImage);
        }
        nameText.setText(bean.getName());
        idText.setText("ID:" + bean.getUid());
        // The count is wrapped in a fixed label, so getNum() of 3 yields 推荐3家.
        countText.setText("推荐" + bean.getNum() + "家");
        descText.setText(bean.getDescr());

        // The listener is replaced on every bind and captures the final bean. A reused row
        // therefore opens the bean it was last bound to.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is a custom-scheme URL with a fixed title and the bean id as jdsid,
                // so id 12 ends in jdsid=12. HybridJumper then opens the screen described by the
                // model.
                String url = "bwsc://professor_detail?title=鉴定师详情&jdsid=" + bean.getId();
                OpenActivityModel model = new OpenActivityModel(url);
                HybridJumper.openActivity(getContext(), model);
            }
        });
    }
}
