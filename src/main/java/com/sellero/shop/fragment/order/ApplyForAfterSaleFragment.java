/*
 * Shows the after-sale request screen for one ordered product. The router opens it with string
 * parameters that AndroidAnnotations injects into the fields, and setupViews fills the toolbar,
 * image and text once the views are bound. Tapping the product row routes to its detail page with
 * the goods id, while the toolbar menu items open the main tab fragment at the home, message or
 * user tab. setupViews enables the options menu last, so onCreateOptionsMenu then inflates the
 * menu and forces its icons visible.
 */
package com.sellero.shop.fragment.order;

import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.activity.MainTabActivity;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.util.UrlRouter;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Method;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Each route parameter name matches a FragmentArg key constant declared at the bottom, so the
 * router's string extras land in the matching fields.
 */
@Router(value = "apply_for_after_sale", stringParams = {"morder_sn", "goods_name", "imgurl", "total_money", "integral_cost", "spec_des", "goods_id"})
@EFragment(value = R.layout.activity_appaly_for_after_sale)
public class ApplyForAfterSaleFragment
		extends
		BaseFragment {
	@FragmentArg(GOODS_NAME)
	String goodsName;
	@FragmentArg(TOTAL_MONEY)
	String totalMoney;
	@FragmentArg(IMGURL)
	String imgUrl;
	@FragmentArg(INTEGRAL_COST)
	String integralCost;
	@FragmentArg(GOODS_ID)
	String goodsId;
	@FragmentArg(SPEC_DES)
	String specDes;
	@FragmentArg(MORDER_SN)
	String morderSn;

	@ViewById
	Toolbar toolbar;

	@ViewById
	AutoRelativeLayout productDetailLayout;

	@ViewById
	TextView productDescText;

	@ViewById
	TextView productTitleText;

	/**
	 * 商品图标
	 */
	@ViewById
	ImageView productHeadImage;

	// Runs after the injected views are bound, so the ViewById fields are usable here; the host
	// activity must be a MainTabActivity for the action bar cast and a SupportActivity for menu
	// navigation.
	@AfterViews
	void setupViews() {
		toolbar.setTitle("申请售后");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
		com.bumptech.glide.Glide.with(this).load(imgUrl).into(productHeadImage);
		productDescText.setText(specDes);
		productTitleText.setText(goodsName);
		// The tap forwards only the goods id to the product_info route, under the same goods_id
		// key this fragment reads as its own argument.
		productDetailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("goods_id", goodsId);
				UrlRouter.route(getContext(), "product_info", bundle);
			}
		});
		((MainTabActivity) getActivity()).setSupportActionBar(toolbar);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				System.out.println(item.getItemId());
				// Each of the three menu ids starts a new MainTabFragment preselected to a
				// different tab; returning false leaves the event unconsumed.
				switch (item.getItemId()) {
					case R.id.action_home:
						((SupportActivity) getActivity()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
						break;
					case R.id.action_message:
						((SupportActivity) getActivity()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INFO.getName()).build(), 2);
						break;
					case R.id.action_mine:
						((SupportActivity) getActivity()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.USER.getName()).build(), 2);
						break;
				}
				return false;
			}

		});
		setHasOptionsMenu(true);

	}



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.toolbar_apply_for_after_sale, menu);
		// Force menu icons to show in the overflow menu
		if (menu != null) {
			// The exact-class check limits the reflective call to MenuBuilder; if the hidden
			// method is missing or blocked, the exception is dropped and the icons simply stay
			// hidden.
			if(menu.getClass() == MenuBuilder.class){
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", boolean.class);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
				}
			}
		}
	}

	public static final String GOODS_NAME = "goods_name";

	public static final String IMGURL = "imgurl";

	public static final String TOTAL_MONEY = "total_money";

	public static final String INTEGRAL_COST = "integral_cost";

	public static final String GOODS_ID = "goods_id";

	public static final String SPEC_DES = "spec_des";

	public static final String APPLY_FOR_AFTER_SALE = "apply_for_after_sale";

	public static final String MORDER_SN = "morder_sn";
}
