/*
 * Subclass that inflates the live banner row layout into itself, binds the eight view fields, and
 * attaches a TextWatcher that forwards afterTextChanged to onTextEdited. The constructor registers
 * this object with a private notifier. onFinishInflate inflates once and sends a view lookup
 * through it, which calls onViewChanged. build runs onFinishInflate right away, so rows made with
 * it have their fields and watcher in place before bind sets any text. Without the watcher,
 * neither the delete controls nor the adapter listener would react to edits.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveBannerItemView_ extends LiveBannerItemView
        implements OnViewChangedListener {

    /**
     * Set before inflating, so a second onFinishInflate neither attaches the layout again nor adds
     * a second watcher.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier viewFinder_ = new OnViewChangedNotifier();

    public LiveBannerItemView_(Context context) {
        super(context);
        init_();
    }

    public static LiveBannerItemView build(Context context) {
        LiveBannerItemView_ instance = new LiveBannerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_item_live_banner_layout, this);
            viewFinder_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveBannerItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just to register this object, then restores the one
        // that was current before.
        OnViewChangedNotifier viewnotifier1 = OnViewChangedNotifier.replaceNotifier(viewFinder_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewnotifier1);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        urlInput = ((EditText) hasviews.findViewById(R.id.et_banner_url));
        urlDeleteText = ((TextView) hasviews.findViewById(R.id.tv_banner_url_delete));
        urlDeleteLine = hasviews.findViewById(R.id.view_line_url_delete);
        bannerPic = ((ImageView) hasviews.findViewById(R.id.iv_live_banner));
        addPicIcon = ((ImageView) hasviews.findViewById(R.id.iv_live_banner_add_pic));
        replacePicIcon = ((ImageView) hasviews.findViewById(R.id.iv_live_banner_replace_pic));
        picLayout = ((AutoRelativeLayout) hasviews.findViewById(R.id.arl_banner_pic));
        deleteButton = ((Button) hasviews.findViewById(R.id.btnDelete));
        // Looks up the same view as urlInput again, only to attach the watcher. If the id is
        // absent, no watcher is attached and edits go unreported.
        TextView textView = (TextView) hasviews.findViewById(R.id.et_banner_url);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Receives the final text after every change, including the setText calls made
                    // by bind and by the delete text. This is why onTextEdited needs
                    // ignoreNextChange.
                    onTextEdited(s);
                }
            });
        }
    }
}
