/*
 * A view bound to one item of type T, and a BundleCallback over RowView.
 */
package com.sellero.shop.fragment.order;

import com.sellero.shop.callback.BundleCallback;

public abstract interface ItemView<T>
		extends
		BundleCallback<RowView> {
	public abstract void setItem(T paramT);
}
