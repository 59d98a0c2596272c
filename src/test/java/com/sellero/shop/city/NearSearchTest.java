package com.sellero.shop.city;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.fragment.search.SearchFragment;
import com.sellero.shop.fragment.search.SearchResultFragment;
import com.sellero.shop.shop.Shop;
import com.sellero.shop.social.Social;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertFalse;

/**
 * The same-city home's search box opens the nearby search with the server's hot words, and
 * what is typed gets the server's completions (the result page it then opens cannot show: its
 * colours and tab titles are hidden, empty strings in the code); the shop search lists the shops
 * whose names match.
 */
@RunWith(ShopTestRunner.class)
public class NearSearchTest {

    @Test
    public void nearbySearchShowsHotWordsAndCompletions() {
        Fragment home = City.openHome();
        home.getView().findViewById(R.id.tvSearch).performClick();
        Fragment search = City.top(SearchFragment.class);
        Shop.waitForText(search.getView().findViewById(R.id.hotTags), "Bund Cinema");
        EditText query = Social.find((ViewGroup) search.getView().findViewById(R.id.floating_search_view), EditText.class);
        query.requestFocus();
        query.setText("tea");
        // The completions the server gives for what is typed so far.
        View box = search.getView().findViewById(R.id.floating_search_view);
        Shop.waitForText(box, "Dragon Well Tea House");
        assertFalse(Shop.texts(box).contains("Bund Cinema"));
    }

    @Test
    public void shopSearchListsMatchingShops() {
        ContainerActivity_ page = (ContainerActivity_) Shop.open("bwsc://search?type=search_type_shop");
        Fragment search = (Fragment) page.getTopFragment();
        EditText query = Social.find((ViewGroup) search.getView().findViewById(R.id.floating_search_view), EditText.class);
        query.setText("tea");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopServer.waitFor(() -> page.getTopFragment() instanceof SearchResultFragment
                && ((Fragment) page.getTopFragment()).getView() != null);
        View result = ((Fragment) page.getTopFragment()).getView();
        Shop.waitForText(result, "Dragon Well Tea House");
        assertFalse(Shop.texts(result).contains("West Lake Noodles"));
    }
}
