/*
 * Builds an AllAppendImgsItemView by inflating its image layout into itself and then filling the
 * imageView field by id lookup. init registers this object with its own notifier. build constructs
 * the view and calls onFinishInflate itself, and that call inflates and notifies, which runs
 * onViewChanged.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllAppendImgsItemView_ extends AllAppendImgsItemView
    implements OnViewChangedListener {

  private boolean viewInflated = false;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public AllAppendImgsItemView_(Context context) {
    super(context);
    init();
  }

  public static AllAppendImgsItemView build(Context context) {
    AllAppendImgsItemView_ instance = new AllAppendImgsItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override public void onFinishInflate() {
    // The flag keeps the layout from being inflated twice when the framework also calls
    // onFinishInflate after build did.
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.view_item_imgs_layout, this);
      notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return AllAppendImgsItemView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void init() {
    // The static notifier is swapped in only for the registration and then restored, so the
    // listener lands on this view's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public void onViewChanged(HasViews hasViews) {
    imageView = (ImageView) hasViews.findViewById(R.id.imageview);
  }
}
