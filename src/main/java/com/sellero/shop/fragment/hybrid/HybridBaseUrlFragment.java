package com.sellero.shop.fragment.hybrid;

import android.os.Bundle;

import com.sellero.shop.config.AppState;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridBaseUrlFragment extends HybridUrlFragment
{
    /**
     * Intercept url param to add web root url as base url
     */
    @Override
    public void onBundle(Bundle bundle) {
        super.onBundle(bundle);

        // Plain concatenation with no separator added: root "R/" plus "goods/1" gives "R/goods/1".
        urlParam =  AppState.webRootUrl + urlParam;
    }
}
