package com.sellero.shop.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.fragment.hybrid.HybridFragment;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.live.LiveGoodsListFragment_;
import com.sellero.shop.live.activity.LiveAnchorActivity;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.api.RbCallback;
import com.sellero.shop.request.entity.LiveGoodsOperateBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;
import com.sellero.shop.trade.Trade;
import com.sellero.shop.util2.HybridJumper;
import com.tencent.smtt.sdk.WebView;

import io.rong.imlib.model.Conversation;
import me.yokeyword.fragmentation.SupportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An anchor starts a live from the live home's menu, fills the prepare form, is put in the
 * anchor's room, ends the live and gets the end summary from the server's stop. The form's
 * agreement link shows the user agreement.
 */
@RunWith(ShopTestRunner.class)
public class LiveBroadcastTest {

    @After
    public void signOut() {
        Live.closeAll();
        Social.signOut();
    }

    @Test
    public void anchorStartsAndEndsALive() {
        Social.login("13800000004", "pass004");
        Activity prepare = Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.spinnerType) != null
                && "Food".equals(String.valueOf(((Spinner) prepare.findViewById(R.id.spinnerType)).getSelectedItem())));
        ((EditText) prepare.findViewById(R.id.etTitle)).setText("Pumpkin soup");
        ((EditText) prepare.findViewById(R.id.etDesc)).setText("From the autumn field");
        prepare.findViewById(R.id.btnStart).performClick();
        Activity room = Live.follow();
        assertTrue(room.toString(), room instanceof LiveAnchorActivity);
        Live.waitForText(room, "Dave");
        room.findViewById(R.id.lin_end_cus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ensure).performClick();
        Live.waitForText(Live.follow(), "本场直播热度：0");
    }

    /**
     * A web page's live page (type hybrid_type_live) hides the go-live menu from a viewer who is not
     * an anchor, as the live list it asks for with the user's ticket tells; that is not sent in the clear.
     */
    @Test
    public void livePageHidesTheGoLiveMenuFromAViewer() {
        Social.login("13800000002", "abc123");
        int from = ShopServer.start().targets.size();
        HybridJumper.openUrl(RuntimeEnvironment.getApplication(),
                new OpenUrlModel("Live", "http://help.example/views/live/index.html", "hybrid_type_live"));
        SupportActivity page = (SupportActivity) Live.follow();
        Toolbar bar = (Toolbar) Shop.topPage(page, HybridFragment.class).findViewById(R.id.normalToolbar);
        ShopServer.waitFor(() -> !bar.getMenu().findItem(R.id.menu_live).isVisible());
        ShopServer.assertSentOverTls(from, "/liveList?");
    }

    /** The prepare form's agreement link opens the user agreement the app ships. */
    @Test
    public void prepareFormShowsTheUserAgreement() {
        Social.login("13800000004", "pass004");
        SupportActivity prepare = (SupportActivity) Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.agree_xieyi) != null);
        prepare.findViewById(R.id.agree_xieyi).performClick();
        WebView page = (WebView) Shop.topPage(prepare, HybridFragment.class).findViewById(R.id.webView);
        ShopServer.waitFor(() -> page.getUrl() != null);
        assertTrue(page.getUrl(), page.getUrl().startsWith("file:///android_asset/web/clause.html"));
        assertTrue(Shop.asset(page.getUrl()).contains("<title>用户协议及版权说明</title>"));
    }

    /** Picking the cover from the album: once the user grants storage access, the album opens. */
    @Test
    public void grantingStorageOpensTheAlbumForTheCover() {
        Social.login("13800000004", "pass004");
        SupportActivity prepare = (SupportActivity) Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.take_photo) != null);
        prepare.findViewById(R.id.take_photo).performClick();
        Trade.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(prepare).getLastRequestedPermission();
        prepare.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        boolean albumOpened = false;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(prepare).getNextStartedActivityForResult()) != null; ) {
            albumOpened |= Intent.ACTION_PICK.equals(started.intent.getAction());
        }
        assertTrue(albumOpened);
    }

    /**
     * The goods search of an anchor's live goods: after one goods is added and removed again, a
     * new search still shows the live's goods as added and that one as not added.
     */
    @Test
    public void anotherSearchKeepsTheLivesGoodsMarked() {
        // Carol is on air, so her prepare form's goods are those of her live.
        Social.login("13800000003", "pass003");
        Activity prepare = Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.spinnerType) != null
                && ((Spinner) prepare.findViewById(R.id.spinnerType)).getSelectedItem() != null);
        prepare.findViewById(R.id.tvAddProduct).performClick();
        Live.tap(prepare, "编辑");
        Live.tap(prepare, "添加商品");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.search_et_input_shop) != null);
        EditText input = (EditText) prepare.findViewById(R.id.search_et_input_shop);
        ListView list = (ListView) prepare.findViewById(R.id.listView_search_tip);
        input.setText("tea");
        ShopServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ListAdapter found = list.getAdapter();
        action(list, "Clay tea set").performClick();
        ShopServer.waitFor(() -> "移除".contentEquals(action(list, "Clay tea set").getText()));
        action(list, "Clay tea set").performClick();
        ShopServer.waitFor(() -> "添加".contentEquals(action(list, "Clay tea set").getText()));
        input.setText("tea ");
        ShopServer.waitFor(() -> list.getAdapter() != found && list.getAdapter().getCount() == 3);
        assertEquals("移除", action(list, "Dragon Well green tea").getText().toString());
        assertEquals("添加", action(list, "Clay tea set").getText().toString());
    }

    /**
     * The anchor's live goods: a goods ticked in one edit session shows unticked in the next, as
     * leaving the edit clears the selection.
     */
    @Test
    public void aSelectionFromAnEarlierEditIsCleared() {
        Social.login("13800000003", "pass003");
        SupportActivity prepare = (SupportActivity) Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.tvAddProduct) != null);
        prepare.findViewById(R.id.tvAddProduct).performClick();
        View page = Shop.topPage(prepare, LiveGoodsListFragment_.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyleview);
        ShopServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        page.findViewById(R.id.tv_action).performClick();
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.cb_lc_choose).performClick();
        page.findViewById(R.id.tv_action).performClick();
        page.findViewById(R.id.tv_action).performClick();
        list.getAdapter().bindViewHolder(row, 0);
        assertFalse(((CompoundButton) row.itemView.findViewById(R.id.cb_lc_choose)).isChecked());
    }

    /** The anchor's live goods: deleting the goods chosen with choose-all deletes each on the server. */
    @Test
    public void deletingAllChosenGoodsNamesEachOfThem() {
        Social.login("13800000003", "pass003");
        SupportActivity prepare = (SupportActivity) Live.open("bwsc://live_tab");
        Live.tap(prepare, "开始直播");
        ShopServer.waitFor(() -> prepare.findViewById(R.id.tvAddProduct) != null);
        prepare.findViewById(R.id.tvAddProduct).performClick();
        View page = Shop.topPage(prepare, LiveGoodsListFragment_.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyleview);
        ShopServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String delete = deleteAllChosen(page);
        assertTrue(delete, delete.contains("1004") && delete.contains("1005"));
    }

    /** The goods list of the anchor's room: deleting the goods chosen with choose-all deletes each on the server. */
    @Test
    public void roomsGoodsDeleteNamesEachChosenGoods() {
        Social.login("13800000003", "pass003");
        ShopServer.start();
        // Carol's room for her live on air, as the prepare form opens it.
        RongLauncher.getInstance().startConversationWithContent(RuntimeEnvironment.getApplication(),
                Conversation.ConversationType.CHATROOM, "chatroom301", "Evening tea tasting", "liveCreate", "", "301");
        FragmentActivity room = (FragmentActivity) Live.follow();
        Live.waitForText(room, "Carol");
        room.findViewById(R.id.live_anchor_button_goods).performClick();
        // The list loads 200 ms after the page shows.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View page = room.getSupportFragmentManager().findFragmentByTag("recommend").getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyleview);
        ShopServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String delete = deleteAllChosen(page);
        assertTrue(delete, delete.contains("1004") && delete.contains("1005"));
    }

    /**
     * Edits the goods page, chooses all and deletes them; returns the delete request's target once
     * the server has answered it, with live 301's two goods put back for the other tests.
     */
    private static String deleteAllChosen(View page) {
        // The room's goods page takes one tap at a time, so the app runs between the taps.
        page.findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_choose_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int from = ShopServer.start().targets.size();
        page.findViewById(R.id.tv_del).performClick();
        // The list empties once the server has answered the delete.
        ShopServer.waitFor(() -> page.findViewById(R.id.layout_ptr).getVisibility() == View.GONE);
        String delete = ShopServer.targetsSince(from).stream().filter(t -> t.contains("liveGoodsdel")).findFirst().get();

        // The live's two goods go back for the other tests.
        boolean[] back = {false};
        Map<String, String> goods = new HashMap<>();
        goods.put("live_id", "301");
        goods.put("goods_id", "1004,1005");
        RequestHelper.get(null, RbEntity.url.LIVE_GOODSADD, goods, new RbCallback() {
            public void onSuccess2(RbEntity entity) {
                back[0] = true;
            }

            public void onFailure(RbEntity entity) {
            }
        }, LiveGoodsOperateBean.class, true);
        ShopServer.waitFor(() -> back[0]);
        return delete;
    }

    /** The add or remove button of the search list's row of the goods, as its adapter binds it. */
    private static TextView action(ListView list, String goods) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (goods.contentEquals(((TextView) row.findViewById(R.id.text_left)).getText())) {
                return (TextView) row.findViewById(R.id.text_right);
            }
        }
        throw new AssertionError(goods + " is not listed");
    }
}
