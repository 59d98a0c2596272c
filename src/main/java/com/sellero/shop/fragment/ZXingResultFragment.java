/*
 * Shows a scanned-code result by extending ZxingResultFragment: it reads the text argument into
 * resultText, inflates the result layout and binds the toolbar, the result view and the copy
 * button. During onCreate it registers itself with its own view notifier. onViewCreated then fires
 * that notifier, which calls onViewChanged to look views up through findViewById and run
 * setupViews. Instances come from ZXingResultFragmentBuilder, which stores the text in the
 * arguments Bundle, and onDestroyView drops the view references set here.
 */
package com.sellero.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.shop.R;

@com.github.mzule.activityrouter.annotation.Router(value = "zxing_result")
public final class ZXingResultFragment
    extends ZxingResultFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  public static final String ARG_TEXT = "text";

  private View rootView;

  private Button copyButton2;

  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration made in initAnnotations lands on
    // viewNotifier; the previous notifier is restored after super.onCreate so other setups keep
    // their own.
    org.androidannotations.api.view.OnViewChangedNotifier previousViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView; in that case onViewChanged gets
    // null views and attaches no copy listener.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The superclass may supply its own view; the result layout is inflated only when it returns
    // null, with attachToRoot false because the fragment manager attaches it.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_zxing_result_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    toolbar = null;
    resultView = null;
    copyButton = null;
    copyButton2 = null;
  }

  private void initAnnotations(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    readArguments();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must follow onCreateView, since onViewChanged finds views through findViewById, which reads
    // rootView.
    viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static ZXingResultFragmentBuilder newBuilder() {
    return new ZXingResultFragmentBuilder();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    resultView = (TextView) hasViews.findViewById(R.id.tvResult);
    copyButton = (Button) hasViews.findViewById(R.id.btnCopy);
    if (copyButton != null) {
      copyButton2 = copyButton;
      copyButton2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          copyResult();
        }
      });
    }
    // setupViews runs only after all view fields above are assigned.
    setupViews();
  }

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey(ARG_TEXT)) {
        // Without the key, resultText keeps whatever value the superclass gives it.
        resultText = args.getString(ARG_TEXT);
      }
    }
  }

  public static class ZXingResultFragmentBuilder
      extends org.androidannotations.api.builder.FragmentBuilder {

    /**
     * args is the Bundle held by FragmentBuilder, so every text call made before this is carried
     * into the new fragment.
     */
    public ZxingResultFragment newInstance() {
      ZXingResultFragment fragment = new ZXingResultFragment();
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * Returns the builder so calls chain, as in newBuilder().text(s).build().
     */
    public ZXingResultFragmentBuilder text(String text) {
      args.putString(ARG_TEXT, text);
      return this;
    }

    @Override
    public Object build() {
      return newInstance();
    }
  }
}
