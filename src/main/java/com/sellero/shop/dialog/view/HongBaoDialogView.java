/*
 * Shows a red-packet dialog for an IsShowHongbaoBean. bind writes a message naming the sharing
 * user and loads the header image as a circle. The open button calls the presenter's confirm(null)
 * and the close button its cancelAndClose. The button handlers are attached after the views are
 * bound, and if no presenter is set, taps do nothing.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.bean.IsShowHongbaoBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_dialog_hongbao_layout)
public class HongBaoDialogView extends RelativeLayout implements DialogView<IsShowHongbaoBean>
{
    @ViewById
    ImageView headerImage;
    @ViewById
    ImageView openButton;
    @ViewById
    ImageView closeButton;
    @ViewById
    TextView messageText;
    /**
     * Stays null until setOnDialogEventListener runs; both click handlers check it before use.
     */
    DialogPresenter<IsShowHongbaoBean,Object> listener;

    public HongBaoDialogView(Context context)
    {
        super(context);
    }

    @AfterViews
    void bindClicks(){
        openButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) listener.confirm(null);
            }
        });

        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) listener.cancelAndClose();
            }
        });
    }

    @Override
    public void bind(IsShowHongbaoBean hongbaoBean)
    {
        // Java string concatenation turns a null share user into the text "null".
        messageText.setText("您的好友" + hongbaoBean.getShare_user() + "送您一份红包，赶快拆开看看吧！");
        String img_b = hongbaoBean.getImg_b();
        // A null or empty URL loads the default image directly. A URL that fails to load also
        // falls back to the default through error().
        if (!TextUtils.isEmpty(img_b))
        {
            Picasso.with(getContext())
                    .load(img_b)
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.bg_img_default)
                    .error(R.mipmap.bg_img_default)
                    .into(headerImage);
        }
        else
        {
            Picasso.with(getContext())
                    .load(R.mipmap.bg_img_default)
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(headerImage);
        }


    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener)
    {
        this.listener = listener;
    }
}
