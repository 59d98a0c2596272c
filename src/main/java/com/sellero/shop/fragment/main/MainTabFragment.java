/*
 * Main screen fragment that hosts five bottom-bar tabs and keeps their badges current. On view
 * setup it builds one child fragment per TabType slot, tracks the checked tab, starts an update
 * check, binds push and customer-chat accounts for a logged-in user, and loads the home alert
 * image. Each time the screen becomes visible it reloads unread-message and cart counts from
 * server models and may offer an invite reward. EventBus posts on the public tags reload the cart
 * badge, toggle the update dot and set the message badge. The chat, info and user tabs open login
 * when no user is set, and onFragmentResult then keeps or reverts the tab choice.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnUnreadmsgListener;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.sellero.base.BaseFragment;
import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.base.tab.BottomBarTab;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication;
import com.sellero.shop.R;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.HongBaoDialog;
import com.sellero.shop.dialog.OpenHongBaoDialog;
import com.sellero.shop.fragment.cart.ShoppingCartFragment_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AlertimgModel_;
import com.sellero.shop.rpc.CartNumsModel_;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.GetHongbaoModel_;
import com.sellero.shop.rpc.IsShowHongbaoModel_;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.CouponBean;
import com.sellero.shop.rpc.bean.IsShowHongbaoBean;
import com.sellero.shop.rpc.bean.ShowHongbaoBean;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.PreferenceUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@org.androidannotations.annotations.EFragment(R.layout.activity_main_tab)
public class MainTabFragment extends BaseFragment {

    /**
     * Two back presses less than 2000 ms apart exit the app; a slower second press only restarts
     * this window.
     */
    private static final long EXIT_INTERVAL_MS = 2000;
    /**
     * EventBus tag handled by getUpdateData, which toggles the update tab's dot.
     */
    public static final String UPDATE_TAG = "tag_is_update";
    /**
     * EventBus tag handled by updateCartNumsFromServer, so any poster can force a reload of the
     * cart badge.
     */
    public static final String UPDATE_CAR_NUM_TAG = "tag_update_car_num";
    public static final String UPDATE_CAR_NUM_RESULT_TAG = "tag_update_car_num_result";
    /**
     * EventBus tag that delivers an int unread count to getIMMsgNum.
     */
    public static final String UPDATE_IM_MSG_NUM_TAG = "tag_update_im_msg_mun";
    /**
     * Preference key for the ids of home alert images already handled, stored as one string with a
     * comma after each id.
     */
    public static String HOME_DIALOG_IDS_KEY = "HomeDialogIds";

    /**
     * Loaded in refreshMessageCount; the query placeholders match this class's uid and ticket
     * fields, which onSupportVisible fills from UserSession before that call.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "news", query = "uid={uid}&ticket={ticket}")
    NewsModel_ newsModel;
    /**
     * Loaded once, in showHintView at the end of view setup.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "alertimg")
    AlertimgModel_ alertImgModel;
    /**
     * Preference store whose serviceMessCount entry holds, as a string, the session id last passed
     * to the unread listener; onUnreadCountLoaded parses it back as a number.
     */
    @org.androidannotations.annotations.sharedpreferences.Pref
    AppPrefs_ imManager;

    /**
     * Holds the "all" count only briefly in refreshMessageCount and is then overwritten with the
     * "sys" count, which is the value onUnreadCountLoaded adds.
     */
    String sysUnreadCount;

    /**
     * Home ad dialog from showHintView, dismissed by its own click listener.
     */
    Dialog alertDialog;

    //购物车商品数量
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "cartnums", query = "uid={uid}&ticket={ticket}")
    CartNumsModel_ cartNumsModel;

    /**
     * View
     */
    @org.androidannotations.annotations.FragmentArg
    String positionTag;


    /**
     * Its checked id drives currentTab and previousTab through the listener set in initTabs.
     */
    @org.androidannotations.annotations.ViewById
    AutoRadioGroup tabGroup;

    @org.androidannotations.annotations.ViewById
    BottomBarTab homeTab;

    @org.androidannotations.annotations.ViewById
    BottomBarTab cartTab;

    @org.androidannotations.annotations.ViewById
    BottomBarTab updateTab; // 更新
    /**
     * Badge shows the combined unread count set by the unread listener, onUnreadCountLoaded or
     * getIMMsgNum, whichever runs last.
     */
    @org.androidannotations.annotations.ViewById
    BottomBarTab messageTab; // 消息

    @org.androidannotations.annotations.ViewById
    View hintView;

    /**
     * Set only in onSupportVisible and only while a user is logged in.
     */
    String uid;
    String ticket;

    /**
     * Invite check loaded by checkInviteReward; its data carries is_invited and the reward points.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "isshowhongbao", query = "uid={uid}")
    IsShowHongbaoModel_ hongbaoCheckModel;
    /**
     * Reward request loaded only after the user confirms the invite dialog.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "gethongbao", query = "uid={uid}")
    GetHongbaoModel_ hongbaoModel;
    /**
     * Coupon list loaded by showCouponDialogs.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "getCoupon")
    CouponModel_ couponModel;
    /**
     * Replaced by a fresh instance on each receiveCoupon call.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "getCoupon")
    NoDataModel_ receiveCouponModel;

    /**
     * Presenter implemented by HongBaoDialog, bound with the invite data.
     */
    @org.androidannotations.annotations.Bean(HongBaoDialog.class)
    DialogPresenter<IsShowHongbaoBean, Object> hongbaoDialog;
    /**
     * Presenter implemented by OpenHongBaoDialog, bound with the reward points string.
     */
    @org.androidannotations.annotations.Bean(OpenHongBaoDialog.class)
    DialogPresenter<String, Object> hongbaoResultDialog;
    /**
     * While true, the next onSupportVisible call only clears the flag and returns, skipping the
     * tab load and all refreshes. onLazyInitView also does nothing while it is set.
     */
    @org.androidannotations.annotations.FragmentArg
    boolean skipNextRefresh = false;
    /**
     * Fragments
     */
    ISupportFragment[] tabFragments = new ISupportFragment[TabType.values().length];
    /**
     * Slot index of the checked tab, updated by the tab group listener.
     */
    int currentTab = 0;

    /**
     * The tab checked before the latest change; onFragmentResult reverts to it when login is not
     * completed.
     */
    int previousTab = 0;

    /**
     * Set once loadMultipleRootFragment has run, so the child fragments are never loaded twice.
     */
    boolean tabsLoaded = false;

    /**
     * Starting at 0 makes the first press's time gap huge, so it always shows the toast and never
     * exits.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus事件
        EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The INFO slot holds the chat list and the CHAT slot holds the shopping cart, so slot names
     * and contents differ; click handlers and onFragmentResult index this array by TabType slot.
     */
    @org.androidannotations.annotations.AfterViews
    void initTabs() {
        tabFragments[TabType.INDEX.getIndex()] = MainIndexFragment_
                .createFactory()
                .build();
        tabFragments[TabType.NEAR.getIndex()] = CategoryFragment_
                .newBuilder()
                .build();
        tabFragments[TabType.INFO.getIndex()] = ChatListFragment_
                .newBuilder()
                .build();
        tabFragments[TabType.CHAT.getIndex()] = ShoppingCartFragment_
                .updateCartCount()
                .build();
        tabFragments[TabType.USER.getIndex()] = MainUserFragment_
                .newFactory()
                .build();
        // previousTab is copied before currentTab changes; an unknown id still copies currentTab
        // into previousTab but leaves currentTab unchanged.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                previousTab = currentTab;
                switch (checkedId) {
                    case R.id.indexBottomBarTab:
                        currentTab = TabType.INDEX.getIndex();
                        break;

                    case R.id.nearBottomBarTab:
                        currentTab = TabType.NEAR.getIndex();
                        break;
                    case R.id.infoBottomBarTab:
                        currentTab = TabType.INFO.getIndex();
                        break;
                    case R.id.chatBottomBarTab:
                        currentTab = TabType.CHAT.getIndex();
                        break;
                    case R.id.userBottomBarTab:
                        currentTab = TabType.USER.getIndex();
                        break;
                }
            }
        });
        // 启动更新服务
        UpdateBuilder.create().check();

        // Push binding and customer-chat login happen only for a logged-in user, and both push
        // callbacks ignore their result.
        if(AppGlobals.currentUser !=null){
            PushServiceFactory.getCloudPushService().bindAccount(AppGlobals.currentUser.getUid(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s, String s1) {
                }
            });

            Ntalker.getBaseInstance().login(AppGlobals.currentUser.getUid(), AppGlobals.currentUser.getNickname(), 0);
        }
        // Registered whether or not a user is logged in.
        Ntalker.getExtendInstance().message().setOnUnreadmsgListener(new OnUnreadmsgListener() {
            @Override
            public void onUnReadMsg(String settingId, String UserId,
                                    String content, final int sessionId) {
                // The session id is stored as a string and later read back as a count by
                // onUnreadCountLoaded.
                imManager.serviceMessCount().put(sessionId + "");

                // The "xiaoxi" key is also written by onUnreadCountLoaded and getIMMsgNum, so it
                // holds whichever value was written last.
                SharedPreferences preferences = getContext().getSharedPreferences("xiaoxi", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("xiaoxi",sessionId);
                editor.commit();
               Log.e("消息8", sessionId +"");
                Log.e("str4", sessionId +"");

                // A zero session id leaves the badge as it is; otherwise both the badge and a
                // sticky post get sessionId plus messageCount, e.g. 3 and 5 give 8.
                if (sessionId != 0) {
                    EventBus.getDefault().postSticky("tag_show_bradge",sessionId+messageCount);
                    messageTab.showBadge( sessionId+messageCount+"");
                }
            }
        });
        // Runs last, after the tabs and listeners are set up.
        showHintView();
    }
 /**
  * Shows the number as a long toast on the host activity.
  */
 public void showToast(int value){
     Toast.makeText(getActivity(),""+value,Toast.LENGTH_LONG).show();
 }
    /**
     * Besides the framework call, onSupportVisible calls this directly with a null bundle when the
     * tabs are not yet loaded.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Selects slot 0 (INDEX) once. While skipNextRefresh is set this is skipped and tabsLoaded
        // stays false, so onSupportVisible can load the tabs later.
        if (!skipNextRefresh && !tabsLoaded) {
            // All five fragments go into the container at once, with slot 0 shown.
            loadMultipleRootFragment(R.id.container,
                    0, tabFragments);
            tabsLoaded = true;
        }
    }

    /**
     * isFirst is the new checked state, so only checking the tab acts, not unchecking it; coupon
     * dialogs are fetched on each check until showCouponDialogs finds a non-empty list and sets
     * isSoundEnabled.
     */
    @org.androidannotations.annotations.CheckedChange
    void onIndexSelected(boolean isFirst) {
        if (isFirst) {
            showHideFragment(tabFragments[TabType.INDEX.getIndex()]);
            if (AppGlobals.currentUser != null && !AppGlobals.isSoundEnabled) {
                showCouponDialogs();
            }
        }
    }

    @org.androidannotations.annotations.CheckedChange
    void onNearSelected(boolean isFirst) {
        if (isFirst) {
            showHideFragment(tabFragments[TabType.NEAR.getIndex()]);
        }
    }

 /**
  * index is the slot in tabFragments and currentTab; name is what positionTag is matched against
  * in onNewBundle.
  */
 public enum TabType {
        INDEX("index", 0), NEAR("near", 1), INFO("info",2), CHAT("chat", 3), USER("user", 4);

        private String name;
        private int index;

        private TabType(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Linear scan; returns null for an index no constant has.
         */
        public static String getNameByIndex(int index) {
            for (TabType tab : TabType.values()) {
                if (tab.getIndex() == index) return tab.getName();
            }
            return null;
        }

        /**
         * Linear scan; returns -1 for an unknown or null name, which onNewBundle filters out.
         */
        public static int getIndexByName(String name) {
            for (TabType tab : TabType.values()) {
                if (TextUtils.equals(tab.getName(), name)) return tab.getIndex();
            }
            return -1;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

    }
    //聊天按钮

    @org.androidannotations.annotations.CheckedChange
    void onChatSelected(boolean isFirst) {

            // Without a user the tab stays checked while login opens; onFragmentResult later keeps
            // or reverts it.
            if (isFirst) {
                if (AppGlobals.currentUser == null) {
                    gotoLogin();
                } else {
                    showHideFragment(tabFragments[TabType.CHAT.getIndex()]);
                }

            }


    }
    //个人按钮
    @org.androidannotations.annotations.CheckedChange
    void onUserSelected(boolean isFirst) {
        // Same login gate as the chat tab, with the same revert through onFragmentResult.
        if (isFirst) {
            if (AppGlobals.currentUser == null) {
                gotoLogin();
            } else {
                showHideFragment(tabFragments[TabType.USER.getIndex()]);
            }
        }
    }
    //信息按钮
    @org.androidannotations.annotations.CheckedChange
    void onInfoSelected(boolean isFirst) {
        // Same login gate as the chat tab.
        if (isFirst) {
            if (AppGlobals.currentUser == null) {
                gotoLogin();
            } else {
                showHideFragment(tabFragments[TabType.INFO.getIndex()]);

            }
        }
    }


    /**
     * Click on hintView hides it.
     */
    @org.androidannotations.annotations.Click
    void hideHintView() {
        hintView.setVisibility(View.GONE);
    }


    /**
     * Clears both badges, then switches to the tab named by the bundle's positionTag; an unknown
     * name gives -1 and the tab is left as it is.
     */
    @Override
    public void onNewBundle(Bundle savedInstanceState) {
        super.onNewBundle(savedInstanceState);
        messageTab.hideBadge();
        cartTab.hideBadge();
        positionTag = savedInstanceState.getString("positionTag");
        int index = TabType.getIndexByName(positionTag);
        if (index >= 0 && index < TabType.values().length)
            selectTab(index);
    }


    /**
     * Always returns true, so back never pops this fragment; it either exits or records the press
     * time and shows a toast.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL_MS) {
            System.exit(0);
            _mActivity.finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按一次返回键退出示例优选", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Order matters: the skip flag is checked first, then the tabs are loaded, then counts are
     * refreshed, then the invite check runs.
     */
    @Override
    public void onSupportVisible() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }

        if (!tabsLoaded) onLazyInitView(null);

        // uid and ticket are set before the models load, because the news and cart queries use
        // them.
        if (AppGlobals.currentUser != null) {
                uid = UserSession.getUid();
            ticket = UserSession.getTicket();
            refreshMessageCount();
            Log.e("示例聊天","消息数量"+messageCount);
            updateCartNumsFromServer();

        }

        // checkInviteReward sets isPushEnabled for an invited user, so this check then stops
        // repeating.
        if (AppGlobals.isPaused && !AppGlobals.isPushEnabled) checkInviteReward();

    }

    /**
     * Runs from onSupportVisible and on any UPDATE_CAR_NUM_TAG post; response code 1 updates the
     * badge, any other code hides it.
     */
    @Subscriber(tag = UPDATE_CAR_NUM_TAG)
    void updateCartNumsFromServer() {
        Action.$LoadModel(cartNumsModel);
        if(Action.LoadModel.Failed){
        }
        if(cartNumsModel.getCode() ==1){
            showCartBadge();
        }else{
            hideCartBadge();
        }
    }

    /**
     * Posted to the UI thread and skipped once the view is destroyed, so a late response cannot
     * touch a dead view.
     */
    @org.androidannotations.annotations.UiThread
    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void hideCartBadge() {
        cartTab.hideBadge();
    }

    /**
     * Runs on the UI thread and is skipped once the view is destroyed; a logged-out user leaves
     * the badge unchanged.
     */
    @org.androidannotations.annotations.UiThread
    @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showCartBadge() {
        if (AppGlobals.currentUser != null) {
            // "0" hides the badge; other digit-only counts above 99 show "99+", e.g. "150" shows
            // "99+" and "42" shows "42", while an empty or non-digit value such as "-3" hides it;
            // BigInteger keeps very long digit strings from overflowing.
            if (TextUtils.equals(cartNumsModel.getCart_nums(), "0")) {
                cartTab.hideBadge();
            } else {
                if (AppGlobals.currentUser != null) {
                    String cart_nums = cartNumsModel.getCart_nums();
                    if (!TextUtils.isEmpty(cart_nums) && TextUtils.isDigitsOnly(cart_nums)) {
                        String badgeText = cart_nums;
                        if (new java.math.BigInteger(cart_nums).compareTo(java.math.BigInteger.valueOf(99)) > 0)
                            badgeText = "99+";
                        cartTab.showBadge(badgeText);
                    } else {
                        cartTab.hideBadge();
                    }
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
    }

 /**
  * Combined unread count shown on messageTab; getIMMsgNum uses it as a floor and the unread
  * listener adds to it.
  */
 int messageCount=0;
    /**
     * On code 1 the all and sys counts are saved in UserSession; the chat total is then requested
     * only while the chat client is connected, so a disconnected client leaves the badge
     * unchanged. Any other code shows the server message.
     */
    void refreshMessageCount() {
        Action.$LoadModel(newsModel);
        if(Action.LoadModel.Failed){
        }
        if(newsModel.getCode() ==1){
            sysUnreadCount=newsModel.getData().getAll();
            UserSession.setAllMessage(String.valueOf(sysUnreadCount));
            sysUnreadCount = newsModel.getData().getSys();
            UserSession.setSysMessage(String.valueOf(sysUnreadCount));

            Action.$UIThread();
            //消息连接
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                // Resets the stored "unReadTime" value to "0" on each connected refresh.
                PreferenceUtil.putString(getContext(), "unReadTime", "0");
                RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onUnreadCountLoaded((Integer) o);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }

                    public void onUnreadCountLoaded(Integer integer) {
                        // Starts from the stored serviceMessCount and adds sys and chat counts
                        // only when either is non-zero, e.g. stored 2, sys "3" and chat 4 give 9.
                        messageCount= Integer.valueOf(imManager.serviceMessCount().get());

                        if(integer>0||!sysUnreadCount.equals("0")){
                            messageCount = messageCount+Integer.valueOf(sysUnreadCount)+integer;
                        }
                        SharedPreferences preferences = getContext().getSharedPreferences("xiaoxi", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("xiaoxi",messageCount);
                        editor.commit();
                        Log.e("消息9", messageCount +"");
                        Log.e("str5", messageCount+"");
                        // No 99+ cap here, unlike getIMMsgNum; the sticky post lets later
                        // subscribers read the latest count, 0 included.
                        if (messageCount > 0) {
                            messageTab.showBadge(messageCount+"");
                            Log.e("messagecount", messageCount+"");
                            EventBus.getDefault().postSticky("tag_show_bradge",messageCount);
                        } else {
                            messageTab.hideBadge();
                            EventBus.getDefault().postSticky("tag_show_bradge",0);
                        }
                    }

                });
            }
        }else{
            Action.$Toast(newsModel.getMsg());
        }

    }

    /**
     * Loads the invite check; only a code 1 response with data and is_invited equal to 1 sets up
     * the invite dialog.
     */
    void checkInviteReward() {
        Action.$LoadModel(hongbaoCheckModel);
        if(Action.LoadModel.Failed){
        }
        // The dialog is set up only for an invited user. isPushEnabled is set first, so
        // onSupportVisible does not repeat the check.
        if (hongbaoCheckModel.getCode() == 1 && hongbaoCheckModel.getData() != null) {
            if (hongbaoCheckModel.getData().getIs_invited() == 1) {
                AppGlobals.isPushEnabled = true;
                // Confirming the invite dialog requests the reward, passing on the points from
                // this same check.
                hongbaoDialog.bind(hongbaoCheckModel.getData());
                hongbaoDialog.setListener(new DialogListenerAdapter<Object>() {
                    @Override
                    public void onConfirm(Object data) {
                        showHongbao(hongbaoCheckModel.getData().getPoints());
                    }
                });
            }
        }
    }

    /**
     * Loads the reward; on code 1 the result dialog is bound with the points, and confirming it
     * opens the reward page from the response if it has a non-empty url. Other codes show the
     * server message.
     */
    void showHongbao(String amount) {
        Action.$LoadModel(hongbaoModel);
        if(Action.LoadModel.Failed){
            Action.$Toast(R.string.toast_error_message);
        }
        if(hongbaoModel.getCode() ==1){
            hongbaoResultDialog.bind(amount);
            hongbaoResultDialog.setListener(new DialogListenerAdapter<Object>() {
                @Override
                public void onConfirm(Object data) {
                    ShowHongbaoBean hongbaoBean = hongbaoModel.getData();
                    if (hongbaoBean != null) {
                        String url = hongbaoBean.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            String title = hongbaoBean.getTitle();
                            OpenUrlModel urlModel = new OpenUrlModel(title, url, "hybrid_type_normal_back_url");
                            HybridJumper.openUrl(MainTabFragment.this, urlModel);
                        }
                    }
                }
            });
        }else{
            Action.$Toast(hongbaoModel.getMsg());
        }
    }

    /**
     * Each coupon gets its own dialog whose confirm claims that coupon's id; isSoundEnabled is set
     * only when at least one coupon comes back.
     */
    void showCouponDialogs() {
        Action.$LoadModel(couponModel);
        if(Action.LoadModel.Failed){
        }
        if(couponModel.getCode() ==1){
            List<CouponBean> couponBeans = couponModel.getData();
            if (couponBeans != null && !couponBeans.isEmpty()) {
                AppGlobals.isSoundEnabled = true;
                for (final CouponBean coupon : couponBeans) {
                    DialogPresenter dialogPresenter = CouponDialog_.create(getContext());

                    dialogPresenter.bind(coupon);
                    dialogPresenter.setListener(new DialogListenerAdapter<Object>() {
                        @Override
                        public void onConfirm(Object aBoolean) {
                            receiveCoupon(coupon.getId() + "");
                        }
                    });
                }
            }
        }
    }

    /**
     * Needs a logged-in user for uid and ticket; it is reached only from coupon dialogs, which
     * onIndexSelected opens only when a user is set.
     */
    void receiveCoupon(String item) {
            receiveCouponModel =  new NoDataModel_();
            receiveCouponModel.setUid(AppGlobals.currentUser.getUid());
            receiveCouponModel.setTicket(AppGlobals.currentUser.getTicket());
            receiveCouponModel.setCpnId(item);
        Action.$PutModel(receiveCouponModel);
        if(Action.PutModel.Failed){
            Action.$Toast(R.string.toast_error_message);
        }
        // On success the server message is replaced with a fixed success text, and the toast below
        // shows the message in every case.
        if(receiveCouponModel.getCode() ==1){
            receiveCouponModel.setMsg("领取成功");
        }
            Action.$Toast(receiveCouponModel.getMsg());
    }

    /**
     * index is a TabType slot; onNewBundle checks its range before calling.
     */
    void selectTab(int index) {
        tabGroup.setCurrentTab(index);
    }
    /**
     * 是否跟新
     */
    @Subscriber(tag = UPDATE_TAG)
    void getUpdateData() {
        // Shows a dot, not a count, when a new version is flagged.
        if (AppGlobals.hasNewVersion) {

            updateTab.showDot(); // 显示消息提示
        } else {
            updateTab.hideBadge(); // 隐藏消息提示
        }
    }

    /**
     * 获取消息数量
     *
     * @param number 未读消息数量
     */
    @Subscriber(tag = UPDATE_IM_MSG_NUM_TAG)
    void getIMMsgNum(int number) {
        // The raw number is stored first, then raised to messageCount if that is larger, e.g.
        // number 3 with messageCount 7 shows 7; 0 hides the badge and anything above 99 shows
        // "99+".
        if (AppGlobals.currentUser != null) {
            SharedPreferences preferences = getContext().getSharedPreferences("xiaoxi", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("xiaoxi",number);
            editor.commit();
            Log.e("示例聊天",number+"通知数量"+messageCount);
            if(messageCount>number){
                number=messageCount;
            }
            Log.e("消息5",number +"");
            Log.e("str1", number+"");
            if (number == 0) {
                messageTab.hideBadge();
            } else if (number > 99) { // 大于99
                messageTab.showBadge("99+");
            }else{ // 显示消息提示
                messageTab.showBadge(number+"");
            }

        }

    }

    /**
     * Request code 0 matches the case handled in onFragmentResult.
     */
    public void gotoLogin() {
        OpenActivityModel activityModel = new OpenActivityModel("bwsc://user_login");
        HybridJumper.openActivity(this, activityModel, 0);
    }

    /**
     * Result 153 keeps the tab checked before login and shows its fragment; any other result
     * checks previousTab again, e.g. tapping the user tab from the index tab and backing out
     * returns to the index tab.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 153) {
                    tabGroup.setCurrentTab(currentTab);
                    showHideFragment(tabFragments[currentTab]);
                } else {
                    tabGroup.setCurrentTab(previousTab);
                }
                break;
        }
    }
    /**
     * Only subtitle "1" or "2" shows the ad. "1" records the id as soon as it is shown, so it
     * shows once; "2" records it only when the ad is clicked, so it reappears until clicked. A
     * null stored string counts as already shown.
     */
    void showHintView() {

        Action.$LoadModel(alertImgModel);
        if(Action.LoadModel.Failed){
        }
        if(alertImgModel.getCode() ==1){

            Action.$UIThread();
            if ("1".equals(alertImgModel.getSubtitle()) || "2".equals(alertImgModel.getSubtitle())) {
                final String shownIds = PreferenceUtil.getString(OGGWApplication.getAppContext(), HOME_DIALOG_IDS_KEY);
                // A whole id is matched: each stored id sits between two commas.
                final boolean notShownYet = shownIds != null && !("," + shownIds).contains("," + alertImgModel.getOid() + ",");
                //为1的设置显示一次的功能
                if ("1".equals(alertImgModel.getSubtitle())) {
                    if (notShownYet) {
                        // Each id is followed by a comma, e.g. "5,9," plus id 12 becomes
                        // "5,9,12,"; with "5,9," stored, id 9 matches ",9," and is skipped while
                        // id 95 does not match.
                        PreferenceUtil.putString(OGGWApplication.getAppContext(), HOME_DIALOG_IDS_KEY, shownIds + alertImgModel.getOid() + ",");
                    }
                }

                if (notShownYet) {
                    // The image comes from the model; the listener below handles the click.
                    alertDialog = DialogUtils.showHomeAdDialog(getContext(), alertImgModel.getImg(), new DialogUtils.AdClickListener() {
                        @Override
                        public void onAdClick() {
                            //确定被点击

                            //处理选项
                            if ("2".equals(alertImgModel.getSubtitle())) {
                                // Rechecks against the string read when the dialog opened, not the
                                // current preference.
                                if (shownIds != null && !("," + shownIds).contains("," + alertImgModel.getOid() + ",")) {
                                    PreferenceUtil.putString(OGGWApplication.getAppContext(), HOME_DIALOG_IDS_KEY, shownIds + alertImgModel.getOid() + ",");
                                }
                            }


                            // The dialog is dismissed before any navigation starts.
                            DialogUtils.dismissDialog(alertDialog);

                            //处理跳转事件
                            //url
                            if ("url".equals(alertImgModel.getType())) {
                                OpenUrlModel urlModel = new OpenUrlModel(alertImgModel.getTitle(), alertImgModel.getUrl(), "hybrid_type_normal_back_url");
                                HybridJumper.openUrl(getContext(), urlModel);
                            }
                            //商品详情
                            else if ("goods".equals(alertImgModel.getType())) {
                                Bundle goodsBundle = new Bundle();
                                goodsBundle.putString("goods_id", alertImgModel.getObject_id() + "");
                                UrlRouter.route(getContext(), "product_info", goodsBundle);
                            } else if ("subject".equals(alertImgModel.getType())) {

                                Bundle bundle = new Bundle();
                                bundle.putString("detail", "");
                                bundle.putString("jumpType", "subject");
                                bundle.putString("jumpData", alertImgModel.getObject_id() + "");
                                bundle.putString("jumpImage", "");
                                UrlRouter.route(getContext(), "subject", bundle);
                            } else if ("coupon".equals(alertImgModel.getType())) {

                                if (AppGlobals.currentUser != null) {

                                    Bundle bundle = new Bundle();
                                    UrlRouter.route(getContext(), "coupon", bundle);

                                }
                            } else if ("shop".equals(alertImgModel.getType())) {

                                Bundle bundle = new Bundle();
                                bundle.putString("jumpData", alertImgModel.getObject_id() + "");
                                bundle.putString("detail", alertImgModel.getTitle());
                                UrlRouter.route(getContext(), "shop", bundle);
                            }
                        }
                    });
                }
            }
        }else{
            // A non-1 code shows the server message and no dialog.
            Action.$Toast(alertImgModel.getMsg());
        }

    }
}
