/*
 * Shows one picture from a comment reply in a list cell and opens a picture viewer when it is
 * tapped. bind loads the item's thumbnail with Picasso when there is one, or else the bundled
 * default picture run through ImageTransformation. setData supplies the reply's whole image list.
 * A tap collects every thumbnail from that list, wraps them in a ParamBean sent as JSON under
 * "param", and starts ShowImageActiviy.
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
import com.sellero.shop.image.transform.ImageTransformation;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_imgs_layout)
public class AppendImgsItemView extends AutoRelativeLayout implements ItemBinder<CommentListsBean.ReplysBean.ImgsBeanX> {

    @ViewById
    ImageView image;

    public AppendImgsItemView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(CommentListsBean.ReplysBean.ImgsBeanX item) {
        // TextUtils.isEmpty treats null and "" alike, so both fall to the default branch.
        if (!TextUtils.isEmpty(item.getThumbnail_b())) {
            Picasso.with(getContext())
                    .load(item.getThumbnail_b())
                    .placeholder(R.drawable.ally_detail)
                    .into(image);
            // The handler reads the images field at tap time, not at bind time. setData must
            // therefore have been called before the picture is tapped. The viewer gets the whole
            // list, not only this picture.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: three images with thumbnails a, b and c give the list [a, b, c] in
                    // that order, whichever of the three was tapped.
                    List<String> img = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        img.add(images.get(i).getThumbnail_b());
                    }
                    showImages(img);
                }
            });
        } else {
            // Cells are reused. Clearing the listener keeps a cell that last showed a real picture
            // from opening the viewer for the default one.
            image.setOnClickListener(null);
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new ImageTransformation())
                    .into(image);
        }
    }

    /**
     * Read only by the click handler, so that one tap can show all of the reply's pictures.
     */
    private List<CommentListsBean.ReplysBean.ImgsBeanX> images;
    public void setData(List<CommentListsBean.ReplysBean.ImgsBeanX> b){
        images = b;
    }

    private void showImages(List<String> list) {
        ParamBean bean = new ParamBean();
        bean.setImgs(list);
        Intent intent = new Intent(getContext(), ShowImageActiviy.class);
        // The bean travels as a Gson JSON string, so only the fields Gson serialises reach the
        // started activity.
        intent.putExtra("param", new Gson().toJson(bean));
        getContext().startActivity(intent);
    }
}
