/*
 * Logs in from the Me tab with one of the server's accounts, opens the profile page and reads its
 * fields by view id through text(). The tests wait for values rather than for views, because the
 * page shows before the server's user arrives. The server starts once per run and keeps edits
 * across tests. For that reason the sex and birthday test uses its own account, 13800000003, which
 * leaves the values the other tests expect of 13800000002 unchanged.
 */
package com.sellero.shop.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.NickNameEditFragment_;

import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.shop.Shop;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * The profile page (Me tab -> user info) loads the user from the server and shows it; edits
 * (sex, birthday) are saved there.
 */
@RunWith(ShopTestRunner.class)
public class ProfileTest {

    /**
     * findViewById gives null when the id is missing from the current tree, and getText then
     * throws. That is why most of the waits check for the view before reading it.
     */
    private static String text(MainTabActivity_ main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersUser() {
        final MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, "13800000002", "abc123");
        me.getView().findViewById(R.id.openUserInfo).performClick();
        // A non-empty phone is the sign that the server's user has been bound to the page.
        ShopServer.waitFor(() -> main.findViewById(R.id.telView) != null
                && text(main, R.id.telView).length() > 0);
        assertEquals("13800000002", text(main, R.id.telView));
        assertEquals("男", text(main, R.id.sexView));
        assertEquals("1988-10-12", text(main, R.id.birthdayView));
    }

    /** The birthday picker opens at the birthday shown. */
    @Test
    public void birthdayPickerOpensAtTheShownBirthday() {
        final MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, "13800000002", "abc123");
        me.getView().findViewById(R.id.openUserInfo).performClick();
        ShopServer.waitFor(() -> main.findViewById(R.id.birthdayView) != null
                && text(main, R.id.birthdayView).equals("1988-10-12"));
        main.findViewById(R.id.chooseBirthday).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // DatePicker months count from 0, hence the + 1. Month and day are not zero-padded, so
        // this only matches a birthday whose month and day both have two digits, as 10 and 12 do.
        assertEquals("1988-10-12", picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());
    }

    @Test
    public void changedSexAndBirthdayAreSavedOnTheServer() {
        final MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, "13800000003", "pass003");
        me.getView().findViewById(R.id.openUserInfo).performClick();
        // Waits for the account's starting sex value first, so the change made next can be told
        // apart from it.
        ShopServer.waitFor(() -> main.findViewById(R.id.sexView) != null && text(main, R.id.sexView).equals("女"));
        main.findViewById(R.id.chooseSex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_man).performClick();
        main.findViewById(R.id.chooseBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 2 is March: the date shows on the profile as 1991-03-07.
        picker.updateDate(1991, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The profile is left and opened again: it shows what the server now holds.
        ((SupportFragment) main.getTopFragment()).pop();
        // pop returns to the tab screen. This wait makes sure it is on top before openUserInfo is
        // clicked again on the Me fragment.
        ShopServer.waitFor(() -> main.getTopFragment().getClass().getSimpleName().equals("MainTabFragment_"));
        me.getView().findViewById(R.id.openUserInfo).performClick();
        // The instanceof check makes sure the reopened profile is on top. On the tab screen the
        // sex and birthday views are absent, and text() would throw.
        ShopServer.waitFor(() -> !(main.getTopFragment() instanceof MainTabFragment_)
                && text(main, R.id.sexView).equals("男") && text(main, R.id.birthdayView).equals("1991-03-07"));
    }

    /** A nickname with quotes in it is saved on the server as typed. */
    @Test
    public void nicknameWithQuotesIsSavedAsTyped() {
        final MainTabActivity_ main = Shop.launch();
        Fragment me = MainScreen.logInFromMeTab(main, "13800000002", "abc123");
        me.getView().findViewById(R.id.openUserInfo).performClick();
        ShopServer.waitFor(() -> main.findViewById(R.id.telView) != null
                && text(main, R.id.telView).length() > 0);
        // Kept so that, after saving, the wait can check that this same profile instance is back
        // on top and that its nickname view was updated in place.
        final Fragment info = (Fragment) main.getTopFragment();
        final TextView nickname = (TextView) info.getView().findViewById(R.id.nicknameView);
        info.getView().findViewById(R.id.editNickname).performClick();
        ShopServer.waitFor(() -> main.getTopFragment() instanceof NickNameEditFragment_);
        Fragment editor = (Fragment) main.getTopFragment();
        // Only requests made after this count are checked for https at the end.
        int from = ShopServer.start().targets.size();
        ((EditText) editor.getView().findViewById(R.id.et_nickname)).setText("Al \"Ace\"");
        ((Toolbar) editor.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_left)
                .getActionView().performClick();
        // A saved name closes the editor; the profile then shows what the server holds.
        ShopServer.waitFor(() -> main.getTopFragment() == info
                && nickname.getText().toString().equals("Al \"Ace\""));
        // The user id and session ticket go to the server over https only.
        ShopServer.assertSentOverTls(from, "action=upUsrNickName");
    }
}
