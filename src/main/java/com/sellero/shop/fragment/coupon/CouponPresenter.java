/*
 * Declares the coupon presenter as a BundleCallback over CouponView, with no members of its own.
 */
package com.sellero.shop.fragment.coupon;

import com.sellero.shop.callback.BundleCallback;

public interface CouponPresenter<T> extends BundleCallback<CouponView> {
}
