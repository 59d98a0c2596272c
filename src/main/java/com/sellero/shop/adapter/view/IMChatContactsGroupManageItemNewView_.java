/*
 * Subclass that inflates the group-manage row layout into itself, assigns the four view fields by
 * id, and attaches a TextWatcher on the name field that calls onTextEdited. The watcher is added
 * during the first onFinishInflate only, so rebinding the row never stacks extra watchers. The
 * constructor registers the instance with its own notifier beforehand, and create performs the
 * inflation straight away.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMChatContactsGroupManageItemNewView_
        extends IMChatContactsGroupManageItemNewView
        implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public IMChatContactsGroupManageItemNewView_(Context context) {
        super(context);
        init();
    }

    public static IMChatContactsGroupManageItemNewView create(Context context) {
        IMChatContactsGroupManageItemNewView_ instance = new IMChatContactsGroupManageItemNewView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout, the field binding and the watcher from being set up twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_imchat_contacts_group_manage_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMChatContactsGroupManageItemNewView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registers with this instance's own notifier by swapping it in temporarily, then restores
        // the previous one.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        delView = (ImageView) hasViews.findViewById(R.id.iv_imchat_contacts_group_del);
        moreView = (ImageView) hasViews.findViewById(R.id.iv_imchat_contacts_group_more);
        nameEdit = (EditText) hasViews.findViewById(R.id.tv_imchat_contacts_group_name);
        deleteView = (TextView) hasViews.findViewById(R.id.tvDelete);
        // Looks up the same id as nameEdit; the null check means a layout without that id simply
        // gets no watcher.
        TextView textViewTextWatched = (TextView) hasViews.findViewById(R.id.tv_imchat_contacts_group_name);
        if (textViewTextWatched != null) {
            textViewTextWatched.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Only afterTextChanged forwards, with the final text, so each change, including
                // the setText in bind, reaches onTextEdited once.
                @Override
                public void afterTextChanged(Editable s) {
                    onTextEdited(s);
                }
            });
        }
    }
}
