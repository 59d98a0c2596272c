/*
 * Drives the home tab's search entry through its FloatingSearchView and checks two outcomes: a
 * submitted query puts the goods list on top of the main activity's stack, and typed queries show
 * suggestions for the newest text even when an older answer arrives last. Both tests start from
 * Shop.launch and reach the search page by clicking tvSearch and idling the main looper. The
 * second test holds the background loads that typing queues, then runs them off the main thread in
 * reverse order.
 */
package com.sellero.shop.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.R;
import com.sellero.shop.ShopServer;
import com.sellero.shop.ShopTestRunner;
import com.sellero.shop.fragment.goods.GoodsLinearShowFragment;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.social.Social;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home page's search box opens the goods search; searching lists the matching goods.
 */
@RunWith(ShopTestRunner.class)
public class SearchGoodsTest {

    @Test
    public void searchFromHomeListsMatchingGoods() {
        MainTabActivity_ main = Shop.launch();
        Fragment index = Social.tab(main, 0);
        index.getView().findViewById(R.id.tvSearch).performClick();
        // The click only queues the fragment change; idling the main looper runs it, so
        // getTopFragment returns the search page.
        ShadowLooper.idleMainLooper();
        SearchFragment_ search = (SearchFragment_) main.getTopFragment();
        FloatingSearchView box = (FloatingSearchView) search.getView().findViewById(R.id.floating_search_view);
        // The box's inner EditText is found by type, so the keyboard's search action can be sent
        // to it directly.
        EditText query = Social.find(box, EditText.class);
        query.setText("apple");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The query opens the goods list route in the same stack, showing what the server found.
        ShadowLooper.idleMainLooper();
        Fragment results = (Fragment) main.getTopFragment();
        assertTrue(results instanceof GoodsLinearShowFragment);
        // Waits for the server's answer to be shown before the negative check, so that check does
        // not pass merely because nothing has loaded yet.
        Shop.waitForText(results.getView(), "Red Fuji apples");
        String shown = Shop.texts(results.getView());
        assertTrue(shown.contains("Green apples"));
        assertFalse(shown.contains("oranges"));
    }

    @Test
    public void typingShowsSuggestionsOfTheLastQueryWhenAnOlderAnswerComesLater() throws Exception {
        MainTabActivity_ main = Shop.launch();
        Social.tab(main, 0).getView().findViewById(R.id.tvSearch).performClick();
        ShadowLooper.idleMainLooper();
        SearchFragment_ search = (SearchFragment_) main.getTopFragment();
        FloatingSearchView box = (FloatingSearchView) search.getView().findViewById(R.id.floating_search_view);
        // The box is focused as a tap would focus it before typing.
        box.setSearchFocused(true);

        // The loads that typing "apple" and then "tea" hands to the executor are held and run newest
        // first, as when the answer for "apple" is the slower one.
        List<Runnable> held = new ArrayList<>();
        // Every task handed to the executor is kept in the list instead of run, in the order it
        // was queued, so the load for "apple" comes before the one for "tea".
        BackgroundExecutor.setExecutor(held::add);
        try {
            box.setSearchText("apple");
            box.setSearchText("tea");
        } finally {
            // Restored in finally, so a failure while typing does not leave later code with an
            // executor that never runs anything.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        // The held tasks run on a thread of their own, as background loads would, and the loop
        // counts down from the last index, so the task queued last runs first.
        Thread answers = new Thread(() -> {
            for (int i = held.size() - 1; i >= 0; i--) {
                held.get(i).run();
            }
        });
        answers.start();
        // Joining makes every held load finish before the adapter is read.
        answers.join();

        BaseRecyclerAdapter<?, ?> list = (BaseRecyclerAdapter<?, ?>) Social.find(box, RecyclerView.class).getAdapter();
        ShopServer.waitFor(() -> bodies(list).contains("Dragon Well green tea"));
        // The answer for "apple" ran after the one for "tea", yet its suggestions must not have
        // replaced them.
        assertFalse(bodies(list).contains("Green apples"));
    }

    /**
     * Each adapter item is cast to SearchSuggestion, and its body is added on its own line; an
     * empty list gives an empty string.
     */
    private static String bodies(BaseRecyclerAdapter<?, ?> list) {
        StringBuilder all = new StringBuilder();
        for (Object item : list.getData()) {
            all.append(((SearchSuggestion) item).getBody()).append('\n');
        }
        return all.toString();
    }
}
