/*
 * Provides a coupon pop-up's content: a rounded panel that confirms when tapped, a close image
 * that cancels, and an icon chosen by the coupon type. setClickListeners applies the styling and
 * listeners once, after the views are filled. For each CouponBean, bind updates the icon and the
 * reminder text.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.rpc.bean.CouponBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_coupon_layout)
public class CouponDialogView extends AutoRelativeLayout implements DialogView<CouponBean> {

    @ViewById
    TextView remindText;
    @ViewById
    ImageView iconImage;
    @ViewById
    ImageView closeImage;
    @ViewById
    View backgroundView;
    /**
     * Null until setOnDialogEventListener runs; both handlers check it first.
     */
    DialogPresenter<CouponBean, Object> eventListener;


    public CouponDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void setClickListeners() {
        // The panel gets corner radius 25 with a fill and a stroke colour. It is also the confirm
        // target below.
        backgroundView.setBackgroundDrawable(
                DrawableBuilder
                        .create()
                        .cornerRadius(25)
                        .solidColor(Color.parseColor("#FE4070"))
                        .strokeColor(Color.parseColor("#FFBACB"))
                        .build());
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) eventListener.cancelAndClose();
            }
        });
        // A tap anywhere on the panel confirms with null, while the close image cancels.
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) eventListener.confirm(null);
            }
        });
    }

    @Override
    public void bind(CouponBean data) {
        // data must not be null. Types 1, 2 and 3 each load a different image resource through
        // Picasso. Any other type leaves iconImage as it was, so a reused view keeps the previous
        // coupon's icon.
        switch (data.getType()) {
            case 1:
                Picasso.with(getContext()).load(R.mipmap.bg_dialog_coupon_manjian).into(iconImage);
                break;
            case 2:
                Picasso.with(getContext()).load(R.mipmap.bg_dialog_coupon_xianjin).into(iconImage);
                break;
            case 3:
                Picasso.with(getContext()).load(R.mipmap.bg_dialog_coupon_jifen).into(iconImage);
                break;
        }
        // Runs after the switch, so the reminder text updates for every type, including unmatched
        // ones.
        remindText.setText(data.getRemind());
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }
}
