package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * From the address list, "add" opens the new-address form; the saved address shows in the
 * list, ticked as the default when the form says so, and no other row stays ticked. The form refuses an address left empty; a row's delete removes the address.
 */
@RunWith(ShopTestRunner.class)
public class AddressTest {

    @Test
    public void newAddressShowsInTheList() {
        Shop.newUser("13900000717");
        Shop.addAddress("11 Elm Road");
        // The request count is taken after newUser and addAddress, so the TLS checks below look
        // only at requests made from here on.
        int from = ShopServer.start().targets.size();
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://address");
        View root = page.getWindow().getDecorView();
        Fragment list = (Fragment) page.getTopFragment();
        RecyclerView rows = (RecyclerView) root.findViewById(R.id.recyclerView);
        // Each poll lays the rows out again so the RecyclerView binds them and their texts can be
        // read.
        ShopServer.waitFor(() -> Shop.texts(Shop.laidOut(rows)).contains("11 Elm Road"));
        root.findViewById(R.id.buttion).performClick();
        // Idling the main looper lets the fragment change started by the add click run, so
        // getTopFragment below returns the form.
        ShadowLooper.idleMainLooper();

        View form = ((Fragment) page.getTopFragment()).getView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("Alice Wang");
        ((EditText) form.findViewById(R.id.ed_tel)).setText("13800000001");
        ((EditText) form.findViewById(R.id.ed_address)).setText("12 Tea Road");
        // R.id.button is pressed before the save button, buttion; the assertions below depend on
        // it, since afterwards the new address must be the only ticked row.
        form.findViewById(R.id.button).performClick();
        form.findViewById(R.id.buttion).performClick();

        // Saving closes the form and the list, in front again, shows the new address, the default
        // now: only its row is ticked.
        ShopServer.waitFor(() -> Shop.texts(Shop.laidOut(rows)).contains("12 Tea Road"));
        // The very same list fragment is on top again, so saving closed the form instead of
        // starting a second list.
        assertSame(list, page.getTopFragment());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // The expected tick is whether the row contains the new street: the 11 Elm Road row
            // must be unticked and the 12 Tea Road row ticked. The row's texts are the failure
            // message.
            assertEquals(Shop.texts(row), Shop.texts(row).contains("12 Tea Road"),
                    ((CheckBox) row.findViewById(R.id.determine_chekbox)).isChecked());
        }
        // The list's and the form's requests, with the user's address, went over TLS.
        ShopServer.assertSentOverTls(from, "action=address&");
        ShopServer.assertSentOverTls(from, "action=add_address&");
    }

    @Test
    public void formWithoutStreetAddressIsRefused() {
        Shop.newUser("13900000718");
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://address");
        Fragment list = (Fragment) page.getTopFragment();
        page.findViewById(R.id.buttion).performClick();
        ShadowLooper.idleMainLooper();

        View form = ((Fragment) page.getTopFragment()).getView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("Dan Li");
        ((EditText) form.findViewById(R.id.ed_tel)).setText("13900000718");
        form.findViewById(R.id.buttion).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        // The form, not the list, is still on top, so the refused save did not close it.
        assertNotSame(list, page.getTopFragment());
    }

    @Test
    public void deletedAddressLeavesTheList() {
        Shop.newUser("13900000719");
        Shop.addAddress("21 Elm Road");
        Shop.addAddress("22 Oak Road");
        View list = Shop.open("bwsc://address").getWindow().getDecorView();
        Shop.waitForText(list, "22 Oak Road");
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.recyclerView);
        // Only rows attached as children are searched; the waitForText above makes sure the list
        // has bound its rows before the loop runs.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Shop.texts(rows.getChildAt(i)).contains("21 Elm Road")) {
                rows.getChildAt(i).findViewById(R.id.delete).performClick();
            }
        }
        // Both conditions are checked in one poll, so a list that had lost every row would not
        // pass.
        ShopServer.waitFor(() -> Shop.texts(list).contains("22 Oak Road") && !Shop.texts(list).contains("21 Elm Road"));
    }
}
