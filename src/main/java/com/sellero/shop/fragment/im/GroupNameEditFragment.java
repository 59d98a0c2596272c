/*
 * Renames a group chat. The edit box starts with the current name, and the entry is checked when
 * the left menu item is tapped. A valid name is sent to the server through updateModel. On a
 * success code, the new name is written to the local group row and to the RongIM group cache, and
 * then the screen closes. chatInfo and chatId arrive as fragment arguments, and chatId keys both
 * the server request and the local lookup.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.rpc.IMUpdateGroupNameModel_;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Screen for renaming a group chat; GroupNameEditFragment_ binds its views, arguments and
 * resources and supplies the running versions of onLeftMenuClick and submit.
 */
@EFragment(R.layout.fragment_im_group_name_remark_layout)
public class GroupNameEditFragment extends BaseMenuFragment {

    /**
     * Supplies only the starting name; when it is null the edit box keeps whatever the layout
     * gives it.
     */
    @FragmentArg
    IMGroupChatInfoBean chatInfo;
    @FragmentArg
    String chatId;
    @ViewById
    EditText nameEdit;
    @ViewById
    ImageView clearButton;
    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * Lazy and async: GroupNameEditFragment_ leaves this null at creation, and submit replaces
     * it with a fresh instance on every attempt.
     */
    @Model(orderBy = "update_group_name", async = true, lazy = true)
    @ServerModel
    IMUpdateGroupNameModel_ updateModel;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("修改群名称");
        toolbar.setTitleTextColor(0xffffffff);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(0xff000000);
        addLeftMenu(0, "完成", 0xffffffff);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs after the views are bound, so nameEdit is usable here.
        fillNameFromChat();
    }

    @Override
    public void onLeftMenuClick() {
        String name = nameEdit.getText().toString();
        // An empty entry gets the first toast. A non-empty entry such as "   " passes that check,
        // but trim leaves "", so it gets the second toast. Only names with a visible character
        // reach submit.
        if (TextUtils.isEmpty(name)) {
            Action.$Toast("群名称不能为空！");
        } else if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(name.trim())) {
                Action.$Toast("群名称不能全部为空格！");
            } else {
                submit();
            }
        }
    }

    @AfterTextChange
    void onNameChanged(Editable s) {
        // The clear button follows the text length, so emptying the box by any means hides it
        // again.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Click
    void clearName() {
        // Setting empty text fires onNameChanged, which hides clearButton.
        nameEdit.setText("");
    }


    void fillNameFromChat() {
        if (chatInfo != null) {
            nameEdit.setText(chatInfo.getChat_name());
        }
    }

    void submit() {
        final String text = nameEdit.getText().toString();
        // A new instance per attempt keeps fields and results from an earlier request out of this
        // one.
        updateModel = new IMUpdateGroupNameModel_();
        updateModel.setUid(AppGlobals.currentUser.getUid());
        updateModel.setTicket(AppGlobals.currentUser.getTicket());
        updateModel.setChatId(chatId);
        updateModel.setChatName(text);
        // The progress dialog stays up while the request runs and is dismissed on both outcomes.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$PutModel(updateModel);
        if (Action.PutModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Code 1 means the rename was accepted, so the stored row for chatId takes the new name
        // before the chat library's cache is refreshed.
        if (updateModel.getCode() == 1) {
            LocalGroupInfoDbModel_ model = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", chatId).executeSingle();
            model.setChatName(text);
            model.save();
            // The group picture Uri is null when the stored image string is empty, so only the
            // name changes visibly.
            RongIM.getInstance().refreshGroupInfoCache(new Group(chatId, model.getChatName(), !TextUtils.isEmpty(model.getChatImg()) ? Uri.parse(model.getChatImg()) : null));
            handleBackPressed();
        }
        // The server's message is shown whether or not the rename succeeded.
        Action.$Toast(updateModel.getMsg());
    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        // Closes the keyboard as the fragment leaves, so it does not stay open over the previous
        // screen.
        hideSoftInput();
    }
}
