/*
 * Group-buy invite dialog: bind stores the order bean and fills the description, the close image
 * closes through the presenter, and the share button opens the order's URL in the hybrid page and
 * then closes. shareGroupBuy builds a share panel limited to WeChat and WeChat Moments from a URL
 * and the same three values shown in the dialog text.
 */
package com.sellero.shop.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.bean.PingTuanOrderBean;
import com.sellero.shop.util2.HybridJumper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.kaituan_dialog)
public class PingTuanDialogView extends AutoLinearLayout implements DialogView<PingTuanOrderBean> {

    /**
     * Set by setOnDialogEventListener; the click handlers call it without a null check, so it must
     * be set before either control is tapped.
     */
    DialogPresenter dialogListener;

    @ViewById
    TextView descText;
    @ViewById
    ImageView closeImage;
    @ViewById
    ImageButton shareButton;

    /**
     * Null until bind runs.
     */
    PingTuanOrderBean orderBean = null;

    public PingTuanDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void setupClickListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.close();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads orderBean, so bind must have run before the share button is tapped.
                String url = orderBean.getUrl();
                OpenUrlModel model = new OpenUrlModel("分享", url);
                // Opens the URL before closing, so the dialog is dismissed only after the
                // navigation request is made.
                HybridJumper.openUrl(getContext(), model);
                dialogListener.close();
                Log.e("pingTuanBean===", String.valueOf(orderBean.getUrl()));
            }
        });
    }


    //设置弹框事件

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {

        this.dialogListener = listener;

    }

    @Override
    public void bind(PingTuanOrderBean bean) {
        this.orderBean = bean;
        // Example: price 99, group price 59 and count 2 give a first line with 99 and 59 and a
        // second line, after the \n, starting with the 2 people still needed.
        descText.setText("原价" + orderBean.getPrice() + "元,拼团价" + orderBean.getPtPrice() + "元,\n还差" + orderBean.getCount() + "人,快来和我拼实惠吧!");
    }

    void shareGroupBuy(final String url, String price, String ptPrice, String count) {
        // Closes the dialog first, so it is dismissed even when url is empty and no share panel
        // opens.
        dialogListener.close();
        if (!TextUtils.isEmpty(url)) {
            UMImage image = new UMImage(getContext(), R.mipmap.meigou_share);
            UMWeb media = new UMWeb(url,
                    "我在示例小店开团啦!", "原价" + price + "元,拼团价" + ptPrice + "元,\n还差" + count + "人,快来和我拼实惠吧!", image);
            // The context must be an Activity; any other Context makes this cast throw.
            ShareAction shareAction = new ShareAction((Activity) getContext());
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            shareAction.withMedia(media);
            shareAction.open();
        }

    }

}
