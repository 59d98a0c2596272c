package com.sellero.shop.fragment.hybrid.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.shop.R;

import org.androidannotations.api.d.b_2;
import org.androidannotations.api.d.c_2;

public final class HybridProductDetailToolbarView_
        extends HybridProductDetailToolbarView
        implements org.androidannotations.api.d.a_2, b_2
{

    private boolean alreadyInflated_ = false;

    private final c_2 onViewChangedNotifier_ = new c_2();

    public HybridProductDetailToolbarView_(Context context) {
        super(context);
        init_();
    }

    public static HybridProductDetailToolbarView build(Context context) {
        HybridProductDetailToolbarView_ instance = new HybridProductDetailToolbarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_hybrid_product_detail_toolbar_menu_layout, this);
            onViewChangedNotifier_.a((org.androidannotations.api.d.a_2) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        c_2 previousNotifier = c_2.a(onViewChangedNotifier_);
        c_2.a((b_2) this);
        c_2.a(previousNotifier);
    }

    @Override
    public void a(org.androidannotations.api.d.a_2 hasViews) {
        cartBadge = ((BGABadgeImageView) hasViews.findViewById(R.id.imgCart));
        shareImage = ((ImageView) hasViews.findViewById(R.id.imgShare));
        goodRadio = (RadioButton) hasViews.findViewById(R.id.rb_good);
        detailRadio = (RadioButton) hasViews.findViewById(R.id.rb_detail);
        commentRadio = (RadioButton) hasViews.findViewById(R.id.rb_comment);
        tabGroup = (AutoRadioGroup) hasViews.findViewById(R.id.arg_position);
        bindClickListeners();
    }

}
