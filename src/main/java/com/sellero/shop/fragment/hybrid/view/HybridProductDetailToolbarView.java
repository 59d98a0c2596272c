/*
 * Toolbar for the product detail screen, made of a cart badge, a share image and three radio tabs
 * in a tab group. bindClickListeners turns tab clicks into segment indices for the listener given
 * to setOnProductDetailToolbarViewListener. selectTab moves the group from code. getUpdateData is
 * marked as a subscriber for cart-count results tagged "tag_update_car_num_result" and shows or
 * hides the badge. The view fields are assigned by the subclass before bindClickListeners runs, so
 * the setters below need those views to exist first.
 */
package com.sellero.shop.fragment.hybrid.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.ProductDetailFragment;
import com.sellero.shop.rpc.CartNumsModel_;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.simple.eventbus.Subscriber;

@EViewGroup(value = R.layout.view_hybrid_product_detail_toolbar_menu_layout)
public class HybridProductDetailToolbarView
        extends AutoLinearLayout
{

    @ViewById
    BGABadgeImageView cartBadge;
    @ViewById
    ImageView       shareImage;
    @ViewById
    RadioButton     goodRadio, detailRadio, commentRadio;
    @ViewById
    AutoRadioGroup  tabGroup;

    /**
     * May be null; every tab click checks it, so clicks before a listener is set are ignored.
     */
    ProductDetailFragment.ProductDetailToolbarListener productDetailToolbarListener;

    public HybridProductDetailToolbarView(Context context) {
        super(context);
        // The toolbar fills its parent in both directions, and right gravity pushes its children
        // to the right edge.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.RIGHT);
    }

    @AfterViews
    void bindClickListeners() {
        // Segment indices sent are good 0, comment 1 and detail 2, so detail and comment do not
        // follow the order in which their buttons are wired here.
        goodRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetailToolbarListener != null){
                    productDetailToolbarListener.onSegmentSelected(0);
                }
            }
        });

        detailRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetailToolbarListener != null){
                    productDetailToolbarListener.onSegmentSelected(2);
                }
            }
        });

        commentRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetailToolbarListener != null){
                    productDetailToolbarListener.onSegmentSelected(1);
                }
            }
        });
    }

    public void setOnProductDetailToolbarViewListener(ProductDetailFragment.ProductDetailToolbarListener productDetailToolbarListener){
        this.productDetailToolbarListener = productDetailToolbarListener;
    }

    /**
     * Only changes the group's selected tab; this method does not call
     * productDetailToolbarListener itself.
     */
    public void selectTab(int position){
        tabGroup.setCurrentTab(position);
    }

    @Subscriber(tag = "tag_update_car_num_result")
    void getUpdateData(CartNumsModel_ result) {
        // With code 1, a count of "0" hides the badge. Any other count, including null, is shown
        // only when a user is signed in; otherwise the badge is left as it was. For example, "3"
        // with a user shows "3". Any other code hides the badge.
        if (result.getCode() == 1) {
            if (TextUtils.equals(result.getCart_nums(), "0")) {
                cartBadge.hiddenBadge();
            } else {
                if (AppGlobals.currentUser != null) {
                    cartBadge.showTextBadge(result.getCart_nums());
                }
            }
        } else {
            cartBadge.hiddenBadge();
        }
    }

    public void setImgCartBackground(@DrawableRes int res) {
        cartBadge.setImageResource(res);
    }

    public void setImgShareBackground(@DrawableRes int res) {
        shareImage.setImageResource(res);
    }

    public void setOnImgCartClickListener(OnClickListener listener) {
        cartBadge.setOnClickListener(listener);
    }

    public void setOnImgShareClickListener(OnClickListener listener) {
        shareImage.setOnClickListener(listener);
    }
}
