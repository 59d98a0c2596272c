/*
 * Shows one live-stream entry in a list from a LiveDetailListBean and lets the user like or unlike
 * it. bind fills the cover, status badge and texts, then attaches a fresh listener to the like
 * checkbox. A toggle either sends a logged-out user to the login route and flips the box back, or
 * calls thumbUp/thumbDown, which load a server model keyed by the bound item's id. When the server
 * answers with a code other than 1, the box is reset and the server's message is toasted.
 * ignoreCheckChange stops that reset from sending another request.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.LiveDetailListBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_live_detail_layout)
public class LiveDetailItemView extends AutoRelativeLayout implements ItemBinder<LiveDetailListBean> {
    @ViewById(R.id.imgTitle)
    ImageView coverImage;
    @ViewById(R.id.imgTip)
    ImageView statusImage;
    @ViewById(R.id.tvTitle)
    TextView titleText;
    @ViewById(R.id.tvDesc)
    TextView descText;
    @ViewById(R.id.tvType)
    TextView typeText;
    @ViewById(R.id.tvWatch)
    TextView watchText;
    @ViewById(R.id.tvLike)
    CheckBox likeCheckBox;

    @StringRes
    String progressMessage;

    // Referenced by name from the model queries below
    LiveDetailListBean liveDetailListBean;
    // Set before reverting the check state so the listener skips that change
    boolean ignoreCheckChange = false;

    public LiveDetailItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(LiveDetailListBean item) {
        // Stored before the listener is attached so that a later like request queries the id of
        // the item now shown, not an earlier one.
        this.liveDetailListBean = item;

        // A null or empty cover URL falls back to the bundled default image.
        if (!TextUtils.isEmpty(item.getCover_pic()))
            Picasso.with(getContext()).load(item.getCover_pic()).into(coverImage);
        else
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(coverImage);

        // A status of 1 shows the live badge; any other value shows the other badge.
        if (item.getStatus() == 1)
            statusImage.setImageResource(R.mipmap.bg_index_live_alive);
        else
            statusImage.setImageResource(R.mipmap.bg_index_live_back);

        titleText.setText(item.getLive_title());
        descText.setText(item.getLive_des());
        typeText.setText(item.getType_name());
        watchText.setText(item.getView());

        likeCheckBox.setButtonDrawable(DrawableBuilder.create()
                .checked(getContext(), R.mipmap.bg_live_detail_like_checked)
                .defaultDrawable(getContext(), R.mipmap.bg_live_detail_like_normal)
                .build());
        // Appending "" passes a string, because TextView.setText(int) would treat the count as a
        // resource id.
        likeCheckBox.setText(item.getThumb_up() + "");
        // The old listener is removed first, so setting the stored like state below does not count
        // as a user toggle and does not call thumbUp or thumbDown.
        likeCheckBox.setOnCheckedChangeListener(null);
        likeCheckBox.setChecked(item.getIs_thumb() != 0);
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is used once: the revert in thumbUp/thumbDown sets it, the resulting
                // setChecked call lands here, and this clears it without sending a request.
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                } else if (AppGlobals.currentUser == null) {
                    // With no logged-in user, the login route opens and the box is flipped back to
                    // the state it had before the tap.
                    OpenActivityModel register = new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(), register);
                    likeCheckBox.setChecked(likeCheckBox.isChecked() ? false : true);
                } else {
                    if (isChecked) {
                        thumbUp();
                    } else {
                        thumbDown();
                    }
                }
            }
        });
    }

    public void setType(int type) {
        // Odd types get the pink background and even types get the blue one. For example, 3 % 2 is
        // 1, giving #E76A78, and 4 % 2 is 0, giving #5EB9E9. A negative odd type gives -1 and so
        // also takes the blue branch.
        if (type % 2 == 1)
            typeText.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(25).solidColor(Color.parseColor("#E76A78")).build());
        else
            typeText.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(25).solidColor(Color.parseColor("#5EB9E9")).build());
    }

    /**
     * Lazy async server model whose query takes the id from liveDetailListBean, so bind must have
     * run before it is loaded.
     */
    @Model(lazy = true, orderBy = "liveThumbUp",
            query = "id={liveDetailListBean.getId()}", async = true)
    @ServerModel
    NoDataModel_ liveThumbUpModel;

    /**
     * The subclass overrides this to run its holder-based action. The body states the flow: on a
     * load failure, show the generic error toast; if the response code is not 1, set the ignore
     * flag, uncheck the box and toast the server's message.
     */
    void thumbUp() {
        Action.$LoadModel(liveThumbUpModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (liveThumbUpModel.getCode() != 1) {
            ignoreCheckChange = true;
            likeCheckBox.setChecked(false);
            Action.$Toast(liveThumbUpModel.getMsg());
        }
    }

    @Model(lazy = true, orderBy = "liveThumbDel",
            query = "id={liveDetailListBean.getId()}", async = true)
    @ServerModel
    NoDataModel_ liveThumbDelModel;

    /**
     * Mirrors thumbUp for removing a like. A response code other than 1 puts the box back to
     * checked, with the flag set so the listener skips that change.
     */
    void thumbDown() {
        Action.$LoadModel(liveThumbDelModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (liveThumbDelModel.getCode() != 1) {
            ignoreCheckChange = true;
            likeCheckBox.setChecked(true);
            Action.$Toast(liveThumbDelModel.getMsg());
        }
    }
}
