/*
 * Home 'more' menu with three badge icons. Taps send codes 4 to 6 to the presenter's confirm, and
 * a tap on the layout's own area cancels. When a user is signed in, bind copies the uid and ticket
 * from the session and refreshes the cart count on the first badge; with no user, it hides that
 * badge.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.rpc.CartNumsModel_;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_pop_layout)
public class HomeIndexMorePopDialogView extends AutoRelativeLayout implements DialogView<String> {

    public static final int TYPE_FIRST = 4;
    public static final int TYPE_SECOND = 5;
    public static final int TYPE_THIRD = 6;

    @ViewById
    BGABadgeImageView firstBadge;
    @ViewById
    BGABadgeImageView secondBadge;
    @ViewById
    BGABadgeImageView thirdBadge;

    String ticket;
    String uid;

    /**
     * Set by setOnDialogEventListener; all four click handlers call it directly, so it must be set
     * before any tap.
     */
    DialogPresenter<String, Object> listener;

    /**
     * The query's {uid} and {ticket} placeholders name the fields above, so those fields must be
     * filled before the model loads.
     */
    @Model(query = "uid={uid}&ticket={ticket}", lazy = true, orderBy = "cartnums", async = true)
    @ServerModel
    CartNumsModel_ cartNumsModel;

    public HomeIndexMorePopDialogView(Context context)
    {
        super(context);
    }

    @AfterViews
    void setupListeners()
    {
        firstBadge.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_FIRST);
            }
        });

        secondBadge.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                listener.confirm(TYPE_SECOND);
            }
        });
        thirdBadge.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.confirm(TYPE_THIRD);
            }
        });
        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                listener.cancelAndClose();
            }
        });
    }

    @Override
    public void bind(String data)
    {
        // Each bind copies the session values again and reloads, so the count is fetched fresh
        // every time the menu is bound.
        if (AppGlobals.currentUser != null)
        {
            uid = UserSession.getUid();
            ticket = UserSession.getTicket();
            refreshCartBadge();
        } else {
            firstBadge.hiddenBadge();

        }

    }

    // Loads the cart count and shows it on the first badge
    void refreshCartBadge()
    {
        Action.$LoadModel(cartNumsModel);
        if (Action.LoadModel.Failed)
        {
        }
        // Only a code of 1 counts as a valid answer, and any other code hides the badge. For
        // example, cart_nums "3" shows a badge reading 3, while "0" hides it.
        if (cartNumsModel.getCode() == 1)
        {
            if (TextUtils.equals(cartNumsModel.getCart_nums(),"0"))
            {
                firstBadge.hiddenBadge();

            } else {
                // The signed-in check is repeated here; with no current user the badge keeps
                // whatever state it had before.
                if (AppGlobals.currentUser != null){
                    firstBadge.showTextBadge(cartNumsModel.getCart_nums());
                }

            }
        } else
        {
            firstBadge.hiddenBadge();
        }

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener)
    {
        this.listener = listener;
    }
}
