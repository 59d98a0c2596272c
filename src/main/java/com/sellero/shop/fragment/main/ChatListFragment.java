/*
 * Runs the chat tab. It embeds a conversation-list child fragment, shows badges for pending friend
 * requests and unread system messages, and sends header taps to contacts, search and a drop-down
 * "more" menu. Each time the tab becomes visible it registers for sticky events. With a logged-in
 * user it copies the uid and ticket and reloads the apply-count and news models; otherwise it
 * opens the login page. A non-success news response logs the user out and sends the parent tab
 * fragment back to the index tab.
 */
package com.sellero.shop.fragment.main;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.main.ZXingActivity_;
import com.sellero.shop.bean.ChangeGroupStatusBean;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.pop.ChatMorePopDialog_;
import com.sellero.shop.dialog.pop.PopDialog;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.im.BaseAddFriendFragment_;
import com.sellero.shop.fragment.im.AddGroupFragment2_;
import com.sellero.shop.fragment.im.ImConversationListFragment;
import com.sellero.shop.fragment.message.MessageAllFragment_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.IMChatApplyListCountModel_;
import com.sellero.shop.rpc.IMChatAutoAddFriendsModel_;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 消息
 */

@EFragment(R.layout.fragment_main_chat_list_layout)
public class ChatListFragment extends BaseFragment {

    /**
     * Tag of the sticky event handled by getOnRefreshListData; the payload is a
     * ChangeGroupStatusBean naming one conversation and its pinned state.
     */
    public static final String tagRefreshAdapter = "tag_refresh_adapter";
    public static final String tagUpdateImMsgNum = "tag_update_im_msg_mun";
    private static final String tempXiaoxKey = "temp_xiaox";
    /**
     * 更多数据
     */
    @ViewById
    ImageView moreButton;

    /**
     * 好友申请 徽章
     */
    @ViewById
    BGABadgeImageView countBadge;
    /**
     * 系统消息 徽章
     */
    @ViewById
    BGABadgeTextView sysBadge;
    @ViewById
    View headerView;
    @Pref
    AppPrefs_ chatHelper;



    /**
     * News model whose data carries the system-message count as a string; code 1 means success,
     * and any other code is treated as an invalid session in loadNews.
     */
    @Model(async = true, lazy = true, orderBy = "news", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    NewsModel_ newsModel;
    /**
     * Raw text of the system count; showSysCount parses it to pick the badge text.
     */
    String sysCount;
    /**
     * Model for the number of pending friend applications shown on countBadge.
     */
    @Model(async = true, lazy = true, orderBy = "imchat_apply_list_count", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    IMChatApplyListCountModel_  applyListCountModel;

    /**
     * Loaded only when contacts are opened; the response is used only to toast its message on a
     * non-1 code.
     */
    @Model(async = true, lazy = true, orderBy = "imchat_auto_add_friends", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    IMChatAutoAddFriendsModel_ autoAddFriendsModel;
    /**
     * Built on the first tap of the more button and reused after that, so the listener is attached
     * only once.
     */
    PopDialog<String, Integer> moreMenu;

    /**
     * Refreshed from AppGlobals.currentUser on every onSupportVisible, before the models load.
     */
    String userUid;
    String userTicket;

    int pendingCount = 0;

    /**
     * Child list created in setupChatList; getOnRefreshListData reads its adapter.
     */
    ImConversationListFragment conversationFragment;



    @AfterViews
    void setupChatList() {

        headerView.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.WHITE).cornerRadius(10).build());

        // The URI is built from a fixed scheme, this app's package name and the conversationlist
        // path; each query flag sets aggregation per conversation type.
        conversationFragment = new ImConversationListFragment();
        Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置订阅号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        // The URI is set before the child is attached into fl_content.
        conversationFragment.setUri(uri);
        loadRootFragment(R.id.fl_content, conversationFragment);

        // Opens the all-messages page in this fragment's own stack.
        sysBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(MessageAllFragment_.newBuilder().build());

            }
        });

    }

    @Override
    public void onSupportVisible() {
        // Registering here, not once at creation, means sticky events posted while the tab was
        // hidden are delivered when it shows again.
        EventBus.getDefault().registerSticky(this);
        if (AppGlobals.currentUser != null) {
            userUid = AppGlobals.currentUser.getUid();
            userTicket = AppGlobals.currentUser.getTicket();

            // The apply count is refreshed first, then the news load, which may log the user out.
            refreshApplyCount();
            loadNews();
        } else {
            openLogin();
        }

    }


    /**
     * When the parent is a SupportFragment the login page is opened through it; otherwise it is
     * opened from the context.
     */
    void openLogin() {
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://user_login");
        if (getParentFragment() != null && getParentFragment() instanceof me.yokeyword.fragmentation.SupportFragment) {
            HybridJumper.openActivity((me.yokeyword.fragmentation.SupportFragment) getParentFragment(), openActivityModel);
        } else {
            HybridJumper.openActivity(getContext(), openActivityModel);
        }
    }

    /**
     * Bound by AndroidAnnotations to the view whose id matches the method name.
     */
    @Click
    void openContacts() {
        // Contacts opens even when the auto-add request fails; failure only produces a toast.
        refreshAutoAddFriends();
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://imchat_contacts");
        HybridJumper.openActivity(getContext(), openActivityModel);
    }

    void refreshAutoAddFriends() {
        Action.$LoadModel(autoAddFriendsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (autoAddFriendsModel.getCode() != 1) {
            Action.$Toast(autoAddFriendsModel.getMsg());
        }
    }


    /**
     * 刷新数据
     */

    @Subscriber(tag = tagRefreshAdapter)
    void getOnRefreshListData(ChangeGroupStatusBean status) {
        // The sticky event is removed at once so the next registerSticky in onSupportVisible does
        // not deliver it again.
        EventBus.getDefault().removeStickyEvent(tagRefreshAdapter, ChangeGroupStatusBean.class);
        // If the child has no adapter yet, the update is dropped because the event was already
        // removed.
        ConversationListAdapter conversationListAdapter = conversationFragment.getAdapter();
        if (conversationListAdapter != null) {
            // The row is found by conversation type plus the target id turned into a string, for
            // example 42 becomes "42".
            UIConversation conversation = conversationListAdapter.getItem(conversationListAdapter.findPosition(status.getConversationType(), "" + status.getTargitId()));
            if (conversation != null) {
                conversation.setTop(status.isTopStatus());
                // The whole list is redrawn so the pinned row can move to its new place.
                conversationListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Click
    void showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = ChatMorePopDialog_.create(getContext());
            moreMenu.setListener(new DialogListenerAdapter<Integer>() {
                @Override
                public void onConfirm(Integer data) {
                    // Menu codes: 1 opens add-friend, 2 opens add-group, and 3 opens the scanner
                    // with its QR code shown, using request code 16. Codes 1 and 2 require the
                    // parent to be a MainTabFragment.
                    switch (data) {
                        case 1:
                            ((MainTabFragment) getParentFragment()).start(BaseAddFriendFragment_.builder().create());
                            break;
                        case 2:
                            ((MainTabFragment) getParentFragment()).start(AddGroupFragment2_.builder().build());
                            break;
                        case 3:
                            ZXingActivity_.intent(getContext()).setShowQRCode(true).startForResult(16);
                            break;
                    }
                }
            });
        }
        // Anchored under moreButton and shifted 120 to the left.
        moreMenu.showDropDownAt(moreButton, -120, 0);
    }

    @Click
    void openSearch() {
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://search?type=search_type_im_all");
        HybridJumper.openActivity(getContext(), openActivityModel);
    }


    void refreshApplyCount() {
        Action.$LoadModel(applyListCountModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Only code 1 updates the badge. Null data or a count of 0 hides it; any other count is
        // shown in full with no 99+ cap, for example 7 shows "7".
        if (applyListCountModel.getCode() == 1) {
            if (applyListCountModel.getData() != null) {
                int count = applyListCountModel.getData().getCount();
                if (count == 0) {
                    countBadge.hiddenBadge();
                } else {
                    countBadge.showTextBadge("" + count);
                }
            } else {
                countBadge.hiddenBadge();
            }
        } else {
            Action.$Toast(applyListCountModel.getMsg());
        }
    }

    void loadNews() {
        Action.$LoadModel(newsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Any non-1 code logs out and passes the parent a bundle whose positionTag is the INDEX
        // tab name. A long toast then says the account was signed in elsewhere.
        if (newsModel.getCode() == 1) {
            showSysCount();
        } else {
            UserSession.logout();
            Bundle bundle = new Bundle();
            bundle.putString("positionTag", MainTabFragment.TabType.INDEX.getName());
            ((MainTabFragment) getParentFragment()).onNewBundle(bundle);
            Toast.makeText(getActivity(), "账户已在其他地方登录，请重新登录", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Skipped once the view is destroyed, since the async news load can finish after the user has
     * left the tab.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showSysCount() {
        sysCount = newsModel.getData().getSys();
        //存到UserSession
        UserSession.setSysMessage(String.valueOf(sysCount));

        // For example "0" hides the badge, "42" shows "42", and "150" is over 99 so it shows
        // "99+".
        int realCount = Integer.valueOf(sysCount);
        if (realCount == 0) {
            sysBadge.hiddenBadge();
        } else if (realCount > 99) {
            sysBadge.showTextBadge("99+");
        } else {
            sysBadge.showTextBadge(sysCount);
        }
    }


}
