/*
 * Extends the back-navigation login fragment with a toolbar action for starting a live broadcast.
 * After the base class loads url and title, the menu is inflated and its click opens the anchor
 * live route. A server model queried with the user's ticket then decides whether the item shows.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.sellero.shop.R;
import com.sellero.shop.rpc.LiveListModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HybridLiveMenuFragment extends BackNavLoginFragment
{
    @RootContext Context context;

    @Model(query = "{com.sellero.shop.GlobalConfig.user.getTicket()}",
           orderBy = "livelist",
           lazy = true,
           async = true)
    @ServerModel
    LiveListModel_ liveListModel;

    MenuItem liveMenuItem;

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();

        toolbar.inflateMenu(R.menu.menu_hybrid_live_item);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    //开播
                    case R.id.menu_live:
                        Routers.open(context, "bwsc://live?isAnchor=true");
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        // Looked up only after inflateMenu, since the item exists in the menu from then on;
        // updateMenuVisibility relies on this field being set.
        liveMenuItem = toolbar.getMenu().findItem(R.id.menu_live);

        updateMenuVisibility();
    }

    void updateMenuVisibility() {
        // The model is declared lazy, so this call is where it gets loaded.
        Action.$LoadModel(liveListModel);
        if (Action.LoadModel.Failed) {}

        // Shown only when both values are 1, so code 1 with isanchor 0 hides the item.
        if (liveListModel.getCode()==1 && liveListModel.getIsanchor()==1) {
            liveMenuItem.setVisible(true);
        }
        else {
            liveMenuItem.setVisible(false);
        }
    }
}
