/*
 * Holds the root Context that AndroidAnnotations injects into this bean.
 */
package com.sellero.shop.adapter;

import android.content.Context;

@org.androidannotations.annotations.EBean
public class ContextHolder {
	@org.androidannotations.annotations.RootContext
	Context context;
}
