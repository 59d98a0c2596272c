/*
 * Shows the result screen of a cashier charge. The "tag" argument is copied into status before the
 * superclass's onCreate runs, and the layout is inflated when the superclass supplies no view.
 * Once the view exists, the widgets are bound and the submit text view is wired to onBackAction.
 * initPending is true until onCreateView finishes and again after onDestroyView, and updateStatus
 * is ignored while it is set. A FragmentBuilder_ stores the tag in the argument bundle before the
 * fragment is created.
 */
package com.sellero.shop.fragment.cashier;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The router registers this fragment under the route name "cashier_charge_detail".
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cashier_charge_detail")
public final class CashierChargeDetailFragment_ extends CashierChargeDetailFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Argument key under which the builder stores the status text and readTagArgument reads it back.
   */
  public static final String TAG = "tag";

  private View rootView;

  private TextView submitButton;

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  /**
   * False only between the end of onCreateView and onDestroyView; updateStatus checks it.
   */
  private volatile boolean initPending = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing this fragment's own notifier makes the listener registration inside
    // registerCallbacks land on annotationHelper. The previous notifier is restored after
    // super.onCreate, so the swap stays limited to this call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    // Runs before super.onCreate, so status already holds the argument when the superclass's
    // onCreate runs.
    registerCallbacks(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before the view is created and after it is destroyed, so any widget looked up
    // in onViewChanged at those times comes back null.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view from the superclass takes precedence. The layout is inflated only when it returns
    // null, with attachToRoot false because the fragment's view is attached to the container for
    // it.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_cashier_charge_detail_layout, container, false);
    }
    // Cleared only after rootView is set, so from here on updateStatus can reach the views.
    initPending = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Dropping the view and widget references lets them be released while the fragment instance
    // itself stays alive.
    rootView = null;

    toolbar = null;
    successIcon = null;
    failedIcon = null;
    successText = null;
    failedText = null;
    statusText = null;

    // Setting the flag again makes updateStatus calls after this point do nothing until a new view
    // is created.
    initPending = true;
  }

  private void registerCallbacks(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    readTagArgument();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged on this fragment, now that findViewById can reach rootView.
    annotationHelper.notifyViewChanged((HasViews)this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    successIcon = ((ImageView) hasViews.findViewById(R.id.iv_cashier_center_charge_success));
    failedIcon = ((ImageView) hasViews.findViewById(R.id.iv_cashier_center_charge_failed));
    successText = ((TextView) hasViews.findViewById(R.id.tv_cashier_center_charge_success));
    failedText = ((TextView) hasViews.findViewById(R.id.tv_cashier_center_charge_failed));
    statusText = ((TextView) hasViews.findViewById(R.id.tv_cashier_center_detail_submit));
    // The back action is attached only when the layout contains the status view; without it, no
    // click handling is wired.
    if (statusText != null) {
      submitButton = statusText;
      submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CashierChargeDetailFragment_.this.onBackAction();
        }
      });
    }
    // Runs after every field is bound, so setupToolbar sees the toolbar found above.
    setupToolbar();
  }

  private void readTagArgument() {
    Bundle args = getArguments();
    if (args != null) {
      // When the key is absent, status keeps whatever value it already had.
      if (args.containsKey(TAG)) {
        status = args.getString(TAG);
      }
    }
  }

  @Override
  void updateStatus() {
    // While no view exists the call is dropped, not deferred.
    if (!this.initPending) { super.updateStatus(); }
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

    public CashierChargeDetailFragment build() {
      CashierChargeDetailFragment_ fragment_ = new CashierChargeDetailFragment_();
      // The new fragment receives the builder's bundle, so a tag set before build is readable in
      // onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ tag(String tag) {
      args.putString(TAG, tag);
      return this;
    }
  }
}
