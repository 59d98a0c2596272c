/*
 * Fragment that shows a tab strip of product categories above a pager, a rotating bubble of pushed
 * messages, and badges for the cart count and unread messages. Categories come first from a JSON
 * copy kept in preferences and then from the server. The fetched list is saved back and passed to
 * the navigator and pager adapter only when its JSON differs from the cached copy. Tab 0 always
 * has a fixed title and each server category moves one place to the right, so entries with that
 * same name are dropped. Each time the fragment becomes visible it rereads the logged-in user,
 * reloads the cart count and the message push, and registers for sticky badge events, while a
 * Handler shows pushed messages one at a time until the queue is empty.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.main.ZXingActivity_;
import com.sellero.shop.adapter.HomePagerAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.CartNumsModel_;
import com.sellero.shop.rpc.HomeIndexCategoryModel_;
import com.sellero.shop.rpc.HomeMsgPushModel_;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.sellero.shop.rpc.bean.HomeMsgPushItemBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_main_index_layout)
public class MainIndexFragment extends BaseFragment {
    /**
     * Tag of the sticky integer event that getShowBradge receives; the integer is the count
     * written on messageBadge.
     */
    public static final String TAG_SHOW_BADGE = "tag_show_bradge";
    @ViewById
    View loadingView;

    @ViewById
    ImageButton scanButton;
    @ViewById
    MagicIndicator indicator;
    @ViewById
    ViewPager viewPager;
    @ViewById
    BGABadgeTextView messageBadge;
    @ViewById
    BGABadgeImageView cartBadge;
    @ViewById
    TextView titleText;
    @ViewById
    TextView searchBox;
    @Pref
    AppPrefs_ cacheStore;
    @StringRes
    String argKey;
    @StringRes
    String loadingMessage;
    /**
     * Each server model here is loaded by an explicit Action.$LoadModel call in loadCategories,
     * loadCartNums or loadMessagePush, and those methods treat a getCode() of 1 as success.
     */
    @Model(async = true, lazy = true, orderBy = "category")
    @ServerModel
    HomeIndexCategoryModel_ categoryModel;
    /**
     * The query names uid and ticket, the fields that onSupportVisible sets from the current user
     * and sets to null when no user is logged in.
     */
    @Model(async = true, lazy = true, orderBy = "cartnums", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    CartNumsModel_ cartNumsModel;
    @Model(async = true, lazy = true, orderBy = "home_msg_push")
    @ServerModel
    HomeMsgPushModel_ msgPushModel;
    /**
     * Server categories with the fixed-name entry removed; while this is null the navigator
     * reports zero tabs.
     */
    List<HomeIndexPlatformBean_> categories;
    HomePagerAdapter pagerAdapter;
    @ViewById
    View msgBubble;
    @ViewById
    TextView msgText;
    @ViewById
    ImageView avatarView;
    /**
     * Queue of pushed messages; showNextBubble takes items from the front, and showBubble replaces
     * the whole list with each fresh result.
     */
    List<HomeMsgPushItemBean> pushItems;
    String uid;
    String ticket;
    @ViewById
    TextView loginPrompt;
    @ViewById
    TextView orderPrompt;
    /**
     * JSON read from preferences at startup; when it is empty loadCategories shows a progress
     * dialog, and any successful load is treated as changed.
     */
    String cachedCategoryJson;
    double showDelaySeconds;
    double hideDelaySeconds;
    /**
     * True while a show/hide chain is pending on bubbleHandler, so repeated showBubble calls do
     * not start a second chain; showNextBubble clears it when the queue runs out.
     */
    boolean bubbleScheduled = false;
    CommonNavigator navigator;
    // what 0: show the next pushed message; what 1: hide the bubble and schedule the next one
    Handler bubbleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNextBubble();
                    break;

                case 1:
                    if (null != msgBubble)
                        msgBubble.setVisibility(View.GONE);
                    // The hide step schedules the next show, so the bubble stays visible for
                    // hideDelaySeconds and then stays hidden for showDelaySeconds.
                    bubbleHandler.sendEmptyMessageDelayed(0, new Double(showDelaySeconds * 1000).intValue());
                    break;
            }
        }
    };

    @AfterViews
    void initNavigator() {
        msgBubble.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#aa000000")).cornerRadius(20).build());
        searchBox.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.WHITE).strokeColor(Color.parseColor("#333333")).strokeWidth(2).build());
        indicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One extra tab holds the fixed first title: with 3 categories there are 4 tabs,
                // and tab 2 takes its name from categories.get(1).
                return categories == null ? 0 : categories.size() + 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(index == 0 ? "推荐" : categories.get(index - 1).getCategory_name());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fd3b3b"));
                simplePagerTitleView.setPadding(10, 0, 10, 0);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab index and pager position are the same number, so clicking a title
                        // selects the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#fd3b3b"));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);

        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Binding keeps the indicator's selected tab in step with the pager's scrolling and page
        // changes.
        ViewPagerHelper.bind(indicator, viewPager);

        // Cached categories let the tabs appear before any server call; the pager adapter gets
        // them later, in onLazyInitView.
        cachedCategoryJson = cacheStore.homeData().get();
        if (!TextUtils.isEmpty(cachedCategoryJson)) {
            categories = new Gson().fromJson(cachedCategoryJson, new TypeToken<List<HomeIndexPlatformBean_>>() {
            }.getType());
            Iterator<HomeIndexPlatformBean_> it = categories.iterator();
            while (it.hasNext()) {
                HomeIndexPlatformBean_ c_ = it.next();
                // Uses the same filter as renderCategories, so cached and fresh lists serialize
                // alike and can be compared as JSON strings.
                if ("推荐".equals(c_.getCategory_name())) {
                    it.remove();
                }
            }
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the UI thread half a second after it is called. loadCategories starts first, then
     * any categories known at that point go to the pager adapter; if the server list differs,
     * renderCategories passes it in again.
     */
    @UiThread(delay = 500L)
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadCategories();
        if (categories != null && !categories.isEmpty()) {
            pagerAdapter.setPlatforms(categories);
        }
    }


    @Override
    public void onSupportVisible() {
        // Registration runs on every visible event; sticky delivery means a badge count posted
        // while the fragment was hidden still arrives.
        EventBus.getDefault().registerSticky(this);
        if (null != loginPrompt) {
            if (AppGlobals.currentUser != null) {
                // uid and ticket feed the cart model's query, so they are set before loadCartNums
                // runs below.
                uid = AppGlobals.currentUser.getUid();
                ticket = AppGlobals.currentUser.getTicket();
                loginPrompt.setVisibility(View.GONE);
                messageBadge.setVisibility(View.GONE);
                orderPrompt.setVisibility(View.GONE);
            } else {
                uid = null;
                ticket = null;
                loginPrompt.setVisibility(View.GONE);
                messageBadge.setVisibility(View.GONE);
                orderPrompt.setVisibility(View.GONE);
            }
        }
        loadCartNums();
        loadMessagePush();
    }

    @Click
    void openSearch() {
        ((SupportActivity) getActivity()).start(SearchFragment_.builder().setType("search_type_goods").build());
    }

    @Click
    void openSearchFromBox() {
        ((SupportActivity) getActivity()).start(SearchFragment_.builder().setType("search_type_goods").build());
    }

    @Click
    void onLoginClick() {
        openLogin();
    }

    @Click
    void showComingSoon() {
        Action.$AlertDialog().message("敬请期待").positiveButton("确定");
    }

    @Click
    void openScan() {
        ZXingActivity_.intent(getContext()).startForResult(16);
    }

    @Click
    void openMessageCenter() {
        if (AppGlobals.currentUser != null) {
            OpenActivityModel model = new OpenActivityModel("bwsc://msg_center");
            HybridJumper.openActivity(getContext(), model);
            messageBadge.hiddenBadge();
        } else {
            openLogin();
        }
    }

    @Click
    void openCart() {
        if (AppGlobals.currentUser == null) {
            openLogin();
        } else {
            OpenUrlModel model = new OpenUrlModel("购物车", "http://prewap.shop.example/cart/index", "hybrid_type_cart");
            HybridJumper.openUrl(getContext(), model);
        }
    }

    @Click
    void scrollToTop() {
        // instantiateItem is used to get the page fragment for the current position, whose view
        // holds the list to scroll.
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentItem);
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        // The ids srlf and dataList are the ones IndexHomeFragment_ binds. The scroll is skipped
        // while a refresh is running.
        SwipeRefreshLayoutFinal srlf = (SwipeRefreshLayoutFinal) fragment.getView().findViewById(R.id.srlf);
        RecyclerViewFinal rvf = (RecyclerViewFinal) fragment.getView().findViewById(R.id.dataList);
        if (srlf.isRefreshing()) {
            return;
        }
        if (rvf != null) {
            rvf.scrollToPosition(0);
        }
    }

    @Click
    void resetCategories() {
        // Emptying the cached copy makes loadCategories show its progress dialog and makes
        // renderCategories treat any successful result as changed, so the tabs and pager are
        // updated.
        cachedCategoryJson = "";
        loadCategories();
    }

    void openLogin() {
        OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
        // When the parent is a SupportFragment, the login screen opens through that parent;
        // otherwise only the context is passed.
        if (getParentFragment() != null && getParentFragment() instanceof me.yokeyword.fragmentation.SupportFragment) {
            HybridJumper.openActivity((me.yokeyword.fragmentation.SupportFragment) getParentFragment(), model);
        } else {
            HybridJumper.openActivity(getContext(), model);
        }
    }

    public void loadMessagePush() {
        Action.$LoadModel(msgPushModel);

        if (Action.LoadModel.Failed) {
            hideBubble();
        }

        // A code of 1 starts the bubble chain if data is present; any other code hides the bubble.
        if (msgPushModel.getCode() == 1) {
            showBubble();
        } else {
            hideBubble();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void hideBubble() {
        if (msgBubble != null)
            msgBubble.setVisibility(View.GONE);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showBubble() {
        if (msgPushModel.getData() != null) {
            pushItems = msgPushModel.getData();
            // Math.random() lies in [0, 1), so the show delay rounds to 5..20 tenths, or 0.5 to
            // 2.0 s, and the hide delay rounds to 20..50 tenths, or 2.0 to 5.0 s. For example, 0.3
            // gives 9.5, which rounds to 10, so 1.0 s (1000 ms).
            showDelaySeconds = Math.round(Math.random() * 15 + 5) / 10.0;
            hideDelaySeconds = Math.round(Math.random() * 30 + 20) / 10.0;

            if (!bubbleScheduled) {
                bubbleScheduled = true;
                bubbleHandler.sendEmptyMessageDelayed(0, new Double(showDelaySeconds * 1000).intValue());
            }
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showNextBubble() {
        // An empty or null queue ends the chain and clears bubbleScheduled, so the next successful
        // push load can start a new chain.
        if (pushItems == null || pushItems.isEmpty()) {
            pushItems = null;
            bubbleScheduled = false;
            return;
        }

        // The hide is queued before the item is shown; after hideDelaySeconds the handler hides
        // the bubble and calls here again showDelaySeconds later for the next item.
        bubbleHandler.sendEmptyMessageDelayed(1, new Double(hideDelaySeconds * 1000).intValue());
        final HomeMsgPushItemBean item = pushItems.remove(0);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            com.squareup.picasso.Picasso.with(getContext()).load(item.getAvatar()).placeholder(R.drawable.image_default).into(avatarView);
        }

        msgText.setText(item.getContent());
        msgBubble.setVisibility(View.VISIBLE);
        // Each shown item replaces the listener, so a tap routes through UrlRouter with the type
        // and data of the item currently displayed.
        msgBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpType = item.getType();
                Bundle extras = new Bundle();
                extras.putString("jumpType", jumpType);
                extras.putString("jumpData", item.getData());

                UrlRouter.route(getContext(), jumpType, extras);
            }
        });
    }

    void loadCategories() {

        Dialog dialog = null;
        // The progress dialog appears only when there is no cached copy; when cached tabs are
        // already showing, the reload runs without a blocking dialog.
        if (TextUtils.isEmpty(cachedCategoryJson))
            dialog = Action.$ProgressDialog().message(loadingMessage).dialog();
        Action.$LoadModel(categoryModel);

        if (Action.LoadModel.Failed) {
            if (dialog != null)
                dialog.dismiss();
            loadingView.setVisibility(View.VISIBLE);
        }

        if (dialog != null)
            dialog.dismiss();
        renderCategories();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderCategories() {
        loadingView.setVisibility(View.GONE);
        if (categoryModel.getCode() == 1) {
            categories = categoryModel.getList();
            Iterator<HomeIndexPlatformBean_> it = categories.iterator();
            while (it.hasNext()) {
                HomeIndexPlatformBean_ c_ = it.next();
                if ("推荐".equals(c_.getCategory_name())) {
                    it.remove();
                }
            }

            // Comparing JSON skips saving and refreshing when the server returns the same list as
            // the cache, so identical categories leave the tabs and pages as they are.
            String jsonResult = new Gson().toJson(categories);
            if (!jsonResult.equals(cachedCategoryJson)) {
                cacheStore.homeData().put(jsonResult);
                navigator.notifyDataSetChanged();
                pagerAdapter.setPlatforms(categories);
            }
        } else {
            // Any code other than 1 shows the server's message and keeps the current categories.
            Action.$Toast(categoryModel.getMsg());
        }
    }

    @Subscriber(tag = TAG_SHOW_BADGE)
    void getShowBradge(int serial) {
        // Removing the sticky event stops the same count from being delivered again at the next
        // registerSticky in onSupportVisible.
        EventBus.getDefault().removeStickyEvent(TAG_SHOW_BADGE, Integer.class);
        // A count of 5 shows "5"; zero or a negative count hides the badge.
        if (serial > 0) {
            messageBadge.showTextBadge(serial + "");
        } else {
            messageBadge.hiddenBadge();
        }
    }

    void loadCartNums() {
        Action.$LoadModel(cartNumsModel);
        if (Action.LoadModel.Failed) {
        }

        // Code 1 passes the count to renderCartNums; any other code hides the cart badge.
        if (cartNumsModel.getCode() == 1) {
            renderCartNums();
        } else {
            hideCartBadge();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void renderCartNums() {
        // A count of "0" takes the hiddenBadge() branch. With no user, the badge is left as it is. Counts
        // above 99 show as "99+", so "150" becomes "99+".
        if (TextUtils.equals(cartNumsModel.getCart_nums(), "0")) {
            cartBadge.hiddenBadge();
        } else {
            if (AppGlobals.currentUser == null) {
            } else {
                String num = cartNumsModel.getCart_nums();
                // isDigitsOnly rejects signs, spaces and decimals, and BigInteger compares counts
                // too long for an int, such as "10000000000", without overflow.
                if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
                    if (new java.math.BigInteger(num).compareTo(java.math.BigInteger.valueOf(99)) > 0)
                        num = "99+";
                    Log.e("购物数量", num + "数量");
                    cartBadge.showTextBadge(num);
                } else {
                    cartBadge.hiddenBadge();
                }
            }
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void hideCartBadge() {
        cartBadge.hiddenBadge();
    }
}
