package com.sellero.shop.city;

import android.support.v4.app.Fragment;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.ShopServer;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.fragment.main.MainSameCityFragmentActionHolder_;
import com.sellero.shop.fragment.main.SameCityFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

/**
 * The steps the same-city tests share: the main screen with the same-city home opened on it by
 * the home's own action (MainSameCityFragment), loaded.
 */
final class City {

    static MainTabActivity_ main;

    private City() {
    }

    /** Opens the same-city home on the main screen and waits until it shows its products and city. */
    static SameCityFragment openHome() {
        main = Social.openMain();
        MainSameCityFragmentActionHolder_ action = MainSameCityFragmentActionHolder_.create(main);
        action.init();
        action.add();
        action.build(null);
        action.execute();
        ShopServer.waitFor(() -> home() != null && home().getView() != null);
        Shop.waitForText(home().getView(), "Beef noodles for two");
        // The location it asks for on showing ends in the SDK's error fix here (no permission), and
        // the home takes the first city of the server's list.
        ShopServer.waitFor(() -> "330100".equals(AppGlobals.localCity.getCityId()));
        return home();
    }

    private static SameCityFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SameCityFragment) {
                return (SameCityFragment) f;
            }
        }
        return null;
    }

    /** The fragment of the type the app has started on the main screen, once it has a view. */
    static <T extends Fragment> T top(Class<T> type) {
        ShopServer.waitFor(() -> type.isInstance(main.getTopFragment()) && ((Fragment) main.getTopFragment()).getView() != null);
        return type.cast(main.getTopFragment());
    }
}
