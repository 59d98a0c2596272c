/*
 * Daily gift dialog body whose open button spins while it sends an open-packet request to the
 * server. A result with code 1 and a bean carrying a non-empty URL goes to the presenter's
 * confirm. Any other code toasts the server message and confirms null, and a failed request shows
 * an error toast. The spin is cleared on success and on failure. DailyGiftDialogView_ binds
 * openButton and replaces requestOpenPacket with runOpenPacketFlow, which splits this method into
 * success and failure callbacks.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.util2.Flip3dAnimation;
import com.sellero.shop.rpc.OpenPacketModel_;
import com.sellero.shop.rpc.bean.OpenRedPacketBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_daily_gift_layout)
public class DailyGiftDialogView extends AutoRelativeLayout implements DialogView<String>{
    @ViewById
    ImageView openButton;
    DialogPresenter<String,OpenRedPacketBean> eventListener;
    Flip3dAnimation rotateAnimation;


    public DailyGiftDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void bindClickListener(){
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is built on the first tap and reused after that. Its pivot is half
                // the button's width and height at that moment, so later size changes do not move
                // the pivot.
                if (rotateAnimation==null){
                    final float centerX = openButton.getWidth()/2.0F;
                    final float centerY = openButton.getHeight()/2.0F;
                    rotateAnimation = new Flip3dAnimation(0, 360,
                            centerX, centerY, 0f, Flip3dAnimation.AXIS_Y, true);
                    // One full turn every 1000 ms, repeated without end, so the button keeps
                    // spinning until the request's result clears the animation.
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                }
                openButton.startAnimation(rotateAnimation);

                requestOpenPacket();
            }
        });
    }

    @Override
    public void bind(String data) {

    }

    /**
     * Lazy, so nothing is fetched when the view is made. Each tap assigns a fresh instance and
     * sends it with the same "open_red_packet" value as orderBy.
     */
    @Model(async = true, lazy = true, orderBy = "open_red_packet")
    @ServerModel
    OpenPacketModel_ openPacketModel;

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.eventListener = listener;
    }

    /**
     * The lines after $PutModel are the success path and the Failed block is the failure path, as
     * runOpenPacketFlow in DailyGiftDialogView_ shows. Both paths move to the UI thread before
     * touching the button.
     */
    void requestOpenPacket() {
        openPacketModel = new OpenPacketModel_();
        Action.$PutModel(openPacketModel);
        if (Action.PutModel.Failed) {
            Action.$UIThread();
            Action.$Toast(R.string.toast_error_message);
            openButton.clearAnimation();
        }
        Action.$UIThread();
        openButton.clearAnimation();
        OpenRedPacketBean data;
        // A code of 1 with null data, an empty URL or no listener neither toasts nor calls the
        // presenter; only the spin stops.
        if (openPacketModel.getCode() == 1) {
            data = openPacketModel.getData();
            if ( data!= null && !TextUtils.isEmpty(data.getUrl())&&eventListener!=null) {
                eventListener.confirm(data);
            }
        } else {
            Action.$Toast(openPacketModel.getMsg());
            if (eventListener != null) {
                eventListener.confirm(null);
            }
        }
    }
}
