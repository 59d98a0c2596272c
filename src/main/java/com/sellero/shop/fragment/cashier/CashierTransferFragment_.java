/*
 * Concrete transfer fragment that wires its views. onCreate routes listener registration into its
 * own notifier. onCreateView inflates the transfer layout when the parent supplies no view.
 * onViewCreated then triggers onViewChanged, which looks up the toolbar and the submit text, sends
 * its clicks to onBackAction and calls setupToolbar. The nested FragmentBuilder_ creates instances
 * carrying the builder's arguments, and this is how the transfer action holder obtains its
 * fragment. The class is registered as the cashier_transfer route.
 */
package com.sellero.shop.fragment.cashier;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "cashier_transfer")
public final class CashierTransferFragment_ extends CashierTransferFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;

  private TextView submitButton;

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only while super.onCreate runs, so registerCallbacks puts this
    // fragment into annotationHelper. Restoring the previous notifier afterwards keeps
    // registrations made elsewhere separate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    registerCallbacks(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups go through the inflated root, so a call before onCreateView or after onDestroyView
    // returns null instead of failing.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout is inflated with attachToRoot false because the fragment manager attaches the
    // view to the container itself.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_cashier_transfer_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clears the root and the view fields so the destroyed views can be released while the
    // fragment instance itself may still be kept on the back stack.
    rootView = null;

    toolbar = null;
    titleText = null;
  }

  private void registerCallbacks(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged once the root exists, so the findViewById calls inside it can resolve.
    annotationHelper.notifyViewChanged((HasViews)this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    titleText = ((TextView) hasViews.findViewById(R.id.tv_transfer_submit));
    // The click handler is set only when tv_transfer_submit is found; setupToolbar runs either
    // way, and toolbar may then be null.
    if (titleText != null) {
      submitButton = titleText;
      submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CashierTransferFragment_.this.onBackAction();
        }
      });
    }
    setupToolbar();
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

    public CashierTransferFragment build() {
      CashierTransferFragment_ fragment_ = new CashierTransferFragment_();
      // args comes from the FragmentBuilder base class, so extras put on the builder before
      // build() become the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
