package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertSame;

/**
 * J18: from the address list, "add" opens the new-address form; the saved address shows in the
 * list.
 */
@RunWith(ShopTestRunner.class)
public class AddressTest {

    @Test
    public void newAddressShowsInTheList() {
        Social.login("13800000001", "123456");
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://address");
        View root = page.getWindow().getDecorView();
        Fragment list = (Fragment) page.getTopFragment();
        root.findViewById(R.id.buttion).performClick();
        ShadowLooper.idleMainLooper();

        View form = ((Fragment) page.getTopFragment()).getView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("Alice Wang");
        ((EditText) form.findViewById(R.id.ed_tel)).setText("13800000001");
        ((EditText) form.findViewById(R.id.ed_address)).setText("12 Tea Road");
        form.findViewById(R.id.buttion).performClick();

        // Saving closes the form and the list, in front again, shows the new address.
        Shop.waitForText(list.getView(), "12 Tea Road");
        assertSame(list, page.getTopFragment());
    }
}
