package com.sellero.shop.social;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.im.SendRedPackageFragment;
import com.sellero.shop.fragment.im.redpackage.RedPacketMessageProvider;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketMessage;
import com.sellero.shop.rpc.CheckPwdModelAndSendPckModel_;
import com.sellero.shop.rpc.IsSetPwdModel_;
import com.sellero.shop.shop.Shop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A points red packet, paid with the payment password, is sent into the chat with a friend;
 * a wrong password sends none and offers to find the password, another refusal shows the server's
 * reason, and more points than the user holds are stopped in the pay dialog; the friend opens it
 * once, and finds it on the received tab of the red packet records.
 */
@RunWith(ShopTestRunner.class)
public class RedPacketTest {

    @After
    public void signOut() {
        Social.signOut();
    }

    @Test
    public void redPacketPaidWithPasswordArrivesInFriendsChat() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = payPacket("654321");
        ShopServer.waitFor(() -> !(main.getTopFragment() instanceof SendRedPackageFragment));

        Message received = Social.latestMessage(Social.CAROL, Social.ALICE);
        assertTrue(received.getContent() instanceof RongRedPacketMessage);
        assertEquals("Happy tasting", ((RongRedPacketMessage) received.getContent()).getContent());
    }

    @Test
    public void wrongPaymentPasswordOffersToFindItAndSendsNothing() {
        Social.login("13800000001", "123456");
        String before = points();
        MainTabActivity_ main = payPacket("111111");
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.forget_psw) != null);
        assertTrue(main.getTopFragment() instanceof SendRedPackageFragment);
        assertEquals(before, points());
    }

    /** A packet the server refuses for a reason other than the password shows the server's reason. */
    @Test
    public void packetRefusedForAnotherReasonShowsTheServersReason() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = Social.openMain();
        // Dave is not Alice's friend.
        Routers.open(main, "bwsc://red_package?targetId=10004");
        ShopServer.waitFor(() -> main.getTopFragment() instanceof SendRedPackageFragment);
        View page = ((Fragment) main.getTopFragment()).getView();
        ((EditText) page.findViewById(R.id.et_amount)).setText("5");
        page.findViewById(R.id.btn_putin).performClick();
        ShopServer.waitFor(() -> passwordInput() != null);
        passwordInput().setText("654321");
        ShopServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.forget_psw) != null);
        assertTrue(ShadowToast.showedToast("red packets go to friends only"));
    }

    @Test
    public void packetOverThePointsHeldIsStoppedInThePayDialog() {
        Social.login("13800000001", "123456");
        Social.sendText(Social.ALICE, Social.CAROL, "Coming soon");
        String before = points();
        MainTabActivity_ main = askToPay(String.valueOf(Integer.parseInt(before) + 1));
        View warning = ShadowDialog.getLatestDialog().findViewById(R.id.white_points_text_tips);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("红积分不足", ((TextView) warning).getText().toString());
        // The password input is locked: it takes no focus, so no key reaches it.
        assertFalse(passwordInput().requestFocus());
        assertTrue(main.getTopFragment() instanceof SendRedPackageFragment);
        assertEquals(before, points());
        assertEquals("Coming soon", ((TextMessage) Social.latestMessage(Social.CAROL, Social.ALICE).getContent()).getContent());
    }

    @Test
    public void packetLoweredAfterOneOverThePointsHeldTakesThePassword() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = askToPay(String.valueOf(Integer.parseInt(points()) + 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_paypsw_d).performClick();
        ShopServer.waitFor(() -> passwordInput() == null);
        View page = ((Fragment) main.getTopFragment()).getView();
        ((EditText) page.findViewById(R.id.et_amount)).setText("5");
        page.findViewById(R.id.btn_putin).performClick();
        ShopServer.waitFor(() -> passwordInput() != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.white_points_text_tips).getVisibility());
        // The same pay dialog, asked again within the points held, takes the password.
        assertTrue(passwordInput().requestFocus());
    }

    @Test
    public void packetOpensOnceAndShowsTakenWhenTappedAgain() {
        Social.login("13800000001", "123456");
        MainTabActivity_ alice = payPacket("654321");
        ShopServer.waitFor(() -> !(alice.getTopFragment() instanceof SendRedPackageFragment));
        Message packet = Social.latestMessage(Social.CAROL, Social.ALICE);
        Social.login("13800000003", "pass003");
        MainTabActivity_ main = Social.openMain();

        Dialog first = tapPacket(main, packet, null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.open).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.get_detail).getVisibility());
        first.findViewById(R.id.open).performClick();
        ShopServer.waitFor(() -> "5".contentEquals(((TextView) first.findViewById(R.id.coin_num)).getText()));
        first.findViewById(R.id.cancle_pck).performClick();
        // Tapped again, the packet shows it is taken: no open button, a link to the details.
        Dialog again = tapPacket(main, packet, first);
        assertEquals(View.GONE, again.findViewById(R.id.open).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.get_detail).getVisibility());
        // The records open on the received tab: Carol's packet from Alice.
        again.dismiss();
        Routers.open(main, "bwsc://red_pck_record");
        ShopServer.waitFor(() -> main.getTopFragment().getClass().getSimpleName().startsWith("RedPckRecord")
                && Shop.texts(((Fragment) main.getTopFragment()).getView()).contains("Alice"));
    }

    /** A greeting with quotes in it reaches the friend as typed. */
    @Test
    public void greetingWithQuotesShowsAsTypedToTheFriend() {
        Social.login("13800000001", "123456");
        MainTabActivity_ alice = openPacketPage();
        View page = ((Fragment) alice.getTopFragment()).getView();
        ((EditText) page.findViewById(R.id.et_amount)).setText("5");
        ((EditText) page.findViewById(R.id.et_peak_message)).setText("The \"best\" tea");
        page.findViewById(R.id.btn_putin).performClick();
        ShopServer.waitFor(() -> passwordInput() != null);
        passwordInput().setText("654321");
        ShopServer.waitFor(() -> !(alice.getTopFragment() instanceof SendRedPackageFragment));
        Message packet = Social.latestMessage(Social.CAROL, Social.ALICE);
        Social.login("13800000003", "pass003");
        Dialog dialog = tapPacket(Social.openMain(), packet, null);
        assertEquals("The \"best\" tea", ((TextView) dialog.findViewById(R.id.send_talking)).getText().toString());
    }

    /** A zero typed before the amount is dropped, and the amount stays: 0 before 123 leaves 123. */
    @Test
    public void zeroTypedBeforeTheAmountKeepsTheAmount() {
        Social.login("13800000001", "123456");
        MainTabActivity_ main = openPacketPage();
        EditText amount = (EditText) ((Fragment) main.getTopFragment()).getView().findViewById(R.id.et_amount);
        amount.setText("123");
        amount.getText().insert(0, "0");
        assertEquals("123", amount.getText().toString());
    }

    /** Sent records over one page (ten rows) offer the next page instead of ending the list. */
    @Test
    public void sentRecordsOverOnePageOfferTheNextPage() {
        Social.login("13800000001", "123456");
        for (int i = 0; i < 11; i++) {
            CheckPwdModelAndSendPckModel_ send = new CheckPwdModelAndSendPckModel_();
            send.setUid(Social.ALICE);
            send.setTicket(AppGlobals.currentUser.getTicket());
            send.setPaymentCode("654321");
            send.setPoints("1");
            send.setObjectId(Social.CAROL);
            send.setNum("1");
            send.putModel_("", "send_redpck", "");
            assertEquals(send.getMsg(), 1, send.getCode());
        }
        MainTabActivity_ main = Social.openMain();
        Routers.open(main, "bwsc://red_pck_record");
        ShopServer.waitFor(() -> main.getTopFragment().getClass().getSimpleName().startsWith("RedPckRecord"));
        Fragment records = (Fragment) main.getTopFragment();
        records.getView().findViewById(R.id.send_qi).performClick();
        View sent = records.getChildFragmentManager().getFragments().get(1).getView();
        Shop.waitForText(sent, "普通红包");
        RecyclerView list = Social.find(sent, RecyclerView.class);
        int firstPage = list.getAdapter().getItemCount();
        // Scrolled to its end, the list asks for the next page, and ends once that has come.
        ShopServer.waitFor(() -> {
            list.scrollBy(0, 100000);
            return Shop.texts(sent).contains("没有更多了");
        });
        assertTrue(list.getAdapter().getItemCount() > firstPage);
    }

    /** Taps the packet in the chat as its message item does and waits for a new open dialog. */
    private static Dialog tapPacket(MainTabActivity_ main, Message packet, Dialog before) {
        RedPacketMessageProvider provider = new RedPacketMessageProvider();
        View item = provider.newView(main, null);
        provider.onItemClick(item, 0, packet.getContent(), new UIMessage(packet));
        ShopServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView name = d == before || !d.isShowing() ? null : (TextView) d.findViewById(R.id.red_nick_name);
            return name != null && "Alice".contentEquals(name.getText());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the red packet page for Carol as the chat's plugin does and pays 5 points with the password. */
    private static MainTabActivity_ payPacket(String password) {
        MainTabActivity_ main = askToPay("5");
        passwordInput().setText(password);
        return main;
    }

    /** Opens the red packet page for Carol as the chat's plugin does and asks to pay the points: the pay dialog. */
    private static MainTabActivity_ askToPay(String points) {
        MainTabActivity_ main = openPacketPage();
        View page = ((Fragment) main.getTopFragment()).getView();
        ((EditText) page.findViewById(R.id.et_amount)).setText(points);
        ((EditText) page.findViewById(R.id.et_peak_message)).setText("Happy tasting");
        page.findViewById(R.id.btn_putin).performClick();
        ShopServer.waitFor(() -> passwordInput() != null);
        return main;
    }

    /** Opens the red packet page for Carol as the chat's plugin does. */
    private static MainTabActivity_ openPacketPage() {
        MainTabActivity_ main = Social.openMain();
        Routers.open(main, "bwsc://red_package?targetId=" + Social.CAROL);
        ShopServer.waitFor(() -> main.getTopFragment() instanceof SendRedPackageFragment);
        return main;
    }

    /** The logged-in user's points as the server holds them (what the page asks before paying). */
    private static String points() {
        IsSetPwdModel_ model = new IsSetPwdModel_();
        model.setUid(AppGlobals.currentUser.getUid());
        model.setTicket(AppGlobals.currentUser.getTicket());
        model.putModel_("", "is_set_pwd", "");
        return model.getData().getRedpoint();
    }

    private static EditText passwordInput() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : (EditText) dialog.findViewById(R.id.edtTxtVerify);
    }
}
