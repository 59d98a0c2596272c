/*
 * Picks what fills the container once the layout is ready. An anchor gets the prepare screen
 * straight away. A viewer first loads a join model, queried by the global user's uid and the
 * liveid extra, while a progress dialog is shown. Only a result code of 1 then places either the
 * replay or the live fragment.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.rpc.LiveJoinModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;

/**
 * The router route maps an isAnchor parameter onto the boolean extra below, so a route without it
 * takes the viewer path because the field defaults to false.
 */
@Router(value = "live", booleanParams = "isAnchor")
@EActivity(R.layout.activity_live_layout)
public class LiveRoomActivity extends BaseFragment {

    //region Extra 数据

    @Extra
    String liveid;

    //endregion
    //region 字符串

    @StringRes
    String loadingMessage;
    @StringRes
    String errorMessage;

    //endregion
    @Model(async = true, lazy = true, query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&live_id={liveid}", orderBy = "liveJoin")
    LiveJoinModel_ joinModel;
    @Extra
    boolean isAnchor = false;

    /**
     * Runs after the layout is injected, so R.id.container exists before any fragment is loaded
     * into it.
     */
    @AfterViews
    void enterRoom() {
        if (isAnchor) {
            this.loadRootFragment(R.id.container, LivePrepareFragment_.newBuilder().build());
        } else {
            //加载直播/回放信息
            enterLiveOrReplay();
        }
    }

    /**
     * Loads joinModel, then toasts errorMessage on failure. For any code other than 1 no fragment
     * is loaded and the container stays empty.
     */
    void enterLiveOrReplay() {
        Dialog dialog = Action.$ProgressDialog()
                .message(loadingMessage)
                .dialog();
        Action.$LoadModel(joinModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(errorMessage);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (joinModel.getCode() == 1) {
            // A getIs_huifang() value of 1 opens LiveBackFragment. Any other value opens
            // LiveLivingFragment_.
            if (joinModel.getData().getIs_huifang() == 1) {
                loadRootFragment(R.id.container, LiveBackFragment.builder().setData(joinModel.getData()).setLiveId(liveid).build());
            } else {
                loadRootFragment(R.id.container, LiveLivingFragment_.newBuilder().withLiveJoinBean(joinModel.getData()).withLiveId(liveid).build());
            }
        }
    }
}
