/*
 * Shows one picture of a top-level comment in its horizontal strip; tapping it opens
 * ShowImageActiviy with all pictures of the list given to setData. A non-blank large thumbnail URL
 * loads with a placeholder and gets a tap handler. A blank one loads a circular default image and
 * clears the handler, which a recycled view would otherwise keep from its earlier item.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.activity.personal.ShowImageActiviy;
import com.sellero.shop.bean.ParamBean;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_imgs_layout)
public class AllImgsItemView extends AutoRelativeLayout
    implements ItemBinder<GoodsDetailAllCommentModel.CommentResultsBean.ImgsBean> {

  @ViewById ImageView imageView;
  /**
   * Set through setData and read only on tap, so it must be set before the picture is tapped.
   */
  private List<GoodsDetailAllCommentModel.CommentResultsBean.ImgsBean> data;

  public AllImgsItemView(Context context) {
    super(context);
    setBackgroundColor(Color.WHITE);
  }

  @Override public void bind(GoodsDetailAllCommentModel.CommentResultsBean.ImgsBean item) {
    if (!TextUtils.isEmpty(item.getThumbnail_b())) {
      Picasso.with(getContext())
              .load(item.getThumbnail_b())
              .placeholder(R.drawable.ally_detail)
              .into(imageView);
      imageView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          List<String> images = new ArrayList<>();
          // Every item's URL goes in, in list order, so the gallery gets all pictures of the
          // comment rather than only the tapped one.
          for (int i = 0;i < data.size();i++) {
            images.add(data.get(i).getThumbnail_b());
          }
          showImages(images);
        }
      });

    } else {
      Picasso.with(getContext())
              .load(R.mipmap.bg_img_default)
              .transform(new CircleTransform())
              .into(imageView);
      imageView.setOnClickListener(null);
    }
  }

  public void setData(List<GoodsDetailAllCommentModel.CommentResultsBean.ImgsBean> data) {
    this.data = data;
  }

  private void showImages(List<String> images) {
    ParamBean param = new ParamBean();
    param.setImgs(images);
    Intent intent = new Intent(getContext(), ShowImageActiviy.class);
    // The list travels as Gson JSON of a ParamBean under the "param" extra key.
    intent.putExtra("param", new Gson().toJson(param));
    getContext().startActivity(intent);
  }
}
