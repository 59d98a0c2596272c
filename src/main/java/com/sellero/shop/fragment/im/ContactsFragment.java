/*
 * Contacts screen with a three-button tab bar over a CustomViewPager, plus a friend-request strip
 * showing a count badge and up to three requester avatars. initMenu sets up the toolbar, copies
 * uid and ticket from AppGlobals.currentUser for the applyListModel query, adds a hidden "分组管理"
 * left menu and wires the pager. registerEventBus triggers loadApplyCount, which on code 1 fills
 * the badge and avatars through showApplyAvatars. The selected tab lives in currentTab and is
 * mirrored by the checked radio button, the visible indicator and the left menu, which shows only
 * at position 1. Swipes update this state in onPageSelected and taps in the select*Tab click
 * handlers, so both paths must be kept in step.
 */
package com.sellero.shop.fragment.im;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.bingoogolapple.badgeview.BGABadgeView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.IMChatApplyListCountModel_;
import com.sellero.shop.rpc.bean.IMChatApplyListCountBean;
import com.sellero.shop.rpc.bean.item.IMChatApplyListCountItemBean;
import com.sellero.shop.view.CustomViewPager;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@Router("imchat_contacts")
@EFragment(R.layout.fragment_im_contacts_layout)
public class ContactsFragment extends BaseMenuFragment {

    @ViewById
    AutoLinearLayout tabBarLayout;

    @ViewById
    AutoRelativeLayout requestTabLayout;

    @ViewById
    ImageView thumbnail1;

    @ViewById
    ImageView thumbnail2;

    @ViewById
    ImageView thumbnail3;

    @ViewById
    BGABadgeView badgeView;

    @ViewById
    RadioButton tabContactsButton;

    @ViewById
    RadioButton tabGroupsButton;

    @ViewById
    RadioButton tabNotifyButton;

    @ViewById
    CustomViewPager viewPager;

    @ViewById
    View indicatorFirst;

    @ViewById
    View indicatorSecond;

    @ViewById
    View indicatorThird;

    // 本页面需要用到的请求参数
    String uid;
    String ticket;

    /**
     * Built with the child fragment manager, so the page fragments belong to this fragment and
     * follow its lifecycle.
     */
    com.sellero.shop.adapter.FriendsPagerAdapter pagerAdapter;

    // 当前选择的 tab
    int currentTab = 0;

    /**
     * The {uid} and {ticket} placeholders are filled from the fields of the same names, which
     * initMenu sets from the current user.
     */
    @Model(query = "uid={uid}&ticket={ticket}", orderBy = "imchat_apply_list_count", async = true, lazy = true)
    @ServerModel
    IMChatApplyListCountModel_ applyListModel;

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Refreshes the request count each time the base class registers the event bus; the query
        // relies on uid and ticket already being set by initMenu.
        loadApplyCount();
    }

    @Override
    public void initMenu() {
        super.initMenu();

        toolbar.setTitle("联系人");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // With no signed-in user, uid and ticket stay null for the query.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        addLeftMenu(0, "分组管理", Color.parseColor("#09bb07"));
        // Hidden at first because position 0 is the starting tab, and only position 1 shows this
        // menu.
        setLeftMenuVisible(false);


        pagerAdapter = new com.sellero.shop.adapter.FriendsPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setScanScroll(true);
        // Pages up to two positions either side of the current one stay created, so moving among
        // the first three pages does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Repeats the state the click handlers set; a tap calls setCurrentItem, which also
                // lands here, so the same values are written twice without harm.
                if (i == 0) {
                    currentTab = 0;
                    tabContactsButton.setChecked(true);
                    indicatorFirst.setVisibility(View.VISIBLE);
                    indicatorSecond.setVisibility(View.INVISIBLE);
                    indicatorThird.setVisibility(View.INVISIBLE);

                    setLeftMenuVisible(false);
                }else  if (i == 1) {
                    currentTab = 1;
                    tabGroupsButton.setChecked(true);
                    indicatorFirst.setVisibility(View.INVISIBLE);
                    indicatorSecond.setVisibility(View.VISIBLE);
                    indicatorThird.setVisibility(View.INVISIBLE);

                    setLeftMenuVisible(true);
                }else  if (i == 2) {
                    currentTab = 2;
                    tabNotifyButton.setChecked(true);
                    indicatorFirst.setVisibility(View.INVISIBLE);
                    indicatorSecond.setVisibility(View.INVISIBLE);
                    indicatorThird.setVisibility(View.VISIBLE);

                    setLeftMenuVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    void loadApplyCount() {
        Action.$LoadModel(applyListModel);
        // A failed load shows the generic error toast from R.string.toast_error_message.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Only code 1 counts as success; any other code shows the server's msg as a toast.
        if (applyListModel.getCode() == 1) {
            showApplyAvatars();
        } else {
            Action.$Toast(applyListModel.getMsg());
        }
    }

    /**
     * AndroidAnnotations skips this call once the view is destroyed, so a late reply never touches
     * the badge or thumbnails.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showApplyAvatars() {
        if (applyListModel.getData() != null) {
            IMChatApplyListCountBean data = applyListModel.getData();

            int count = data.getCount();
            // Example: a count of 0 hides the badge, and a count of 5 shows the text "5".
            if (count == 0) {
                badgeView.hiddenBadge();
            } else {
                badgeView.showTextBadge("" + count);
            }

            List<IMChatApplyListCountItemBean> imgs = data.getImg();
            // The first three entries fill thumbnail1 to thumbnail3 in order, each circle-cropped
            // by CircleTransform through Picasso; e.g. two images show thumbnails 1 and 2 and hide
            // 3, and any entries past the third are ignored.
            if (imgs == null || imgs.size() == 0) {
                thumbnail3.setVisibility(View.INVISIBLE);
                thumbnail2.setVisibility(View.INVISIBLE);
                thumbnail1.setVisibility(View.INVISIBLE);

            } else if (imgs.size() >= 1) {
                String img1 = imgs.get(0).getImg();
                // An entry with an empty image URL loads nothing and leaves that thumbnail's
                // visibility as it was.
                if (!TextUtils.isEmpty(img1)) {
                    thumbnail1.setVisibility(View.VISIBLE);
                    com.squareup.picasso.Picasso
                            .with(getContext())
                            .load(img1)
                            .transform(new com.sellero.shop.image.transform.CircleTransform())
                            .into(thumbnail1);
                }

                if (imgs.size() >= 2) {
                    String img2 = imgs.get(1).getImg();
                    if (!TextUtils.isEmpty(img2)) {
                        thumbnail2.setVisibility(View.VISIBLE);
                        com.squareup.picasso.Picasso
                                .with(getContext())
                                .load(img2)
                                .transform(new com.sellero.shop.image.transform.CircleTransform())
                                .into(thumbnail2);
                    }

                    if (imgs.size() >= 3) {
                        String img3 = imgs.get(2).getImg();
                        if (!TextUtils.isEmpty(img3)) {
                            thumbnail3.setVisibility(View.VISIBLE);
                            com.squareup.picasso.Picasso
                                    .with(getContext())
                                    .load(img3)
                                    .transform(new com.sellero.shop.image.transform.CircleTransform())
                                    .into(thumbnail3);
                        }
                    } else {
                        thumbnail3.setVisibility(View.INVISIBLE);
                    }

                } else {
                    thumbnail2.setVisibility(View.INVISIBLE);
                    thumbnail3.setVisibility(View.INVISIBLE);
                }

            } else {
                thumbnail1.setVisibility(View.INVISIBLE);
            }


        }
    }

    @Click
    void selectFirstTab() {
        // A tap on the tab that is already selected does nothing, so the pager and indicators are
        // not reset.
        if (currentTab != 0) {
            currentTab = 0;
            viewPager.setCurrentItem(0);

            indicatorFirst.setVisibility(View.VISIBLE);
            indicatorSecond.setVisibility(View.INVISIBLE);
            indicatorThird.setVisibility(View.INVISIBLE);

            setLeftMenuVisible(false);
        }
    }

    @Click
    void selectSecondTab() {
        if (currentTab != 1) {
            currentTab = 1;
            viewPager.setCurrentItem(1);

            indicatorFirst.setVisibility(View.INVISIBLE);
            indicatorSecond.setVisibility(View.VISIBLE);
            indicatorThird.setVisibility(View.INVISIBLE);

            setLeftMenuVisible(true);
        }
    }

    @Click
    void selectThirdTab() {
        if (currentTab != 2) {
            currentTab = 2;
            viewPager.setCurrentItem(2);


            indicatorFirst.setVisibility(View.INVISIBLE);
            indicatorSecond.setVisibility(View.INVISIBLE);
            indicatorThird.setVisibility(View.VISIBLE);

            setLeftMenuVisible(false);
        }
    }


    @Click
    void openAddFriendSearch() {
        // Opens the search screen in the add-friend mode selected by this type string.
        start(com.sellero.shop.fragment.search.SearchFragment_.builder().setType("search_type_im_add_friend").build());
    }

    @Click
    void openContactSearch() {
        // Pushes a new ImFriendNewFragment built from its generated builder.
        start(ImFriendNewFragment_.newBuilder().buildFragment());
    }

    @Override
    public void onLeftMenuClick() {
        super.onLeftMenuClick();
        // The super call runs first, then HybridJumper opens the page named by this route string.
        com.sellero.shop.fragment.hybrid.model.OpenActivityModel model = new com.sellero.shop.fragment.hybrid.model.OpenActivityModel("bwsc://imchat_contacts_group_manage");
        com.sellero.shop.util2.HybridJumper.openActivity(getContext(), model);

    }
}
