/*
 * Header for the conversation list showing follow, download, purchase and earnings counts, built
 * on the view_im_conversation_list_header_layout layout. setUpListeners runs once after the
 * injected views exist and gives each of the four areas a click listener that shows a short toast.
 * The attention area also starts ZXingActivity_ with the QR code shown. setCounts is the only way
 * to fill the labels and has to be called after injection.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.activity.main.ZXingActivity_;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_im_conversation_list_header_layout)
public class IMConversationListHeaderView
        extends AutoLinearLayout
{
    @ViewById
    TextView unAttentionText, unDownloadText, unBuyText, sourceCountText;
    @ViewById
    AutoRelativeLayout attentionLayout, downloadLayout, buyLayout, sourceLayout;

    public IMConversationListHeaderView(Context context) {
        super(context);
    }

    @AfterViews
    void setUpListeners() {
        // Starts ZXingActivity_ with setShowQRCode(true) and request code 16; the result goes to
        // whatever handles activity results for this context.
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "attention", Toast.LENGTH_SHORT).show();

                ZXingActivity_.intent(getContext())
                        .setShowQRCode(true)
                        .startForResult(16);
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "download", Toast.LENGTH_SHORT).show();
            }
        });
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "buy", Toast.LENGTH_SHORT).show();
            }
        });
        sourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "source", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes preformatted strings and concatenates them into fixed labels. For example, attentions
     * "3" gives "未关注：3人" (not followed: 3 people), and items "12" gives "收益12" (earnings 12). A
     * null argument is shown as the text "null".
     */
    public void setCounts(String attentions, String download, String buy, String items) {
        unAttentionText.setText("未关注：" + attentions + "人");
        unDownloadText.setText("未下载：" + download + "人");
        unBuyText.setText("未购买：" + buy + "人");
        sourceCountText.setText("收益" + items);
    }
}
