/*
 * Back-navigation variant of the same subtitle button: the title view shows subTitle from the
 * launch bundle and, when tapped, routes through UrlRouter by jumpType. A missing bundle key
 * leaves its field null.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.util.UrlRouter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HybridTextButtonFragment extends BackNavToolbarFragment {

    TextView titleView;
    String subTitle;
    String detail;
    String jumpType;
    String jumpData;

    @RootContext
    Context context;

    @Override
    public void onBundle(Bundle bundle) {
        super.onBundle(bundle);

        subTitle = bundle.getString("subTitle");
        detail = bundle.getString("detail");
        jumpType = bundle.getString("jumpType");
        jumpData = bundle.getString("jumpData");
    }

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();
        titleView = host.getTitleView();
        titleView.setVisibility(View.VISIBLE);
        // The subtitle is read when loadUrlAndTitle runs, so it appears only if onBundle has
        // already run.
        titleView.setText(subTitle);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three strings are copied at tap time, so routing sees whatever the last
                // onBundle stored. jumpType is both the route key and a bundle entry.
                Bundle mBundle = new Bundle();
                mBundle.putString("detail", detail);
                mBundle.putString("jumpType", jumpType);
                mBundle.putString("jumpData", jumpData);

                UrlRouter.route(context, jumpType, mBundle);
            }
        });
    }
}
