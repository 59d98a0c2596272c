/*
 * Subclass of HomeHeaderBrandView that inflates the brand layout into itself and assigns its
 * texts, images and slot containers. Construction registers this view on its own notifier. The
 * first onFinishInflate inflates once and fires onViewChanged, which looks up every child by id
 * and then installs the click listeners. Views made through build are ready for bind on return.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderBrandView_
        extends HomeHeaderBrandView
        implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier
            = new OnViewChangedNotifier();

    public HomeHeaderBrandView_(Context context) {
        super(context);
        setUp();
    }

    public static HomeHeaderBrandView build(Context context) {
        HomeHeaderBrandView_ instance = new HomeHeaderBrandView_(
                context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag means inflation and listener setup happen once per instance, even if
        // onFinishInflate is called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_home_index_header_brand_layout, this);
            viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderBrandView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * The previous notifier is restored after registration, so registrations made afterwards by
     * other views do not go to this one.
     */
    private void setUp() {
        OnViewChangedNotifier previousNotifier
                = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle
                = (TextView) hasViews
                .findViewById(R.id.tvTitle);
        tvSubTitle
                = (TextView) hasViews
                .findViewById(R.id.tvSubTitle);
        tvTitleRightTop
                = (TextView) hasViews
                .findViewById(R.id.tvTitleRightTop);
        tvSubTitleRightTop
                = (TextView) hasViews
                .findViewById(R.id.tvSubTitleRightTop);
        tvTitleRightBottom
                = (TextView) hasViews
                .findViewById(R.id.tvTitleRightBottom);
        tvSubTitleRightBottom
                = (TextView) hasViews
                .findViewById(R.id.tvSubTitleRightBottom);
        imgLeft
                = (ImageView) hasViews
                .findViewById(R.id.imgLeft);
        imgRightTop
                = (ImageView) hasViews
                .findViewById(R.id.imgRightTop);
        imgRightBottom
                = (ImageView) hasViews
                .findViewById(R.id.imgRightBottom);
        // The slot containers are held as plain View, so no cast is needed; the code only sets
        // their visibility and click listeners.
        arlRightTop
                = hasViews
                .findViewById(R.id.arlRightTop);
        arlRightBottom
                = hasViews
                .findViewById(R.id.arlRightBottom);
        // setClickListeners runs last because it attaches listeners to imgLeft, arlRightTop and
        // arlRightBottom, which must be assigned first.
        setClickListeners();
    }
}
