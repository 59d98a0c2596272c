/*
 * Builds the about screen: a white toolbar with back navigation, a fixed version label, an update
 * row and a user-protocol link. The update row's look and clickability come from the shared
 * AppGlobals.hasNewVersion flag, read once when the views are bound. Tapping the row starts an
 * update check through UpdateBuilder, and the protocol row opens a web page through HybridJumper.
 */
package com.sellero.shop.fragment.main;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

@EFragment(R.layout.fragment_main_about_us_layout)
public class AboutUsFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    @ViewById
    View checkUpdate;
    @ViewById
    TextView versionNumber;
    @ViewById
    TextView textNew;

    @AfterViews
    void setupViews() {
        toolbar.setTitle("关于");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        versionNumber.setText("3.5.06");

        // With an update pending, the badge drawable replaces the text and the row is enabled;
        // otherwise the row is disabled so checkUpdate() cannot fire, and the badge background is
        // cleared before the text is shown.
        if (AppGlobals.hasNewVersion) {
            textNew.setBackgroundResource(R.drawable.new_update);
            textNew.setText("");
            checkUpdate.setEnabled(true);
        } else {
            checkUpdate.setEnabled(false);
            textNew.setBackgroundDrawable(null);
            textNew.setText("当前为最新版本");
        }
    }

    @Click
    void checkUpdate() {
        UpdateBuilder.create().check();
    }

    @Click
    void userProtocol() {
        // The title and page address are wrapped in an OpenUrlModel, which HybridJumper opens
        // using this fragment's context.
        OpenUrlModel openUrlModel = new OpenUrlModel("用户协议", "http://prewap.shop.example/html/about.html");
        HybridJumper.openUrl(getContext(), openUrlModel);
    }
}
