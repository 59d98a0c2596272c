/*
 * Header view for a professor detail page: bind fills the avatar, name, id, description and seller
 * count from the bound bean's jds, and the attention checkbox tracks whether the user follows this
 * jds. When a user is logged in, a toggle saves the favorite straight away. When no user is logged
 * in, checking the box posts a login check, and its result arrives through getCheckLoginSuccess.
 * Favorite state from elsewhere arrives through getCheckedData. suppressCheckEvent lets code
 * change the box without the listener treating it as a user tap.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.JdsBean;
import com.sellero.shop.rpc.bean.ProfessorDetailBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_header_professor_detail)
public class ProfessorDetailHeaderView extends AutoLinearLayout implements ItemBinder<ProfessorDetailBean> {

    @ViewById
    ImageView headImage;

    @ViewById
    TextView nameText;

    @ViewById
    TextView idText;

    @ViewById
    TextView descText;

    @ViewById
    TextView sellerCountText;

    @ViewById
    CheckBox attentionBox;

    /**
     * Holds the jds from the last bind that had one; saveFavorite reads its id, so a bind with a
     * jds has to come first.
     */
    JdsBean jds;

    /**
     * Lazy async server model for the favJds action; saveFavorite replaces it with a new request
     * object on every save.
     */
    @Model(async = true, lazy = true, orderBy = "favJds")
    @ServerModel
    NoDataModel_ favJdsModel;

    public ProfessorDetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Set just before a programmatic setChecked; the listener clears it and ignores that one
     * change, so syncing from server data or rolling back a failed save sends no request.
     */
    boolean suppressCheckEvent = false;

    @AfterViews
    void setupAttentionView(){
        // The background carries both a checked and a default image, so the box's look follows its
        // checked state without further code.
        attentionBox.setBackgroundDrawable(DrawableBuilder
                .create().checked(getContext(), R.mipmap.bg_jds_attion_checked)
                .defaultDrawable(getContext(), R.mipmap.bg_jds_attion_normal)
                .build()
        );
        attentionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(suppressCheckEvent){
                    suppressCheckEvent = false;
                    return;
                }
                // While logged out, only a check asks for login; an uncheck does nothing, and the
                // box keeps the tapped state until the login result arrives.
                if(AppGlobals.currentUser == null){
                    if(isChecked){
                        EventBus
                                .getDefault()
                                .post("tag_check_login");
                    }
                }else{
                    saveFavorite();
                }
            }
        });
    }

    @Subscriber(tag = "tag_check_login_result")
    void getCheckLoginSuccess(boolean success){
        // A failed or cancelled login unchecks the box; the listener then runs unsuppressed, but
        // with no user and the box unchecked it posts nothing.
        if(success){
            saveFavorite();
        }else{//取消登录
            attentionBox.setChecked(false);
        }
    }

    @Subscriber(tag = "tag_is_fav")
    void getCheckedData(boolean isFavored){
        // Only a real change is applied, because setChecked with the same value fires no listener
        // and would leave suppressCheckEvent set for the next tap.
        if(attentionBox.isChecked() != isFavored) {
            suppressCheckEvent = true;
            attentionBox.setChecked(isFavored);
        }
    }

    @Override
    public void bind(ProfessorDetailBean item) {
        // A null jds leaves the previously bound content and jds in place.
        if (item.getJds() != null) {
            jds = item.getJds();
            if (!TextUtils.isEmpty(jds.getHeadimgurl())) {
                Picasso.with(getContext())
                        .load(jds.getHeadimgurl()).placeholder(R.mipmap.bg_img_default)
                        .transform(new CircleTransform())
                        .into(headImage);
            } else {
                Picasso.with(getContext())
                        .load(R.mipmap.bg_img_default)
                        .transform(new CircleTransform())
                        .into(headImage);
            }

            nameText.setText(jds.getName());

            // The uid follows a fixed prefix, so uid 42 shows as ID: mg42.
            idText.setText("ID: mg" + jds.getUid());

            descText.setText(jds.getDescr());

            sellerCountText.setText("共推荐商家（" + jds.getNum() + "家）");
        }
    }


    /**
     * Sends flag 1 when the box is now checked and 2 when unchecked, together with the user's uid
     * and ticket and the bound jds id.
     */
    void saveFavorite(){
        favJdsModel = new NoDataModel_();
        favJdsModel.setUid(AppGlobals.currentUser.getUid());
        favJdsModel.setTicket(AppGlobals.currentUser.getTicket());
        final boolean checked = attentionBox.isChecked();
        favJdsModel.setFlag(checked?1:2);
        favJdsModel.setJdsid("" + jds.getId());

        Action.$PutModel(favJdsModel);
        // On failure the box is flipped back with the listener suppressed, unless it has already
        // moved away from the state that was sent.
        if (Action.PutModel.Failed) {
            if (attentionBox.isChecked() == checked) {
                suppressCheckEvent = true;
                attentionBox.setChecked(!checked);
            }
            Action.$Toast(R.string.toast_error_message);
        }

        Action.$Toast(favJdsModel.getMsg());
    }
}
