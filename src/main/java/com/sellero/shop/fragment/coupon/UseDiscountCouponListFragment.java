/*
 * Fragment that shows a single-column list of UseBean coupons through CouponAdapter3 and reports
 * the picked coupon to a ConfirmOrderCouponFragment. setup stores the list data, callback and
 * position, and initViews reads them once after views are bound, so setup must come first. When
 * the adapter reports an action, its values and the stored position are packed into a Bundle and
 * passed to finishWithResult with code 0.
 */
package com.sellero.shop.fragment.coupon;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.CouponAdapter3;
import com.sellero.shop.bean.UseBean;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_usediscountcoupon_view_layout)
public class UseDiscountCouponListFragment extends BaseFragment {

    @ViewById
    RecyclerView recyclerView;

    int couponState;
    List<UseBean> coupons;
    private boolean enableSelect;
    private int maxCount;
    int position;
    private CouponAdapter3 adapter;

    /**
     * Set only by setup; the action listener calls it without a null check, so setup must run
     * before any coupon action.
     */
    private ConfirmOrderCouponFragment callback;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public UseDiscountCouponListFragment(){ }

    /**
     * Runs once recyclerView has been injected from the layout.
     */
    @AfterViews
    void initViews(){

        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),1);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new CouponAdapter3(getContext());
        recyclerView.setAdapter(adapter);

        // Fields still hold their defaults (0, null, false) if setup was not called before this
        // point.
        adapter.setCoupons(couponState, coupons,enableSelect,maxCount);

        adapter.setActionListener(new CouponAdapter3.CouponActionListener() {
            @Override
            public void onCouponAction(String action,int id, int seller_id,String desc) {
                // Numeric ids are sent as strings, so seller_id 12 becomes "12". position tells
                // the receiver which list the choice came from.
                Bundle data = new Bundle();
                data.putString(ARG_CODE, action);
                data.putString(ARG_SELLER_ID, String.valueOf(seller_id));
                data.putString(ARG_ID, String.valueOf(id));
                data.putString(ARG_DESC, desc);
                data.putInt(ARG_POSITION, position);
                callback.finishWithResult(0, data);
            }
        });
    }

    /**
     * Keys of the result Bundle built in the action listener.
     */
    public static final String ARG_CODE = "code";
    public static final String ARG_SELLER_ID = "seller_id";
    public static final String ARG_ID = "id";
    public static final String ARG_DESC = "desc";
    public static final String ARG_POSITION = "position";

    /**
     * Stores values only; calling it after initViews has run does not update the adapter.
     */
    public void setup(ConfirmOrderCouponFragment callback,int couponState, List<UseBean> coupons,boolean enableSelect,int maxCount,int position){
        this.couponState = couponState;
        this.coupons = coupons;
        this.callback = callback;
        this.enableSelect = enableSelect;
        this.maxCount = maxCount;
        this.position = position;
    }

}
