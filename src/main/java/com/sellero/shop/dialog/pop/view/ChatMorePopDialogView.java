/*
 * Chat 'more' menu layout with three text entries. Each tap sends its type code to the presenter's
 * confirm, which in BasePopDialog reports the code and dismisses the popup. The bound data is
 * ignored, so the menu always looks the same.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_chat_more_layout)
public class ChatMorePopDialogView extends AutoLinearLayout implements DialogView<String>
{

    /**
     * Codes 1 to 3 arrive at the listener's onConfirm as Integer values.
     */
    public static final int TYPE_ADD_FRIEND = 1;
    public static final int TYPE_ADD_GROUP = 2;
    public static final int TYPE_SCAN_CODE = 3;
    @ViewById
    TextView addFriendText;
    @ViewById
    TextView addGroupText;
    @ViewById
    TextView scanCodeText;

    /**
     * Set by setOnDialogEventListener; the click handlers call it with no null check, so it must
     * be set before the first tap.
     */
    DialogPresenter<String, Object> listener;

    public ChatMorePopDialogView(Context context)
    {
        super(context);
    }

    /**
     * Runs once the three text views have been looked up; each must be non-null here.
     */
    @AfterViews
    void setupListeners()
    {
        addFriendText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_ADD_FRIEND);
            }
        });

        addGroupText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_ADD_GROUP);
            }
        });

        scanCodeText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_SCAN_CODE);
            }
        });
    }

    /**
     * Left empty because nothing in this menu depends on the bound data.
     */
    @Override
    public void bind(String data)
    {

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener)
    {
        this.listener = listener;
    }
}
