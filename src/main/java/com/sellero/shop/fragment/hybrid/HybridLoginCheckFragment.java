package com.sellero.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

@EBean
public class HybridLoginCheckFragment extends HybridBaseUrlFragment
{
    /**
     * Once set, every later resume sends the logged-in event to the page again.
     */
    boolean loginChecked = false;

    @Override
    public void onResume() {
        // Nothing is sent on resume before onLoginChecked has run.
        if (loginChecked) {
            host.callHandler("callBackEvent",
                             "{\"event\":\"checkLogin\",\"res\":\"1\"}");
        }
    }

    /**
     * Tells the page through the js bridge that the user is logged in and remembers it.
     */
    @Override
    public void onLoginChecked() {
        host.callHandler("callBackEvent",
                         "{\"event\":\"checkLogin\",\"res\":\"1\"}");

        loginChecked = true;
    }
}
