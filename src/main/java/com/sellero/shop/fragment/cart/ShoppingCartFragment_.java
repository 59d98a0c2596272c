/*
 * Subclass of ShoppingCartFragment that wires its views, reads its one argument and runs four
 * server requests: delete, quantity edit, cart list and login check. Each loadXxxModel method
 * builds a model on BackgroundExecutor, stores it in a shared field and then runs a done or failed
 * callback. The public request methods pair such a load with a LoadModelActionHolder_ whose done
 * runnable checks the model's code. onCreate registers this object as the view listener and clears
 * all four models; onViewCreated then looks up the views and calls bindListeners, and
 * onDestroyView drops the views again.
 */
package com.sellero.shop.fragment.cart;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.DeleteBeanModel_;
import com.sellero.shop.rpc.GouwucheModel_;
import com.sellero.shop.rpc.ModifiesTheNumberModel_;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.DialogUtils;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registered under the route name shopping_cart, with showBack read as a boolean parameter.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "shopping_cart", booleanParams = "showBack")
public final class ShoppingCartFragment_ extends ShoppingCartFragment implements HasViews, OnViewChangedListener {
    /**
     * Argument key written by FragmentBuilder_.showBack and read in readArguments; both must use the same
     * key.
     */
    public final static String SHOW_BACK = "showBack";
    /**
     * Collects the listeners registered during onCreate, so that onViewCreated notifies this
     * fragment of its views.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private View rootView;

    /**
     * Returns a new FragmentBuilder_. Call showBack and then build on it to create the fragment
     * with its arguments.
     */
    public static FragmentBuilder_ updateCartCount() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewHelper is the current notifier only while state is restored, so the
        // registerOnViewChangedListener call inside restoreState lands in it. The previous
        // notifier is put back afterwards, so later registrations elsewhere are not caught here.
        OnViewChangedNotifier _temp = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(_temp);
    }

    @Override
    public View findViewById(int viewId) {
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class wins. Only when it returns null is activity_zixunmain
        // inflated into the container without being attached.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.sellero.shop.R.layout.activity_zixunmain, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After the base teardown, the root and every bound view are dropped so that none outlives
        // the destroyed view; onViewChanged assigns them again for the next view.
        super.onDestroyView();
        rootView = null;
        backButton = null;
        cartListView = null;
        allCheckBox = null;
        editCheckBox = null;
        payButton = null;
        editTipView = null;
        deleteButton = null;
        totalPriceView = null;
        titleView = null;
    }


    /**
     * The saved Bundle is not read, only the arguments. All four models start null, so each getter
     * or request loads them afresh.
     */
    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
        deleteModel = null;
        modifyNumberModel = null;
        cartModel = null;
        newsModel = null;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on this fragment, which searches rootView. It must follow
        // super.onViewCreated and depends on rootView being set by onCreateView.
        viewHelper.notifyViewChanged((HasViews) this);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the widget type of its field. An id absent from the layout leaves
        // that field null.
        backButton = (ImageView) hasViews.findViewById(com.sellero.shop.R.id.back);
        cartListView = (ExpandableListView) hasViews.findViewById(com.sellero.shop.R.id.exListView);
        allCheckBox = (CheckBox) hasViews.findViewById(com.sellero.shop.R.id.all_chekbox);
        editCheckBox = (CheckBox) hasViews.findViewById(com.sellero.shop.R.id.subtitle);
        payButton = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_go_to_pay);
        editTipView = (TextView) hasViews.findViewById(com.sellero.shop.R.id.heji);
        deleteButton = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_delete);
        totalPriceView = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_total_price);
        titleView = (TextView) hasViews.findViewById(com.sellero.shop.R.id.title);
        // Listeners are attached only after every view field is assigned, so bindListeners can use
        // any of them.
        bindListeners();
    }


    /**
     * When there are no arguments, or no showBack key, showBackButton keeps its current value.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(SHOW_BACK)) {
                showBackButton = args.getBoolean(SHOW_BACK);
            }
        }
    }


    /**
     * Returns the cached delete model. On the first call it starts a background load and still
     * returns null, because deleteModel is only assigned later on the executor thread.
     */
    public DeleteBeanModel_ isAllChoosed() {
        if (deleteModel == null) {
            loadDeleteModel(getActivity(),"action=cartdel&uid=" + uid + "&cart_id=" + cartId, "deletecart", "",null,null);
        }
        return deleteModel;
    }

    /**
     * initName carries the query string and rquestName the request name; uniqueId is passed
     * through unchanged. All three go to both getModel_ and modelInit_. done runs on the
     * background thread after init. Any throwable goes to failed, or to a no-op OnFailedRunnable
     * when failed is null.
     */
    void loadDeleteModel(final Context context, final String initName, final String rquestName, final String uniqueId, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        if (failed != null) failedRunnable = failed;
        else failedRunnable = new OnFailedRunnable() {
            @Override
            public void run() {

            }
        };
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is written from the executor thread, so it stays null for callers
                    // until the task reaches this line.
                    deleteModel = DeleteBeanModel_.getModel_(context, initName, rquestName, uniqueId, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    deleteModel.modelInit_(initName, rquestName, uniqueId);

                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        };
        BackgroundExecutor.execute(task);
    }


    /**
     * Same lazy pattern as isAllChoosed, for the quantity-edit model. The request carries the base
     * class's quantity, cart, goods, spec and bound goods fields, with is_checked fixed to 1.
     */
    public ModifiesTheNumberModel_ toggleAllChoosed() {
        if (modifyNumberModel == null) {
            loadModifyNumberModel(getActivity(),"quantity=" + quantity + "&cart_seller=51277&cart_id=" + cartId + "&goods_id=" + goodsId + "&is_checked=1&specs_goods=" + specsGoods + "&bindGoodsID=" + bindGoodsId + "&action=cartedit&cart_index=0&uid=" + uid + "&_=" + 1535615800682L, "number", "",null,null);
        }
        return modifyNumberModel;
    }

    /**
     * Same flow as loadDeleteModel, but it fills modifyNumberModel.
     */
    void loadModifyNumberModel(final Context context, final String initName, final String rquestName, final String uniqueId, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        if (failed != null) failedRunnable = failed;
        else failedRunnable = new OnFailedRunnable() {
            @Override
            public void run() {

            }
        };
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Assigned before modelInit_ runs, so a failure inside init leaves a model
                    // whose message the failed callbacks can still read.
                    modifyNumberModel = ModifiesTheNumberModel_.getModel_(context, initName, rquestName, uniqueId, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    modifyNumberModel.modelInit_(initName, rquestName, uniqueId);

                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Starts the cart-list load once, with the same request string that loadCartList uses. Returns
     * null until that load has finished.
     */
    public GouwucheModel_ updateTotal() {
        if (cartModel == null) {
            loadCartModel(getActivity(),"action=ylmgmycart_old&uid="+uid+"&_=1534756433942","shoppingcart","",null,null);
        }
        return cartModel;
    }

    /**
     * Same flow as loadDeleteModel, but it fills cartModel.
     */
    void loadCartModel(final Context context, final String initName, final String rquestName, final String uniqueId, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        if (failed != null) failedRunnable = failed;
        else failedRunnable = new OnFailedRunnable() {
            @Override
            public void run() {

            }
        };
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    cartModel = GouwucheModel_.getModel_(context, initName, rquestName, uniqueId, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    cartModel.modelInit_(initName, rquestName, uniqueId);

                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Starts the login-check request, built from uid and ticket, on the first call only.
     */
    public NewsModel_ getNewsModel() {
        if (newsModel == null) {
            loadNewsModel(getActivity(),"uid="+uid+"&ticket="+ticket,"news","", null,null);
        }
        return newsModel;
    }

    /**
     * Same flow as loadDeleteModel, but it fills newsModel.
     */
    void loadNewsModel(final Context context, final String initName, final String rquestName, final String uniqueId, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        if (failed != null) failedRunnable = failed;
        else failedRunnable = new OnFailedRunnable() {
            @Override
            public void run() {

            }
        };
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    newsModel = NewsModel_.getModel_(context, initName, rquestName, uniqueId, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    newsModel.modelInit_(initName, rquestName, uniqueId);

                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * The outer Runnable runs at once on the calling thread. The action holder gets its callbacks
     * first. loadNewsModel is then handed the holder's done and failed runnables, and execute
     * follows. A failure shows the generic toast_error_message toast.
     */
    public void checkLoginStatus() {
        new Runnable() {

            @Override
            public void run() {
                LoadModelActionHolder_ action1 = LoadModelActionHolder_.getInstance_(getActivity());
                action1.init(newsModel);
                action1.build(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 1 counts as still logged in. Any other code logs out, switches
                        // the parent to the INDEX tab and shows a long toast. The parent must be a
                        // MainTabFragment, or the cast throws.
                        if (newsModel.getCode() != 1) {
                            UserSession.logout();
                            Bundle bundle = new Bundle();
                            bundle.putString("positionTag", MainTabFragment.TabType.INDEX.getName());
                            ((MainTabFragment) getParentFragment()).onNewBundle(bundle);
                            Toast.makeText(getActivity(), "账户已在其他地方登录，请重新登录", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ action2 = ToastActionHolder_.getInstance_(getActivity());
                        action2.init(com.sellero.shop.R.string.toast_error_message);
                        action2.build(null);
                        action2.execute();
                    }
                });
                loadNewsModel(getActivity(),"uid=" + uid + "&ticket=" + ticket, "news", "", action1.getDone(), action1.getFailed());
                action1.execute();
            }
        }.run();
    }

    @Override
    public void checkLogin() {
        // Override of the base-class hook; it hands off to checkLoginStatus.
        checkLoginStatus();
    }

    private void placeholder() {

    }

    /**
     * Fetches the cart list again on every call, unlike updateTotal, which loads it once. Either
     * outcome dismisses loadingDialog, so the dialog never stays up after a finished request.
     */
    public void loadCartList() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
        action.init(cartModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissDialog(loadingDialog);
                // canLoad is set again whatever the code. A code other than 1 binds nothing and
                // shows no message.
                canLoad = true;
                if (cartModel.getCode() == 1) {
                    Log.e("gouwucheModel", cartModel.getCode() + "");
                    Log.e("gouwucheModel", cartModel.getList() + "");
                    // The list reaches bindCart only on success; the log lines only print the code
                    // and list.
                    bindCart(cartModel.getList());
                }
            }
        },new OnFailedRunnable() {
            @Override
            public void run() {
                DialogUtils.dismissDialog(loadingDialog);
                canLoad = true;
                ToastActionHolder_ action3 = ToastActionHolder_.getInstance_(getActivity());
                // A failure after the model was built shows the server's message. A failure before
                // it exists falls back to toast_error_message.
                if (cartModel != null) action3.init(cartModel.getMsg());
                else action3.init(com.sellero.shop.R.string.toast_error_message);
                action3.build(null);
                action3.execute();
            }
        });
        loadCartModel(getActivity(),"action=ylmgmycart_old&uid="+uid+"&_=1534756433942","shoppingcart","",action.getDone(),action.getFailed());
        action.execute();
    }

    @Override
    public void loadCart() {
        loadCartList();
    }

    /**
     * Sends cartdel for the cartId field. Code 1 calls removeDeleted before the success toast, so
     * the local rows go away only after the server confirms. Any other code shows the server's
     * message.
     */
    public void deleteCart() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
        action.init(deleteModel);
        action.build(new Runnable() {
            @Override
            public void run() {
               if (deleteModel.getCode() == 1) {
                    removeDeleted();
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
                } else {
                   Toast.makeText(getActivity(), deleteModel.getMsg(), Toast.LENGTH_LONG).show();
               }
            }
        },new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ action3 = ToastActionHolder_.getInstance_(getActivity());
                if (deleteModel != null) action3.init(deleteModel.getMsg());
                else action3.init(com.sellero.shop.R.string.toast_error_message);
                action3.build(null);
                action3.execute();
            }
        });
        loadDeleteModel(getActivity(),"action=cartdel&uid="+uid+"&cart_id="+cartId,"deletecart","",action.getDone(),action.getFailed());
        action.execute();
    }

    @Override
    public void deleteSelected() {
        deleteCart();
    }

    /**
     * Sends the quantity edit. On code 1 with needReload set, it reloads the cart, clears the flag
     * and unchecks the select-all box, so one edit reloads at most once. Code 1 without needReload
     * changes nothing on screen.
     */
    public void updateQuantity() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
        action.init(modifyNumberModel);
        action.build(new Runnable() {
            @Override
            public void run() {
                if (modifyNumberModel.getCode() == 1) {
                    if (needReload) {
                        loadCart();
                        needReload = false;
                        allCheckBox.setChecked(false);
                    }
                } else {
                    Toast.makeText(getActivity(), modifyNumberModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ action3 = ToastActionHolder_.getInstance_(getActivity());
                if (modifyNumberModel != null) action3.init(modifyNumberModel.getMsg());
                else action3.init(com.sellero.shop.R.string.toast_error_message);
                action3.build(null);
                action3.execute();
            }
        });
        loadModifyNumberModel(getActivity(),"quantity=" + quantity + "&cart_seller=51277&cart_id=" + cartId + "&goods_id=" + goodsId + "&is_checked=1&specs_goods=" + specsGoods + "&bindGoodsID=" + bindGoodsId + "&action=cartedit&cart_index=0&uid=" + uid + "&_=" + 1535615800682L,"number","",action.getDone(),action.getFailed());
        action.execute();
    }

    @Override
    public void submitQuantity() {
        updateQuantity();
    }


    /**
     * Builds a ShoppingCartFragment_, typed as the base class, carrying the arguments set on this
     * builder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ShoppingCartFragment> {
        @Override
        public ShoppingCartFragment build() {
            // Always creates ShoppingCartFragment_, so the view wiring above runs even though
            // callers only see the base type.
            ShoppingCartFragment fragment = new ShoppingCartFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ showBack(boolean showBack) {
            // Stored under SHOW_BACK, the key that readArguments looks for.
            args.putBoolean(SHOW_BACK, showBack);
            return this;
        }


    }


}
