/*
 * Confirmation dialog built around a HomeProxyBean: the header image, title, subtitle and
 * phone-plus-name line come from bind, and the close image shows only when the bean asks for it.
 * After the views are bound, setupClickListeners gives the content and both buttons rounded
 * backgrounds and routes cancel, confirm and close to the DialogPresenter. Confirm passes the
 * bound bean's phone to the presenter.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.rpc.bean.HomeProxyBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_proxy_layout)
public class ProxyDialogView extends AutoRelativeLayout implements ItemBinder<HomeProxyBean>, DialogView<HomeProxyBean> {

    @ViewById
    ImageView headerImage;

    @ViewById
    ImageView closeImage;

    @ViewById
    View contentView;

    @ViewById
    View cancelButton;

    @ViewById
    View sureButton;

    @ViewById
    TextView titleText;

    @ViewById
    TextView subTitleText;

    @ViewById
    TextView telNameText;

    /**
     * Null until setOnDialogEventListener runs; every click handler checks it, so taps before then
     * do nothing.
     */
    DialogPresenter<HomeProxyBean,String> dialogListener;

    /**
     * Kept so the confirm button can send the phone of the last bean bound.
     */
    HomeProxyBean proxyBean;

    public ProxyDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void setupClickListeners(){
        // Corner radii and stroke width go to DrawableBuilder as plain numbers; the content gets a
        // radius of 16 and the buttons 8.
        contentView.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.WHITE)
                .cornerRadius(16)
                .build());

        // Cancel is outlined in the same red that fills the confirm button and colours the phone
        // number, so the three stay matched.
        cancelButton.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(8)
                .solidColor(Color.WHITE)
                .strokeWidth(2)
                .strokeColor(Color.parseColor("#e02e24"))
                .build());
        sureButton.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(8)
                .solidColor(Color.parseColor("#e02e24"))
                .build());
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener != null){
                    dialogListener.cancelAndClose();
                }
            }
        });

        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before bind are ignored, because confirm needs a bean for its phone.
                if(dialogListener != null && proxyBean != null){
                    dialogListener.confirm(proxyBean.getPhone());
                }
            }
        });

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener != null){
                    dialogListener.close();
                }
            }
        });
    }

    @Override
    public void bind(HomeProxyBean proxyBean) {
        this.proxyBean = proxyBean;
        // Only the proxy and union types change the header; any other type leaves whatever image
        // it already showed.
        if(proxyBean.getType() == HomeProxyBean.ProxyType.proxy){
            Picasso.with(getContext())
                    .load(R.mipmap.bg_dialog_proxy_proxy)
                    .into(headerImage);
        }else if(proxyBean.getType() == HomeProxyBean.ProxyType.union){
            Picasso.with(getContext())
                    .load(R.mipmap.bg_dialog_proxy_union)
                    .into(headerImage);
        }

        titleText.setText(proxyBean.getTitle());
        subTitleText.setText(proxyBean.getSubTitle());
        // Example: phone "12345" and name "Ann" give "12345Ann"; the span covers 0 to 5, so only
        // the phone digits turn red.
        SpannableString redString = new SpannableString(proxyBean.getPhone() + proxyBean.getName());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e02e24"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phone from taking the
        // red colour.
        redString.setSpan(colorSpan,0,proxyBean.getPhone().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        telNameText.setText(redString);

        // Only 1 shows the close image; 0 or any other value hides it and, with GONE, frees its
        // space.
        if(proxyBean.getShowClose() == 1){
            closeImage.setVisibility(VISIBLE);
        }else{
            closeImage.setVisibility(GONE);
        }
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.dialogListener = listener;
    }
}
