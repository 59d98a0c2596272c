/*
 * Coupon view contract that adds nothing to TextCallback.
 */
package com.sellero.shop.fragment.coupon;

import com.sellero.shop.callback.TextCallback;

public interface CouponView
    extends TextCallback
{


}
