/*
 * Fragment subclass registered with the router as apply_for_after_sale, taking seven string
 * parameters. onCreate installs its own notifier, registers itself and copies the arguments bundle
 * into the parent's fields before the parent's onCreate runs; onCreateView uses the parent's view
 * or inflates the layout; onViewCreated fires the notifier so onViewChanged binds five views and
 * calls setupViews. FragmentBuilder_ writes under the same keys loadArguments reads, so a fragment
 * made by builder().build() arrives with them set.
 */
package com.sellero.shop.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value="apply_for_after_sale", stringParams={"morder_sn", "goods_name", "imgurl", "total_money", "integral_cost", "spec_des", "goods_id"})
public final  class ApplyForAfterSaleFragment_
		extends
		ApplyForAfterSaleFragment
		implements
		HasViews,
		OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier it displaces; swapping first makes the registration
		// inside injectAnnotations land on viewHelper, and the restore after super.onCreate puts
		// the previous one back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
		injectAnnotations(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Lookups go through the root view only, so they yield null before onCreateView and after
		// onDestroyView.
		return (this.rootView == null ? null : this.rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A non-null view from the parent wins; otherwise the layout is inflated with attachToRoot
		// false, since the fragment manager adds the returned view to the container itself.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if ((this.rootView == null)) {
			this.rootView = inflater.inflate(R.layout.activity_appaly_for_after_sale, container, false);
		}
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared after super so the fragment keeps no views of the destroyed hierarchy; a new
		// view brings a new onViewChanged that binds them again.
		this.rootView = null;
		this.toolbar = null;
		this.productDetailLayout = null;
		this.productDescText = null;
		this.productTitleText = null;
		this.productHeadImage = null;
	}

	private void injectAnnotations(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Runs before super.onCreate, so the parent's onCreate already sees the argument fields.
		loadArguments();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The parent's onViewCreated runs before the views are bound, so on a first view it still
		// sees these fields as null.
		this.viewHelper.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.toolbar = ((Toolbar) hasViews.findViewById(com.sellero.shop.R.id.toolbar));
		this.productDetailLayout = ((AutoRelativeLayout) hasViews.findViewById(com.sellero.shop.R.id.arlProduceDetail));
		this.productDescText = ((TextView) hasViews.findViewById(com.sellero.shop.R.id.tvProductDesc));
		this.productTitleText = ((TextView) hasViews.findViewById(com.sellero.shop.R.id.tvProductTitle));
		this.productHeadImage = ((ImageView) hasViews.findViewById(com.sellero.shop.R.id.imgProductHead));
		// setupViews runs only after all five fields are assigned; an id missing from the layout
		// leaves its field null.
		this.setupViews();
	}

	private void loadArguments() {
		Bundle args = this.getArguments();
		// Only keys present in the bundle overwrite a field; a missing key keeps the field's
		// current value, while a key stored with a null value sets the field to null.
		if (args!= null) {
			if (args.containsKey(ApplyForAfterSaleFragment_.GOODS_NAME3)) {
				this.goodsName = args.getString(ApplyForAfterSaleFragment_.GOODS_NAME3);
			}
			if (args.containsKey(ApplyForAfterSaleFragment_.TOTAL_MONEY3)) {
				this.totalMoney = args.getString(ApplyForAfterSaleFragment_.TOTAL_MONEY3);
			}
			if (args.containsKey(ApplyForAfterSaleFragment_.IMGURL2)) {
				this.imgUrl = args.getString(ApplyForAfterSaleFragment_.IMGURL2);
			}
			if (args.containsKey(ApplyForAfterSaleFragment_.INTEGRAL_COST3)) {
				this.integralCost = args.getString(ApplyForAfterSaleFragment_.INTEGRAL_COST3);
			}
			if (args.containsKey(ApplyForAfterSaleFragment_.GOODS_ID3)) {
				this.goodsId = args.getString(ApplyForAfterSaleFragment_.GOODS_ID3);
			}
			if (args.containsKey(ApplyForAfterSaleFragment_.SPEC_DES2)) {
				this.specDes = args.getString(ApplyForAfterSaleFragment_.SPEC_DES2);
			}
			if (args.containsKey(ApplyForAfterSaleFragment_.MORDER_SN3)) {
				this.morderSn = args.getString(ApplyForAfterSaleFragment_.MORDER_SN3);
			}
		}
	}

	// Each key is the same string as one Router stringParams entry, for example spec_des.
	public static final String SPEC_DES2 = "spec_des";

	public static final String MORDER_SN3 = "morder_sn";

	public final static String GOODS_NAME3 = "goods_name";

	public final static String TOTAL_MONEY3 = "total_money";

	public final static String IMGURL2 = "imgurl";

	public final static String INTEGRAL_COST3 = "integral_cost";

	public final static String GOODS_ID3 = "goods_id";

	public static class FragmentBuilder_
			extends
			org.androidannotations.api.builder.FragmentBuilder {


		public ApplyForAfterSaleFragment build() {
			// Each call makes a new fragment and gives it the builder's args bundle, so values set
			// on the builder beforehand become its arguments.
			ApplyForAfterSaleFragment_ fragment = new ApplyForAfterSaleFragment_();
			fragment.setArguments(this.args);
			return fragment;
		}

		public FragmentBuilder_ goodsName(String goodsName) {
			this.args.putString(ApplyForAfterSaleFragment_.GOODS_NAME3, goodsName);
			return this;
		}

		public FragmentBuilder_ totalMoney(String totalMoney) {
			this.args.putString(ApplyForAfterSaleFragment_.TOTAL_MONEY3, totalMoney);
			return this;
		}

		public FragmentBuilder_ imgUrl(String imgUrl) {
			this.args.putString(ApplyForAfterSaleFragment_.IMGURL2, imgUrl);
			return this;
		}

		public FragmentBuilder_ integralCost(String integralCost) {
			this.args.putString(ApplyForAfterSaleFragment_.INTEGRAL_COST3, integralCost);
			return this;
		}

		public FragmentBuilder_ goodsId(String goodsId) {
			this.args.putString(ApplyForAfterSaleFragment_.GOODS_ID3, goodsId);
			return this;
		}

		public FragmentBuilder_ specDes(String specDes) {
			this.args.putString(ApplyForAfterSaleFragment_.SPEC_DES2, specDes);
			return this;
		}

		public FragmentBuilder_ morderSn(String morderSn) {
			this.args.putString(ApplyForAfterSaleFragment_.MORDER_SN3, morderSn);
			return this;
		}

	}

}
