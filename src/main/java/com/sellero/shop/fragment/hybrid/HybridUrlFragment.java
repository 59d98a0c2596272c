/*
 * Reads a url and a title from the bundle, and once the hybrid view is attached passes both to the
 * host.
 */
package com.sellero.shop.fragment.hybrid;

import android.net.Uri;
import android.os.Bundle;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridUrlFragment extends HybridCallbackAdapter
{
    String urlParam;
    String title;

    @Override
    public void onBundle(Bundle args) {
        // Decoded here, and HybridBaseUrlFragment prepends the web root to this decoded value
        // after calling super.
        urlParam = Uri.decode(args.getString("urlParam"));
        title = args.getString("title");
    }

    /**
     * Attaches the view, then hands title and urlParam to the host.
     */
    @Override
    public void onSuccess(HybridView hybridView) {
        super.onSuccess(hybridView);

        loadUrlAndTitle();
    }

    void loadUrlAndTitle() {
        host.onUrlLoading(title);
        host.setTitle(urlParam);
    }
}
