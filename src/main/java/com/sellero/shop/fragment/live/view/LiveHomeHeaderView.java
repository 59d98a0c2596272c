/*
 * Builds the header of the live home screen: a search box, an image banner, address and
 * sort-filter toggles, and a strip of notices that flips automatically. Once the layout fields are
 * bound, setupViews styles the views and attaches their listeners. Each call to updateData then
 * refills the banner and rebuilds the notice views. Taps post tagged EventBus events, and
 * getAddressSelect restores the address label when a selection arrives. The filter popup is
 * created on the first toggle and reused after that, and the width measured at creation is used to
 * center it under its anchor.
 */
package com.sellero.shop.fragment.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.item.HomeBannerItemsBean;
import com.sellero.shop.rpc.bean.item.HomeNoticeItemBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The layout is inflated and the annotated fields are bound by LiveHomeHeaderView_, so every view
 * field stays null until that subclass's onFinishInflate has run.
 */
@EViewGroup(R.layout.view_header_live_home_layout)
public class LiveHomeHeaderView extends AutoLinearLayout {

    @ViewById
    TextView searchView, addressText, filterText;
    @ViewById
    BGABanner banner;
    @ViewById
    View addressLayout, filterLayout;
    @ViewById
    CheckBox addressCheckBox, filterCheckBox;
    @ViewById
    TextView noticeTipsText, noticeMoreText;
    @ViewById
    AutoLinearLayout itemLayout;
    @ViewById
    AutoLinearLayout allNoticeLayout;
    @ViewById
    ViewFlipper noticeFlipper;
    /**
     * getAddressSelect subscribes on this tag. The address tap posts under a different tag,
     * "tag_show_address_select".
     */
    public static final String ADDRESS_SELECT_TAG = "tag_address_select";
    /**
     * Stays null until the first toggleFilterPopup call, which builds the popup through
     * initFilterPopup.
     */
    PopupWindow filterPopup;
    /**
     * Measured width of the popup content, set in initFilterPopup and used to center the popup
     * under the anchor.
     */
    int popupWidth = 0;

    public LiveHomeHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    @AfterViews
    void setupViews(){

        // Gives the search box a white fill, a grey outline and rounded corners with a radius of
        // 30.
        searchView.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.WHITE)
                .strokeColor(Color.parseColor("#aaaaaa"))
                .cornerRadius(30).build());

        banner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean feedImage, int position) {
                // Picasso loads each item's image URL asynchronously into the ImageView that the
                // banner supplies for that position.
                com.squareup.picasso.Picasso.with(getContext()).load(feedImage.getImage()).into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean feedImage, int position) {
                String router = feedImage.getType();
                String path = feedImage.getData();
                // Items without a type are not clickable targets. Otherwise the bundle carries the
                // title, type and data under the keys "detail", "jumpType" and "jumpData", and the
                // type selects the route.
                if (router != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", feedImage.getTitle());
                    bundle.putString("jumpType", router);
                    bundle.putString("jumpData", path);
                    UrlRouter.route(getContext(), router, bundle);
                }
            }
        });

        addressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the up arrow and red text while a selection is pending.
                // getAddressSelect switches back to the down arrow and dark text.
                addressCheckBox.setButtonDrawable(R.mipmap.icon_filter_up);
                addressText.setTextColor(Color.parseColor("#ff0000"));
                EventBus.getDefault().post("tag_show_address_select", new Object[]{true});
            }
        });

        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search through the hybrid jumper, using a scheme URL that selects the live
                // search type.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://search?type=search_type_live");
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });

        filterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPopup(v);
            }
        });

        // 直播公告文字标题修改颜色
        SpannableString spStr = new SpannableString("直播公告");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e60101"));
        // The span covers indexes 2 and 3 of the four-character label, so only the last two
        // characters are red and the first two keep the default color.
        spStr.setSpan(colorSpan, 2, 4, 0);
        noticeTipsText.setText(spStr);

        // The incoming notice rises from below while the outgoing one leaves upward, and both
        // animations take one second.
        noticeFlipper.setInAnimation(createInAnimation());
        noticeFlipper.setOutAnimation(createOutAnimation());
    }

    // Slides the next notice in from below
    protected Animation createInAnimation() {

        // Y runs from 1.0 to 0.0 of the parent height, so the view starts one full height below
        // its slot. The accelerate interpolator makes it speed up as it arrives.
        TranslateAnimation mInAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT,1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        mInAnim.setDuration(1000);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        mInAnim.setInterpolator(interpolator);
        return mInAnim;
    }

    // Slides the current notice out to the top
    protected Animation createOutAnimation() {

        // Y runs from 0.0 to -1.0 of the parent height, moving the current notice fully above the
        // flipper.
        TranslateAnimation mOutAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT,0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        mOutAnim.setDuration(1000);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        mOutAnim.setInterpolator(interpolator);

        return mOutAnim;
    }

    /**
     * A null address leaves everything unchanged, including the up arrow. An empty string shows
     * the default label. Any other value shows the address itself.
     */
    @Subscriber(tag = ADDRESS_SELECT_TAG)
    void getAddressSelect(String address){
        if (address != null){
            if (address.length() == 0){
                addressText.setText("地区");
            }else {
                addressText.setText(address);
            }
            addressCheckBox.setButtonDrawable(R.mipmap.icon_filter_down);
            addressText.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * A null banner list hides the banner. A non-null list keeps it visible, and with 0 or 1 items
     * autoplay and swiping are turned off. For example, with 3 images both are turned on.
     */
    public void updateData(List<HomeBannerItemsBean> guideImages, final List<HomeNoticeItemBean> noticeBeans){

        if (guideImages != null){
            banner.setVisibility(VISIBLE);
            if (guideImages.size() <= 1){
                banner.setAutoPlayAble(false);
                banner.setAllowUserScrollable(false);
            }else{
                banner.setAutoPlayAble(true);
                banner.setAllowUserScrollable(true);
            }
            banner.setData(guideImages,null);
        }else {
            banner.setVisibility(GONE);
        }

        // A null or empty notice list hides the whole notice area. Otherwise the flipper is
        // emptied first, so that repeated calls do not pile up old notice views.
        if (noticeBeans != null && !noticeBeans.isEmpty()){

            allNoticeLayout.setVisibility(VISIBLE);
            noticeFlipper.removeAllViews();

            for (final HomeNoticeItemBean noticeItem : noticeBeans){
                TextView textView = new TextView(getContext());
                // Both dimensions are MATCH_PARENT, so each notice fills the flipper and exactly
                // one shows at a time. The notice bean is also stored as the view's tag.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                textView.setText(noticeItem.getTitle());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine();
                textView.setTag(noticeItem);
                textView.setCompoundDrawablePadding(15);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_home_index_notice_hot,0,0,0);

                // The listener captures the final noticeItem from the loop, so each view routes
                // with its own notice's title, data and type.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("detail", noticeItem.getTitle());
                        bundle.putString("jumpData", noticeItem.getData());
                        bundle.putString("jumpType", noticeItem.getType());
                        UrlRouter.route(getContext(), noticeItem.getType(), bundle);
                    }
                });
                textView.setLayoutParams(lp);
                noticeFlipper.addView(textView);
            }

            // Starts or continues automatic cycling through the newly added notices, using the
            // animations set in setupViews.
            noticeFlipper.startFlipping();
        }else {
            allNoticeLayout.setVisibility(GONE);
        }

    }

    /**
     * The popup has three states. On the first call it is built and shown. If it is showing, it is
     * dismissed. If it is hidden, it is shown again. The x offset centers it under the anchor: for
     * an anchor 360 px wide and a popup 200 px wide, 180 - 100 = 80. The y offset is 1 px.
     */
    void toggleFilterPopup(View anchor){

        if (filterPopup != null){
            if (filterPopup.isShowing()){
                // Dismissing also fires the listener set in initFilterPopup, which applies the
                // same arrow and color reset.
                filterPopup.dismiss();
                filterCheckBox.setButtonDrawable(R.mipmap.icon_filter_down);
                filterText.setTextColor(Color.parseColor("#333333"));
            }else {
                filterPopup.showAsDropDown(anchor, anchor.getWidth() / 2 - popupWidth / 2, 1);
                filterCheckBox.setButtonDrawable(R.mipmap.icon_filter_up);
                filterText.setTextColor(Color.parseColor("#ff0000"));
            }
        }else {
            initFilterPopup();
            // popupWidth has been set by initFilterPopup just before this line, so the centering
            // offset is already correct on the first show.
            filterPopup.showAsDropDown(anchor, anchor.getWidth() / 2 - popupWidth / 2, 1);
            // Replaces the transparent PaintDrawable set in initFilterPopup with a grey
            // background. This happens only on the first creation.
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dfdfdf")));
            filterCheckBox.setButtonDrawable(R.mipmap.icon_filter_up);
            filterText.setTextColor(Color.parseColor("#ff0000"));
        }

    }

    /**
     * The content is inflated with a null parent, so its size comes only from the explicit measure
     * below.
     */
    void initFilterPopup(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.filter_pop_layout,null);

        final Button filterButtonZH = (Button) contentView.findViewById(R.id.bt_zh);
        final Button filterButtonView = (Button) contentView.findViewById(R.id.bt_view);
        final Button filterButtonTime = (Button) contentView.findViewById(R.id.bt_time);
        // WRAP_CONTENT in both directions lets the popup take the content's natural size.
        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        // 让contentView 先进行measure 测量后，才可以计算contentView的代销
        contentView.measure(0,0);
        // MeasureSpec 0 means UNSPECIFIED, so the content reports its natural width before it has
        // ever been shown.
        popupWidth = contentView.getMeasuredWidth();

        // Outside touches, a background and focus together let a tap outside the popup dismiss it.
        // The dismiss listener then restores the down arrow and dark text, whatever caused the
        // dismissal.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new PaintDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterCheckBox.setButtonDrawable(R.mipmap.icon_filter_down);
                filterText.setTextColor(Color.parseColor("#333333"));
            }
        });

        // Each of the three buttons posts its sort key under "tag_show_filter_select": an empty
        // string here, "view" and "time" for the others. It then updates the label, marks itself
        // as the only selected button and closes the popup.
        filterButtonZH.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("tag_show_filter_select", new Object[]{""});
                filterText.setText("综合");
                filterButtonZH.setSelected(true);
                filterButtonView.setSelected(false);
                filterButtonTime.setSelected(false);
                filterPopup.dismiss();
            }
        });

        filterButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("tag_show_filter_select", new Object[]{"view"});
                filterText.setText("浏览量");
                filterButtonView.setSelected(true);
                filterButtonZH.setSelected(false);
                filterButtonTime.setSelected(false);
                filterPopup.dismiss();
            }
        });

        filterButtonTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("tag_show_filter_select", new Object[]{"time"});
                filterText.setText("开播时间");
                filterButtonTime.setSelected(true);
                filterButtonView.setSelected(false);
                filterButtonZH.setSelected(false);
                filterPopup.dismiss();
            }
        });

    }
}
