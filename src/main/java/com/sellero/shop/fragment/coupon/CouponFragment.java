/*
 * Shows the user's coupons in three tabs (usable, used, expired) and a coupon list dialog from
 * which coupons can be claimed. After the base event-bus registration it loads the tab counts and
 * the user's coupon list; tab setup runs on the UI thread once the counts arrive. The server
 * models' query placeholders match fields here, such as uid, page and receivePosition, so those
 * fields must hold the right values before each load. Claiming a coupon from the dialog stores the
 * dialog's adapter and row, loads the claim model, then marks that row as received.
 */
package com.sellero.shop.fragment.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ShopTabPagerAdapter;
import com.sellero.shop.adapter.CouponAdapter;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.fragment.productinfo.ProductInfoFragment.CouponSelectListener;
import com.sellero.shop.rpc.CouponListModel;
import com.sellero.shop.rpc.CouponReciveModel_;
import com.sellero.shop.rpc.CouponViewPagerModel;
import com.sellero.shop.rpc.CouponViewPagerModel_;
import com.sellero.shop.rpc.MyCouponRollModel_;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.view.LoopRecycleViewCanScrollerViewPager;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_coupon_layout)
@Router(CouponFragment.ROUTE_NAME)
public class CouponFragment extends BaseFragment implements CouponView{

    public static final String ROUTE_NAME = "coupon";
    /**
     * Created again each time showCouponTabs runs, and given the fragment arguments and this view.
     */
    CouponPresenter presenter;
    @ViewById MagicIndicator magicIndicator;
    @ViewById
    TextView countView;
    @ViewById LoopRecycleViewCanScrollerViewPager viewPager;
    CommonNavigator navigator;
    @Override
    public void onText(String text){
    }
    @ServerModel @Model(orderBy = "couponviewpager",
            query = "uid={uid}&state={state}&page={page}",
            async = true, lazy = true)
    CouponViewPagerModel_ couponPagerModel;
    @ServerModel @Model(orderBy = "mycouponroll",
            query = "uid={uid}",
            async = true, lazy = true)
    MyCouponRollModel_ myCouponRollModel;
    @ServerModel @Model(orderBy = "getcoupon",
            query = "cpn_id={receivePosition}&uid={uid}",
            async = true, lazy = true)
    CouponReciveModel_ couponReceiveModel;
    @AfterViews
    public void initViews() {
        // uid is set here and again in receiveCoupon. All three model queries use {uid}.
        uid = AppGlobals.currentUser.getUid();
        onText(null);
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        loadCoupons();
        loadCouponRoll();
    }
    List<String> tabTitles;

    void loadCoupons() {
        showLoading();
        Action.$LoadModel(couponPagerModel);
        if (Action.LoadModel.Failed) {
            hideLoading();
        }
        hideLoading();

        // Tabs are built only when the server returns code 1; any other code leaves the pager
        // without an adapter.
        if (couponPagerModel.getCode() == 1) {
            showCouponTabs(couponPagerModel);
        }
    }


    ShopTabPagerAdapter pagerAdapter;


    /**
     * Skipped once the view is destroyed, since the method touches magicIndicator and viewPager.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void showCouponTabs(CouponViewPagerModel couponViewPagerModel) {
        tabTitles = new ArrayList<>();
        // Counts come straight from the model, so an available count of 5 gives the title 可使用(5).
        tabTitles.add("可使用("+couponViewPagerModel.getAvailable_count()+")");
        tabTitles.add("已使用("+couponViewPagerModel.getUsed_count()+")");
        tabTitles.add("已失效("+couponViewPagerModel.getDisabled_count()+")");

        Log.e("CouponFragment",couponViewPagerModel.toString());
        presenter = CouponPresenter2_.create(getContext());
        presenter.onBundle(getArguments());
        presenter.onSuccess(this);
        magicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 3 once showCouponTabs has filled tabTitles.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(position));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fd3b3b"));
                simplePagerTitleView.setPadding(10, 0, 10, 0);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#fd3b3b"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        pagerAdapter = new ShopTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Titles reach the adapter only after it is attached to the pager.
        pagerAdapter.setTitles(tabTitles);
    }

    /**
     * Matches the {page} placeholder in the coupon-pager query. Nothing in this class changes it.
     */
    int page=1;
    int pageSize=1;
    @Click
    void onCouponClicked() {
        Boolean selectable=true;
        // coupons stays null until loadCouponRoll gets code 1, so an early tap shows the
        // no-coupons toast instead.
        if (coupons != null && coupons.size() > 0) {
            DialogUtils.showCouponListDialog(getContext(), coupons, selectable,new CouponSelectListener() {
                @Override
                public void onCouponSelected(int couponId, CouponAdapter adapter, int position) {
                    // The adapter and row are kept so that markCouponReceived can update exactly
                    // that row after a successful claim.
                    CouponFragment.this.couponAdapter =adapter;
                    CouponFragment.this.selectedPosition = position;
                    receiveCoupon(couponId);
                }

                @Override
                public void onCouponReceiveClick(CouponListModel.DataBean item) {
                    String points_type = item.getPoints_type();
                    // points_type picks the route. Empty opens the main tab screen on its index
                    // tab; special routes to subject with use_obj as jumpData; goods routes to
                    // product_info; seller routes to shop. Any other value does nothing.
                    if(TextUtils.isEmpty(points_type)){
                        ((SupportActivity) getActivity()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
                    }else if("special".equals(points_type)){
                        Bundle bundle = new Bundle();
                        bundle.putString("detail", item.getDesc());
                        bundle.putString("jumpType", "subject");
                        bundle.putString("jumpData", String.valueOf(item.getUse_obj()));
                        bundle.putString("jumpImage", "");
                        UrlRouter.route(getContext(),
                                "subject", bundle);
                    }else if("goods".equals(points_type)){
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", String.valueOf(item.getUse_obj()));
                        UrlRouter.route(getContext(), "product_info", bundle);
                    }else if("seller".equals(points_type)){
                        Bundle bundle = new Bundle();
                        bundle.putString("jumpData", "" + item.getSeller_id());
                        bundle.putString("detail", item.getTitle());
                        UrlRouter.route(getContext(),
                                "shop", bundle);
                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), "暂无优惠券", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null until the first coupon-roll load with code 1. markCouponReceived indexes into this same
     * list.
     */
    List<CouponListModel.DataBean> coupons;
    void loadCouponRoll() {
        Action.$LoadModel(myCouponRollModel);
        // On load failure the error string is shown, and coupons keeps its previous value.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // The list is replaced only on code 1; otherwise the server's message is shown as a long
        // toast.
        if (myCouponRollModel.getCode()==1) {
            Action.$UIThread();
            coupons=myCouponRollModel.getData();
        } else {
            Action.$UIThread();
            Toast.makeText(getActivity(), myCouponRollModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Click
    void back() {
        handleBackPressed();
    }

    Dialog loadingDialog;
    /**
     * Only the newest dialog is kept in the field, so hideLoading dismisses just the last one
     * shown.
     */
    public void showLoading() {
        loadingDialog = DialogUtils.showLoadingDialog(getContext(), "加载中...");
    }

    public void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }
    String uid;

    int receivePosition;

    /**
     * couponId fills receivePosition, which the claim query sends as cpn_id. uid is refreshed from
     * the current user when one exists.
     */
    void receiveCoupon(int couponId){
        if(AppGlobals.currentUser!=null){
            uid = AppGlobals.currentUser.getUid();
        }
        receivePosition=couponId;
        showLoading();
        Action.$LoadModel(couponReceiveModel);
        if(Action.LoadModel.Failed){
            hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }

        // Both outcomes hide the loading dialog and toast the server message; only code 1 also
        // marks the row as received.
        if(couponReceiveModel.getCode()==1){
            hideLoading();
            markCouponReceived();
            Action.$Toast(couponReceiveModel.getMsg());
        }else{
            hideLoading();
            Action.$Toast(couponReceiveModel.getMsg());
        }
    }

    int selectedPosition;
    CouponAdapter couponAdapter;
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void markCouponReceived() {
        // A null adapter means no coupon has been picked from the dialog yet, so nothing is
        // updated.
        if(couponAdapter!=null){
            // The dialog was opened with this same list, so the row index it reported addresses
            // the matching coupon here.
            coupons.get(selectedPosition).setIs_receive(1);
            couponAdapter.setCouponsAndFlag(coupons,true);
            // Only the changed row is redrawn.
            couponAdapter.notifyItemChanged(selectedPosition);
        }

    }
}
