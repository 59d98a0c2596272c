/*
 * List item that shows one comment image and, on tap, opens the image viewer activity with the
 * thumbnails of the whole list. bind decides per item between the remote thumbnail and a circled
 * default image. The click handler reads the shared list only at tap time, so setData must have
 * been called before any tap. The viewer receives the list as JSON of a ParamBean under the
 * "param" extra.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.activity.personal.ShowImageActiviy;
import com.sellero.shop.bean.ParamBean;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.bean.CommentListsBean;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_imgs_layout)
public class ImgsItemView extends AutoRelativeLayout implements ItemBinder<CommentListsBean.ImgsBean> {


    @ViewById
    ImageView image;
    /**
     * The full image list for the comment. It is read only inside the click handler, so a tap uses
     * whatever list was set most recently.
     */
    private List<CommentListsBean.ImgsBean> imgs;

    public ImgsItemView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
    }

    /**
     * With a thumbnail, a tap opens every image in the list given to setData, not only this one.
     * Without a thumbnail, the default image is shown with a circle transform and any earlier
     * listener is cleared.
     */
    @Override
    public void bind(CommentListsBean.ImgsBean data) {
        if (!TextUtils.isEmpty(data.getThumbnail_b())) {
            Picasso.with(getContext())
                    .load(data.getThumbnail_b())
                    .placeholder(R.drawable.ally_detail)
                    .into(image);

            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> images = new ArrayList<String>();
                    // Copies every entry's thumbnail in list order, including null ones, whichever
                    // item was tapped. For example, a list of three images gives three strings.
                    for (int i = 0; i < imgs.size(); i++) images.add(imgs.get(i).getThumbnail_b());
                    showImages(images);
                }
            });
        } else {

            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new CircleTransform())
                    .into(image);
            image.setOnClickListener(null);
        }
    }

    public void setData(List<CommentListsBean.ImgsBean> imgs) {
        this.imgs = imgs;
    }

    private void showImages(List<String> imgs) {
        // Wraps the URL list in a ParamBean so it can travel as a single JSON string extra.
        ParamBean bean = new ParamBean();
        bean.setImgs(imgs);

        Intent intent = new Intent(getContext(), ShowImageActiviy.class);
        // The receiving activity must parse this JSON back into the same ParamBean shape to get
        // the list.
        intent.putExtra("param", new Gson().toJson(bean));
        getContext().startActivity(intent);
    }
}
