/*
 * Lets code construct the holder directly. create and updateContext store a Context and copy it
 * into the inherited context field, which init reads to open the transaction, so updateContext
 * must come before init to take effect. The overrides only delegate to super, which makes init,
 * build and execute public.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;

public final class CouponViewPagerFragmentActionHolder_
    extends CouponViewPagerFragmentActionHolder
{

    private Context appContext;

    private CouponViewPagerFragmentActionHolder_(Context context) {
        appContext = context;
        initialize();
    }

    public static CouponViewPagerFragmentActionHolder_ create(Context context) {
        return new CouponViewPagerFragmentActionHolder_(context);
    }

    private void initialize() {
        context = appContext;
    }

    public void updateContext(Context context) {
        appContext = context;
        initialize();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable next) {
        super.build(next);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
