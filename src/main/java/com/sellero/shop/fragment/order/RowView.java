/*
 * A TextCallback that can also attach itself to an Android View.
 */
package com.sellero.shop.fragment.order;

import android.view.View;

import com.sellero.shop.callback.TextCallback;

public abstract interface RowView
		extends
		TextCallback {
	public abstract void bindView(View paramView);
}
