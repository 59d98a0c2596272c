/*
 * Fragment-style subclass of ApplyRefundActivity registered with the router as appalu_refund,
 * taking seven string parameters. onCreate swaps in viewHelper, registers itself and runs
 * setupSubmit to copy the arguments into fields before the parent's onCreate; onCreateView returns
 * the parent's view or inflates the refund layout; onViewCreated triggers onViewChanged, which
 * binds eleven views and calls setupViews. The nested FragmentBuilder_ stores values under the
 * keys setupSubmit reads.
 */
package com.sellero.shop.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "appalu_refund", stringParams = {"morder_sn", "goods_name", "imgurl", "total_money", "integral_cost", "spec_des", "goods_id"})
public final  class ApplyRefundActivity_ extends ApplyRefundActivity
		implements
		HasViews,
		OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier must be swapped before injectAnnotations registers this listener and
		// restored after super.onCreate, or registration would go to whatever notifier was
		// current.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
		injectAnnotations(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Null until onCreateView stores the root, and again after onDestroyView.
		return (this.rootView == null ? null: this.rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if ((this.rootView == null)) {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// container.
			this.rootView = inflater.inflate(R.layout.activity_appaly_refund,
					container, false);
		}
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The same eleven view fields onViewChanged assigns are cleared, so none outlive the
		// destroyed view.
		this.rootView = null;
		this.ReasonEditText = null;
		this.toolbar = null;
		this.productHeadImage = null;
		this.uploadVoucherImage = null;
		this.productDescText = null;
		this.companyText = null;
		this.moneyText = null;
		this.productTitleText = null;
		this.selectText = null;
		this.commitButton = null;
		this.productDetailLayout = null;
	}

	private void injectAnnotations(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// setupSubmit copies the arguments into fields here, before super.onCreate, so the
		// parent's onCreate already sees them.
		setupSubmit();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens after the parent's onViewCreated returns, so that method sees unbound
		// view fields on a first view.
		this.viewHelper.notifyViewChanged(this);
	}

	// These seven keys equal the Router stringParams; imgurl fills goodsImageUrl and morder_sn
	// fills orderSn, while the others fill like-named fields.
	public static final String GOODS_NAME2 = "goods_name";

	public static final String TOTAL_MONEY2 = "total_money";

	public static final String IMGURL = "imgurl";

	public static final String INTEGRAL_COST2 = "integral_cost";

	public static final String GOODS_ID2 = "goods_id";

	public static final String SPEC_DES2 = "spec_des";

	public static final String MORDER_SN2 = "morder_sn";

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.ReasonEditText = ((EditText) hasViews
				.findViewById(R.id.other_reson));
		this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
		this.productHeadImage = ((ImageView) hasViews
				.findViewById(R.id.imgProductHead));
		this.uploadVoucherImage = ((ImageView) hasViews
				.findViewById(R.id.upload_voucher));
		this.productDescText = ((TextView) hasViews
				.findViewById(R.id.tvProductDesc));
		this.companyText = ((TextView) hasViews.findViewById(R.id.Company));
		this.moneyText = ((TextView) hasViews.findViewById(R.id.money));
		this.productTitleText = ((TextView) hasViews
				.findViewById(R.id.tvProductTitle));
		this.selectText = ((TextView) hasViews
				.findViewById(R.id.tvappaly_select));
		this.commitButton = ((Button) hasViews
				.findViewById(R.id.appaly_refund_commit));
		this.productDetailLayout = ((AutoRelativeLayout) hasViews
				.findViewById(R.id.arlProduceDetail));
		// setupViews runs after all eleven fields are assigned; an id absent from the inflated
		// layout leaves its field null.
		this.setupViews();
	}

	private void setupSubmit() {
		Bundle args = this.getArguments();
		// With no arguments bundle every field keeps its current value; a key present with a null
		// value overwrites the field with null.
		if (args != null) {
			if (args.containsKey(GOODS_NAME2)) {
				this.goodsName = args.getString(GOODS_NAME2);
			}
			if (args.containsKey(TOTAL_MONEY2)) {
				this.totalMoney = args.getString(TOTAL_MONEY2);
			}
			if (args.containsKey(IMGURL)) {
				this.goodsImageUrl = args.getString(IMGURL);
			}
			if (args.containsKey(INTEGRAL_COST2)) {
				this.integralCost = args.getString(INTEGRAL_COST2);
			}
			if (args.containsKey(GOODS_ID2)) {
				this.goodsId = args.getString(GOODS_ID2);
			}
			if (args.containsKey(SPEC_DES2)) {
				this.specDes = args.getString(SPEC_DES2);
			}
			if (args.containsKey(MORDER_SN2)) {
				this.orderSn = args.getString(MORDER_SN2);
			}
		}
	}

	public static class FragmentBuilder_
			extends
			org.androidannotations.api.builder.FragmentBuilder {

		public ApplyRefundActivity build() {
			// Returned as the parent type; each call makes a new instance carrying the builder's
			// args.
			ApplyRefundActivity_ fragment = new ApplyRefundActivity_();
			fragment.setArguments(this.args);
			return fragment;
		}

		public FragmentBuilder_ goodsName(String goodsName) {
			// putString with a null value still stores the key, so setupSubmit will assign null
			// rather than keep the field's prior value.
			this.args.putString(GOODS_NAME2, goodsName);
			return this;
		}

		public FragmentBuilder_ totalMoney(String totalMoney) {
			this.args.putString(TOTAL_MONEY2, totalMoney);
			return this;
		}

		public FragmentBuilder_ imgUrl(String imgUrl) {
			this.args.putString(IMGURL, imgUrl);
			return this;
		}

		public FragmentBuilder_ integralCost(String integralCost) {
			this.args.putString(INTEGRAL_COST2, integralCost);
			return this;
		}

		public FragmentBuilder_ goodsId(String goodsId) {
			this.args.putString(GOODS_ID2, goodsId);
			return this;
		}

		public FragmentBuilder_ specDes(String specDes) {
			this.args.putString(SPEC_DES2, specDes);
			return this;
		}

		public FragmentBuilder_ morderSn(String morderSn) {
			this.args.putString(MORDER_SN2, morderSn);
			return this;
		}
	}
}
