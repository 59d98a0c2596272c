/*
 * Fragment for a refund application on one order, reachable through a route that takes the order
 * number as a string parameter. onCreate reads the order number from the arguments before the
 * superclass runs. After the view is created, onViewChanged binds the reason input, the spinner,
 * the two buttons and the product layout, then calls init. The builder writes the same argument
 * key that injectFragmentArguments reads.
 */
package com.sellero.shop.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = OriginalAppealRefundActivity.ROUTE_NAME, stringParams = {OriginalAppealRefundActivity.ARG_ORDER_SN})
public final class OriginalAppealRefundActivity_ extends OriginalAppealRefundActivity
	implements HasViews, OnViewChangedListener 
{
	private View rootView;

	public static final String KEY_MORDER_SN = "morder_sn";

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in during injection so that registerOnViewChangedListener
		// attaches to viewNotifier; the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		this.initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Lookups go through rootView only and return null once onDestroyView has cleared it.
		return ((rootView == null) ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
            // Inflated only when the superclass supplies no view; attachToRoot is false because
            // the fragment manager attaches the view.
            rootView = inflater.inflate(R.layout.activity_original_appaly_refund, container, false);
        }

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		this.reasonEdit = null;
		this.backButton = null;
		this.reasonSpinner = null;
		this.selectedReasonText = null;
		this.commitButton = null;
		this.productLayout = null;
	}

	private void initInjection(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Runs before super.onCreate, so orderSn is already set when the superclass's onCreate
		// executes.
		this.injectFragmentArguments();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.viewNotifier.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.reasonEdit = ((EditText) hasViews.findViewById(R.id.other_reson));
		this.backButton = ((Button) hasViews.findViewById(R.id.appaly_refund_back));
		this.reasonSpinner = ((Spinner) hasViews.findViewById(R.id.appaly_select));
		this.selectedReasonText = ((TextView) hasViews.findViewById(R.id.tvappaly_select));
		this.commitButton = ((Button) hasViews.findViewById(R.id.appaly_refund_commit));
		this.productLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.arlProduceDetail));

		// init runs after all six fields are assigned; an id missing from the layout leaves its
		// field null.
		init();
	}

	/**
	 * Reads the order number from the fragment arguments.
	 */
	private void injectFragmentArguments() {
		Bundle args = getArguments();

		if (args != null) 
		{
			if (args.containsKey(KEY_MORDER_SN)) 
			{
				this.orderSn = args.getString(KEY_MORDER_SN);
			}
		}
	}

    public static class FragmentBuilder_ extends FragmentBuilder<OriginalAppealRefundActivity_.FragmentBuilder_, OriginalAppealRefundActivity> {

        @Override
        public OriginalAppealRefundActivity build() {
            OriginalAppealRefundActivity_ fragment = new OriginalAppealRefundActivity_();
            fragment.setArguments(args);
            return fragment;
        }

		/**
		 * Writes under KEY_MORDER_SN. A null value still creates the key, so
		 * injectFragmentArguments then sets orderSn to null.
		 */
		public FragmentBuilder_ setMorderSn(String morder_sn) {
			args.putString(KEY_MORDER_SN, morder_sn);
			return this;
		}
    }
}
