/*
 * Shows a scanned text result, passed in as a fragment argument, with a toolbar that navigates
 * back and a button that copies the text to the clipboard. The annotation processor injects the
 * views and the argument into the fields before setupViews runs, so both handlers read state
 * filled in from outside.
 */
package com.sellero.shop.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@Router("zxing_result")
@EFragment(R.layout.fragment_zxing_result_layout)
public class ZxingResultFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView resultView;
    @ViewById
    Button copyButton;
    @FragmentArg
    String resultText;

    @AfterViews
    void setupViews() {
        toolbar.setTitle("扫描结果");
        // The toolbar's navigation icon leads to the same back handling as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        resultView.setText(resultText);

        // The drawable gets a separate pressed color, so the button shows touch feedback.
        copyButton.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#606060")).pressedColor(Color.parseColor("#C0C0C0")).cornerRadius(15).build());
    }

    @Click(R.id.copyButton)
    void copyResult() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever the clipboard held with the unchanged result text.
        cmb.setText(resultText);
    }
}
