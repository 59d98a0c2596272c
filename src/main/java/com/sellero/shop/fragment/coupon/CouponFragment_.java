/*
 * Coupon screen fragment, reachable through the router path "coupon". Once its view exists, it
 * binds the title, pager and back views. It loads three server models in the background: the
 * coupon tab list, the user's coupon roll, and the result of receiving one coupon. Each load
 * fetches on a BackgroundExecutor task, stores the model in its field, and then runs the done or
 * failed callback of a LoadModelActionHolder_. UI updates those callbacks trigger are queued to
 * the main thread and skipped once the view is gone, as tracked by viewDetached.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.CouponReciveModel_;
import com.sellero.shop.rpc.CouponViewPagerModel;
import com.sellero.shop.rpc.CouponViewPagerModel_;
import com.sellero.shop.rpc.MyCouponRollModel_;
import com.sellero.shop.view.LoopRecycleViewCanScrollerViewPager;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "coupon")
public final class CouponFragment_
    extends CouponFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * True whenever no view exists, that is, before onCreateView and after onDestroyView.
     * showCouponTabs and markCouponReceived check it so that a response arriving late does not
     * touch the cleared view fields.
     */
    private volatile boolean viewDetached = true;
    private View rootView;
    private TextView rightButton;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register this fragment for view injection while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only rootView, so before onCreateView and after onDestroyView every lookup is
        // null, and onViewChanged would bind null fields.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is used when it returns one. fragment_coupon_layout is inflated
        // only when it returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_layout, container, false);
        }
        // From here on, queued showCouponTabs and markCouponReceived calls run instead of being
        // skipped.
        viewDetached = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        magicIndicator = null;
        countView = null;
        viewPager = null;
        // Set after the view fields are nulled. An update already waiting on the main thread sees
        // it and skips, rather than using the null fields.
        viewDetached = true;
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // With the models cleared, the first call to each getter starts a background fetch. The
        // getter still returns null until that fetch stores its result.
        couponPagerModel = null;
        myCouponRollModel = null;
        couponReceiveModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated, so the view fields are still unbound while
        // the superclass method runs.
        viewNotifier.notifyViewChanged(this);
    }

    public static CouponFragment_.FragmentBuilder_ newBuilder() {
        return new CouponFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        magicIndicator = ((MagicIndicator) hasViews.findViewById(R.id.magicIndicator));
        // The right title button is both countView, whose text the fragment shows, and the click
        // target that calls onCouponClicked.
        countView = ((TextView) hasViews.findViewById(R.id.tv_right_button));
        viewPager = ((LoopRecycleViewCanScrollerViewPager) hasViews.findViewById(R.id.viewPager));
        ImageView back = ((ImageView) hasViews.findViewById(R.id.back));
        if (countView!= null) {
            rightButton = countView;
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCouponClicked();
                }

            });
        }
        // Listeners are attached only to views the layout actually has, so a layout without back
        // or tv_right_button still binds.
        if (back!= null) {
            backButton = back;
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponFragment_.this.back();
                }

            });
        }
        // Runs last, after every field and listener above is set.
        initViews();
    }

    @Override
    public void showCouponTabs(final CouponViewPagerModel model) {
        // runTask with a zero delay queues the call on the main thread, so showCouponTabs can be
        // called from any thread, such as the fetch task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Skip when the view has been destroyed in the meantime
                if (!viewDetached) {
                    // Calls the CouponFragment version directly. Calling showCouponTabs here would
                    // reach this override and queue the update again.
                    CouponFragment_ .super.showCouponTabs(model);
                }
            }

        }, 0L);
    }

    /**
     * Uses the same main-thread queuing and detached-view check as showCouponTabs, applied after a
     * coupon is received.
     */
    @Override
    void markCouponReceived() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (!viewDetached) {
                    CouponFragment_ .super.markCouponReceived();
                }
            }

        }, 0L);
    }

    /**
     * Lazy getter. On the first call the model is null, so it starts a background fetch and
     * returns null. Later calls return the stored model and start no fetch. For example, uid 7,
     * page 1 and pageSize 10 give "uid=7&state=1&page=10".
     */
    public CouponViewPagerModel_ getCouponList() {
        if (couponPagerModel == null) {
            fetchCouponList(getActivity(), ("uid="+ uid)+"&state="+ page+"&page="+ pageSize, "couponviewpager", "", null, null);
        }
        return couponPagerModel;
    }

    /**
     * The fetch runs on a BackgroundExecutor task, not on the calling thread. The field is
     * assigned before modelInit_ and done, and done runs on that same task.
     */
    void fetchCouponList(final Context context, final String query, final String orderBy, final String extra, final Runnable done, OnFailedRunnable failed) {
        // Without a failure callback, an empty OnFailedRunnable stands in, so a failed fetch is
        // then dropped without any message.
        final OnFailedRunnable finalFailed = ((failed!= null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    couponPagerModel = CouponViewPagerModel_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    couponPagerModel.modelInit_(query, orderBy, extra);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (finalFailed!= null) {
                        finalFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Lazy like getCouponList, with the query "uid=<uid>", for example "uid=7".
     */
    public MyCouponRollModel_ getMyCouponRoll() {
        if (myCouponRollModel == null) {
            fetchMyCouponRoll(getActivity(), "uid="+ uid, "mycouponroll", "", null, null);
        }
        return myCouponRollModel;
    }

    /**
     * Same background steps as fetchCouponList, storing into myCouponRollModel.
     */
    void fetchMyCouponRoll(final Context context, final String query, final String orderBy, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable finalFailed = ((failed!= null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    myCouponRollModel = MyCouponRollModel_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    myCouponRollModel.modelInit_(query, orderBy, extra);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (finalFailed!= null) {
                        finalFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Lazy getter for the receive result. It reads receivePosition, which receiveCoupon2 sets, so
     * it builds the same query that method sent.
     */
    public CouponReciveModel_ getCouponReceive() {
        if (couponReceiveModel == null) {
            fetchCouponReceive(getActivity(), ("cpn_id="+ receivePosition)+"&uid="+ uid, "getcoupon", "", null, null);
        }
        return couponReceiveModel;
    }

    /**
     * Same background steps as fetchCouponList, storing into couponReceiveModel.
     */
    void fetchCouponReceive(final Context context, final String query, final String orderBy, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable finalFailed = ((failed!= null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    couponReceiveModel = CouponReciveModel_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    couponReceiveModel.modelInit_(query, orderBy, extra);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (finalFailed!= null) {
                        finalFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Always refetches, unlike getCouponList. The holder starts from the current model, which may
     * still be null. Both callbacks hide the loading indicator. Only code 1 goes on to show the
     * tabs; any other code ends without a message.
     */
    public void reloadCouponList() {
        {
            LoadModelActionHolder_ holder = LoadModelActionHolder_ .getInstance_(getActivity());
            holder.init(couponPagerModel);
            holder.build(new Runnable() {


                @Override
                public void run() {
                    hideLoading();
                    // Reads the field the fetch task has just assigned, so the code belongs to the
                    // new response.
                    if (couponPagerModel.getCode() == 1) {
                        showCouponTabs(couponPagerModel);
                    }
                }

            }, new OnFailedRunnable() {


                @Override
                public void run() {
                    hideLoading();
                }

            });
            // The indicator is shown before the fetch starts, and each callback above hides it.
            showLoading();
            // Same query shape as getCouponList. The done and failed callbacks are read from the
            // holder after build has been given the runnables above.
            fetchCouponList(getActivity(), ("uid="+ uid+"&state="+ page)+"&page="+ pageSize, "couponviewpager", "", holder.getDone(), holder.getFailed());
            holder.execute();
        }
    }

    /**
     * Called by CouponFragment to load the tabs; every call refetches.
     */
    @Override
    public void loadCoupons() {
        reloadCouponList();
    }

    /**
     * With code 1 the list is stored into coupons on the UI thread. Any other code shows the
     * server message. A failure shows the generic error string.
     */
    public void reloadMyCouponRoll() {
        {
            // Unlike reloadCouponList, this load shows and hides no loading indicator.
            LoadModelActionHolder_ holder = LoadModelActionHolder_ .getInstance_(getActivity());
            holder.init(myCouponRollModel);
            holder.build(new Runnable() {


                @Override
                public void run() {
                    // Only the assignment to coupons goes through the UI-thread holder. The error
                    // toast below is created directly in the done callback.
                    if (myCouponRollModel.getCode() == 1) {
                        UIThreadActionHolder_ holder = UIThreadActionHolder_ .getInstance_(getActivity());
                        holder.init();
                        holder.build(new Runnable() {


                            @Override
                            public void run() {
                                coupons = myCouponRollModel.getData();
                            }

                        });
                        holder.execute();
                    } else {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(getActivity(), myCouponRollModel.getMsg(), 1).show();
                    }
                }

            }, new OnFailedRunnable() {


                @Override
                public void run() {
                    {
                        ToastActionHolder_ holder = ToastActionHolder_ .getInstance_(getActivity());
                        holder.init(R.string.toast_error_message);
                        holder.build(null);
                        holder.execute();
                    }
                }

            });
            // The query is just "uid=<uid>", for example "uid=7"; the appended empty string adds
            // nothing.
            fetchMyCouponRoll(getActivity(), ("uid="+ uid)+"", "mycouponroll", "", holder.getDone(), holder.getFailed());
            holder.execute();
        }
    }

    @Override
    public void loadCouponRoll() {
        reloadMyCouponRoll();
    }

    private void setupEmptyState() {
    }

    /**
     * uid is refreshed from AppGlobals.currentUser when a user is set. With no user, the uid
     * already stored is sent unchanged. receivePosition is saved so that getCouponReceive rebuilds
     * the same query.
     */
    public void receiveCoupon2(final int position) {
        if (AppGlobals.currentUser!= null) {
            uid = AppGlobals.currentUser.getUid();
        }
        receivePosition = position;
        // Every callback below hides this indicator: on success, on a server error code, and on
        // failure.
        showLoading();
        {
            LoadModelActionHolder_ holder = LoadModelActionHolder_ .getInstance_(getActivity());
            holder.init(couponReceiveModel);
            holder.build(new Runnable() {


                @Override
                public void run() {
                    // Code 1 also marks the coupon as received in the view. Both branches toast
                    // the server's message, so the user sees the server's text either way.
                    if (couponReceiveModel.getCode()== 1) {
                        hideLoading();
                        markCouponReceived();
                        {
                            ToastActionHolder_ holder = ToastActionHolder_ .getInstance_(getActivity());
                            holder.init(couponReceiveModel.getMsg());
                            holder.build(null);
                            holder.execute();
                        }
                    } else {
                        hideLoading();
                        {
                            ToastActionHolder_ holder = ToastActionHolder_ .getInstance_(getActivity());
                            holder.init(couponReceiveModel.getMsg());
                            holder.build(null);
                            holder.execute();
                        }
                    }
                }

            }, new OnFailedRunnable() {


                // A failed request shows the generic toast_error_message string instead of a
                // server message.
                @Override
                public void run() {
                    hideLoading();
                    {
                        ToastActionHolder_ holder = ToastActionHolder_ .getInstance_(getActivity());
                        holder.init(R.string.toast_error_message);
                        holder.build(null);
                        holder.execute();
                    }
                }

            });
            // The coupon id sent is position itself; for example, position 3 with uid 7 gives
            // "cpn_id=3&uid=7".
            fetchCouponReceive(getActivity(), ("cpn_id="+ position)+"&uid="+ uid, "getcoupon", "", holder.getDone(), holder.getFailed());
            holder.execute();
        }
    }

    /**
     * Called by CouponFragment; each call sends a new receive request.
     */
    @Override
    public void receiveCoupon(int position) {
        receiveCoupon2(position);
    }

    /**
     * Builder that creates CouponFragment_ with the collected arguments.
     */
    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        /**
         * Returns the same fragment as createFragment, typed as Object for the FragmentBuilder
         * base.
         */
        @Override
        public Object build() {
            return createFragment();
        }

        public CouponFragment createFragment() {
            CouponFragment_ fragment_ = new CouponFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
