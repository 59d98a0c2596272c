/*
 * H5 page whose URL parameter gets the web root prepended after the inherited bundle handling.
 * Each call adds the prefix again, e.g. root "R" and "a" give "Ra".
 */
package com.sellero.shop.fragment.hybrid;

import android.os.Bundle;

import com.sellero.shop.config.AppState;

import org.androidannotations.annotations.EBean;

//url添加了前缀的H5
@EBean
public class UrlPrefixFragment extends ToolbarFragment {
    @Override
    public void onBundle(Bundle bundle) {
        super.onBundle(bundle);
        urlParam = AppState.webRootUrl + urlParam;
    }
}
