/*
 * Editable row for a contacts group name in a manage list. bind fills the field without notifying
 * the listener. Later user edits reach the ChatContactsGroupManageAdapter listener through
 * onTextEdited, which a text watcher on the same field calls after each change.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsGroupManageAdapter;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_imchat_contacts_group_manage_layout)
public class IMChatContactsGroupManageItemNewView extends AutoRelativeLayout
        implements ItemBinder<IMChatContactsListBean> {

    @ViewById
    ImageView delView;

    @ViewById
    ImageView moreView;

    @ViewById
    EditText nameEdit;

    @ViewById
    TextView deleteView;

    ChatContactsGroupManageAdapter.OnTextChangedListener listener;

    /**
     * Starts true, so the first text change after a bind is swallowed; onTextEdited then resets it
     * to false.
     */
    boolean suppressCallback = true;

    public IMChatContactsGroupManageItemNewView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void bind(IMChatContactsListBean data) {
        suppressCallback = true;
        nameEdit.clearFocus();
        nameEdit.setText(data.getName());
        // Returning true consumes long presses, so the field's own long-press handling does not
        // start.
        nameEdit.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public void setOnTextChangedListener(ChatContactsGroupManageAdapter.OnTextChangedListener listener) {
        this.listener = listener;
    }

    // bind 中 setText 引发的那次回调不通知监听者
    @AfterTextChange
    void onTextEdited(Editable text) {
        // Example: bind sets Friends, and that change is swallowed and the flag turns false. If
        // the user then types s, the listener receives Friendss. With no listener set, the flag
        // simply stays false.
        if (listener != null && !suppressCallback) {
            listener.onTextChanged(text.toString());
        } else {
            suppressCallback = false;
        }
    }

}
