/*
 * Shows another IM user's profile on top of UserInfoFragment, and can be opened through the router
 * name "im_user_info" or through the nested builder. During onCreate, initialize registers the
 * fragment with its own bindingHelper and reads the argument bundle into uid, data, isFriend and
 * conversationType. Once the view exists, onViewCreated fires onViewChanged, which copies the
 * layout's views into the base-class fields and wires their clicks to base-class actions.
 * fetchUser sends a lookup built from uid and the current ticket and shows the result through
 * showUser. That result is dropped whenever viewDestroyed says no view is attached.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.rpc.IMSearchUserModel_;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * The router passes uid and data as strings and isFriend as a boolean; conversationType is not a
 * router parameter, so only the builder or a hand-built bundle supplies it.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "im_user_info", stringParams = {"uid", "data"}, booleanParams = "isFriend")
public final class IMUserInfoFragment
        extends UserInfoFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    // These keys match the string literals used in readArguments and in the builder setters, so a
    // renamed key has to change in all three places.
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_IS_FRIEND = "isFriend";
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";

    private View rootView;
    // Collects the listener that initialize registers, so that notifyViewChanged in onViewCreated
    // reaches onViewChanged on this instance only.
    private final org.androidannotations.api.view.OnViewChangedNotifier bindingHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private TextView remarkView;
    private Button addFriendButton2;
    private Button sendMsgButton;
    private Button telButton;
    private TextView relationChangeView;
    // Starts true and is false only between onCreateView and onDestroyView; volatile makes each
    // write visible to any thread that later calls showUser.
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier makes bindingHelper the current target, so the
        // registerOnViewChangedListener call inside initialize lands in it, and the previous
        // notifier is put back afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
        // initialize runs before super.onCreate, so the arguments and progressMessage are already
        // set when the base class's onCreate runs.
        this.initialize(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    // Returns null before onCreateView and after onDestroyView. The lookups in onViewChanged then
    // leave their fields null, and the listener wiring checks for that.
    @Override
    public View findViewById(int id) {
        return rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base class's view is kept if it returns one; otherwise this layout is inflated with
        // attachToRoot false and returned for the framework to attach.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_user_info_layout, container, false);
        }
        // Cleared before onViewCreated binds the views, so a showUser call from this point on
        // reaches the base class.
        this.viewDestroyed = false;
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Every view field bound in onViewChanged is cleared here, so a field added there needs a
        // matching line here. viewDestroyed is set only after all references are dropped.
        super.onDestroyView();
        this.rootView = null;
        this.toolbar = null;
        this.avatar = null;
        this.nameText = null;
        this.idText = null;
        this.nicknameSubText = null;
        this.wechatStatusText = null;
        this.appStatusText = null;
        this.detailsView = null;
        this.sourceText = null;
        this.telText = null;
        this.addTimeText = null;
        this.connectionText = null;
        this.friendRelationText = null;
        this.birthdayText = null;
        this.extraText = null;
        this.wechatBadge = null;
        this.appBadge = null;
        this.addFriendButton = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.friendActionsContainer = null;
        this.friendSection = null;
        this.remarkView = null;
        this.addFriendButton2 = null;
        this.sendMsgButton = null;
        this.telButton = null;
        this.relationChangeView = null;
        this.viewDestroyed = true;
    }

    private void initialize(Bundle bundle) {
        // getActivity is used here, so this depends on onCreate being called while the fragment is
        // attached.
        Resources resources = this.getActivity().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.readArguments();
        this.progressMessage = resources.getString(R.string.progress_message);
        // Reset so that the first getModel call starts a fresh background load.
        searchModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onViewChanged receives this fragment, and its lookups go through findViewById and
        // therefore through rootView.
        this.bindingHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static IMUserInfoFragmentBuilder builder() {
        return new IMUserInfoFragmentBuilder();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Layout ids map onto base-class fields whose names differ; for example, tvRemark becomes
        // detailsView and tvRelationshipChange becomes extraText.
        this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        this.avatar = (ImageView) hasViews.findViewById(R.id.imgHeader);
        this.nameText = (TextView) hasViews.findViewById(R.id.tvName);
        this.idText = (TextView) hasViews.findViewById(R.id.tvId);
        this.nicknameSubText = (TextView) hasViews.findViewById(R.id.tvNikeName);
        this.wechatStatusText = (TextView) hasViews.findViewById(R.id.tvWXAttion);
        this.appStatusText = (TextView) hasViews.findViewById(R.id.tvPhoneAttion);
        this.detailsView = (TextView) hasViews.findViewById(R.id.tvRemark);
        this.sourceText = (TextView) hasViews.findViewById(R.id.tvSource);
        this.telText = (TextView) hasViews.findViewById(R.id.tvPhoneNumber);
        this.addTimeText = (TextView) hasViews.findViewById(R.id.tvJoinNet);
        this.connectionText = (TextView) hasViews.findViewById(R.id.tvContacts);
        this.friendRelationText = (TextView) hasViews.findViewById(R.id.tvRelationship);
        this.birthdayText = (TextView) hasViews.findViewById(R.id.tvBirthDay);
        this.extraText = (TextView) hasViews.findViewById(R.id.tvRelationshipChange);
        this.wechatBadge = (TextView) hasViews.findViewById(R.id.tvWX);
        this.appBadge = (TextView) hasViews.findViewById(R.id.tvPhone);
        this.addFriendButton = hasViews.findViewById(R.id.btnAddFriend);
        this.primaryButton = hasViews.findViewById(R.id.btnSendMsg);
        this.secondaryButton = hasViews.findViewById(R.id.btnTel);
        this.friendActionsContainer = hasViews.findViewById(R.id.allRelation);
        this.friendSection = hasViews.findViewById(R.id.allBirthDay);
        // Each listener is attached only when its lookup found a view. The alias field holds the
        // same object as the base field, and the button aliases are cast to Button, so a view with
        // that id that is not a Button throws ClassCastException.
        if (this.detailsView != null) {
            this.remarkView = this.detailsView;
            this.remarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMUserInfoFragment.this.openRelatedPage();
                }
            });
        }
        if (this.addFriendButton != null) {
            this.addFriendButton2 = (Button) this.addFriendButton;
            this.addFriendButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMUserInfoFragment.this.addFriend();
                }
            });
        }
        if (this.primaryButton != null) {
            this.sendMsgButton = (Button) this.primaryButton;
            this.sendMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMUserInfoFragment.this.startChat();
                }
            });
        }
        if (this.secondaryButton != null) {
            this.telButton = (Button) this.secondaryButton;
            this.telButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMUserInfoFragment.this.callUser();
                }
            });
        }
        if (this.extraText != null) {
            this.relationChangeView = this.extraText;
            this.relationChangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMUserInfoFragment.this.openGroup();
                }
            });
        }
        // Runs after the bindings because it needs the toolbar field that was just set.
        this.setupToolbar();
    }

    // Each field is read only when its key is present, so a missing key leaves that field at the
    // value it already had.
    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("isFriend")) {
                this.isFriend = bundle.getBoolean("isFriend");
            }
            if (bundle.containsKey("uid")) {
                this.uid = bundle.getString("uid");
            }
            if (bundle.containsKey("data")) {
                this.data = bundle.getString("data");
            }
            if (bundle.containsKey("conversationType")) {
                this.conversationType = bundle.getString("conversationType");
            }
        }
    }

    @Override
    void showUser(IMSearchUserBean object) {
        if (!this.viewDestroyed) {
            super.showUser(object);
        }
    }

    // searchModel is assigned inside the task passed to BackgroundExecutor.execute. What this
    // returns therefore depends on when that task has run.
    public IMSearchUserModel_ getModel() {
        if (this.searchModel == null) {
            this.loadUserModel(this.getActivity(), "", "searchUserById", "", null, null);
        }
        return this.searchModel;
    }

    // Builds the model on a background task from key, value, extra and the annotation class list,
    // then calls modelInit_ with the same three strings. onSuccess runs on that background task. A
    // throw goes to onFailed, or to a no-op when onFailed is null.
    void loadUserModel(final Context context, final String key, final String value, final String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedRunnable = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    IMUserInfoFragment.this.searchModel = IMSearchUserModel_.getModel_(context, key, value, extra, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    IMUserInfoFragment.this.searchModel.modelInit_(key, value, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable th) {
                    if (onFailedRunnable != null) {
                        onFailedRunnable.onFailed(th);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                    }
                }
            }
        });
    }

    private void doNothing() {
    }

    // Refuses with a toast when uid equals the current user's uid or phone number. Otherwise it
    // writes a local record for the shown user with isFriend "0" and blank remark and
    // relationship, then opens AddFriendMessageFragment for friendId.
    public void addFriend2() {
        if (TextUtils.equals(uid, AppGlobals.currentUser.getUid()) || TextUtils.equals(uid, AppGlobals.currentUser.getTel())) {
            ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
            toastActionHolder_.init("不能添加自己为好友");
            toastActionHolder_.build(null);
            toastActionHolder_.execute();
            return;
        }

        // sqlEscapeString quotes the id and doubles any quote inside it, so an f_id of 42 gives
        // the clause uid='42'.
        LocalUserInfoDbModel_ localUserInfoDbModel = (LocalUserInfoDbModel_) new com.activeandroid.query.Select().from(LocalUserInfoDbModel_.class).where("uid=" + DatabaseUtils.sqlEscapeString(String.valueOf(userInfo.getF_id()))).executeSingle();
        // When no local row exists, a new instance is filled in the same way, and save stores
        // whichever instance is used.
        if (localUserInfoDbModel == null)
            localUserInfoDbModel = LocalUserInfoDbModel_.getInstance_(getContext());
        localUserInfoDbModel.setUid(String.valueOf(userInfo.getF_id()));
        localUserInfoDbModel.setName(userInfo.getNickname());
        localUserInfoDbModel.setImgUrl(userInfo.getImg());
        localUserInfoDbModel.setRemark("");
        localUserInfoDbModel.setConnectionRelationship("");
        localUserInfoDbModel.setIsFriend("0");
        localUserInfoDbModel.save();

        start(AddFriendMessageFragment_.builder()
                .withObjectId(friendId)
                .build());
    }

    @Override
    public void addFriend() {
        addFriend2();
    }

    public void fetchUserInfo() {
        // The anonymous Runnable runs at once on the calling thread; its userBean field carries
        // the result into the done callback.
        new Runnable() {

            IMSearchUserBean userBean;

            @Override
            public void run() {
                // Every fetch replaces searchModel, so getModel and saveUserModel use the newest
                // request after this line.
                searchModel = new IMSearchUserModel_();
                searchModel.setSId(uid);
                searchModel.setTicket(AppGlobals.currentUser.getTicket());
                PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(getActivity());
                putModelActionHolder_.init(searchModel);
                putModelActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        // A code of 1 counts as success; any other code shows the server's msg
                        // text instead.
                        if (searchModel.getCode() == 1) {
                            userBean = searchModel.getData();
                            showUser(userBean);
                        } else {
                            ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                            toastActionHolder_.init(searchModel.getMsg());
                            toastActionHolder_.build(null);
                            toastActionHolder_.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // Transport failures show the generic error string rather than a server
                        // message.
                        ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder_.init(R.string.toast_error_message);
                        toastActionHolder_.build(null);
                        toastActionHolder_.execute();
                    }
                });
                // Passes the holder's done and failed runnables into the background put, so the
                // put's outcome decides which of the two callbacks above runs.
                saveUserModel("", "searchUserById", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
                putModelActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void fetchUser() {
        fetchUserInfo();
    }

    // On a background task it calls putModel_ on whatever searchModel holds at that moment. A null
    // result goes to the failure path with a RuntimeException, and a non-null result runs
    // onSuccess. A null onFailed becomes a no-op.
    void saveUserModel(final String modelId, final String values, final String filterValues, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailed2 = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (searchModel.putModel_(modelId, values, filterValues) == null) {
                        if (onFailed2 != null) {
                            onFailed2.onFailed(new RuntimeException("Put operation over field \"userInfoModel\" failed"));
                        }
                    } else if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable th) {
                    if (onFailed2 != null) {
                        onFailed2.onFailed(th);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                    }
                }
            }
        });
    }

    // Collects values in the args bundle inherited from FragmentBuilder under the keys
    // readArguments looks for. build hands that bundle to a new IMUserInfoFragment, so every
    // setter must be called before build.
    public static class IMUserInfoFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {

        public IMUserInfoFragmentBuilder() {
        }


        public UserInfoFragment build() {
            IMUserInfoFragment fragment = new IMUserInfoFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public IMUserInfoFragmentBuilder setFriend(boolean isFriend) {
            args.putBoolean("isFriend", isFriend);
            return this;
        }

        public IMUserInfoFragmentBuilder setUid(String uid) {
            args.putString("uid", uid);
            return this;
        }

        public IMUserInfoFragmentBuilder setData(String defValue) {
            args.putString("data", defValue);
            return this;
        }

        public IMUserInfoFragmentBuilder setConversationType(String nullKey) {
            args.putString("conversationType", nullKey);
            return this;
        }
    }
}
