/*
 * Shows a user's addresses in a fragment registered under the "address" route, binds its views
 * after creation and loads or deletes addresses through server models fetched on a background
 * thread. onCreate registers the fragment with its own view notifier, so onViewCreated later
 * triggers onViewChanged, which finds the toolbar image, list and button and then calls initViews.
 * loadAddressList and removeAddress each pair a LoadModelActionHolder_ with loadAddress or
 * requestDeleteAddress, passing the holder's done and failed runnables so the background fetch
 * reports to callbacks that check the model's code. A successful delete clears the adapter and
 * reloads the list.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.adapter.AddressAdapter_;
import com.sellero.shop.rpc.AddressBeanModel_;
import com.sellero.shop.rpc.DeleteAddressBeanModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

import java.util.Arrays;

@com.github.mzule.activityrouter.annotation.Router(value = "address")
public final class AddressListFragment_ extends AddressListFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Root view used by findViewById; it is set in onCreateView and cleared in onDestroyView, so
     * lookups outside that window return null.
     */
    private View rootView;

    /**
     * Notifier owned by this fragment: onCreate installs it while initAnnotations registers the
     * listener, and onViewCreated fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the registration in
        // initAnnotations lands on viewNotifier rather than on whatever notifier was current
        // before.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that registrations made elsewhere after this point are
        // not attached to this fragment.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only inside this fragment's root view, which is what onViewChanged relies on
        // when it calls hasViews.findViewById.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; fragment_address is inflated only
        // when it returns null, with attachToRoot false because the fragment manager attaches the
        // view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and the bound widgets so the fragment holds no destroyed views; they
        // are bound again on the next onViewChanged.
        rootView = null;
        backImage = null;
        addressList = null;
        addButton = null;
    }

    private void initAnnotations(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate installed, which is viewNotifier.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // A new adapter is created from the hosting activity on each onCreate.
        addressAdapter = AddressAdapter_.create(getActivity());
        // Both models start null, so the lazy getters below start a load on first access.
        addressModel = null;
        deleteAddressModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so onViewChanged can find every widget through findViewById.
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Entry point for creating a new instance with arguments through FragmentBuilder_.
     */
    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Binds widgets by id; any id that is absent from the layout leaves its field null.
        backImage = (ImageView) hasViews.findViewById(R.id.toolbar);
        addressList = (RecyclerView) hasViews.findViewById(R.id.recyclerView);
        addButton = (Button) hasViews.findViewById(R.id.buttion);
        // initViews runs only after every widget field has been assigned.
        initViews();
    }

    public AddressBeanModel_ getAddressModel() {
        // Starts a background load when no model exists yet and returns at once, so a first call
        // can still return null; for userId 7 and ticket t the query is "address&uid=7&ticket=t".
        if (addressModel == null) {
            loadAddress(getActivity(), "address&uid="+userId + "&ticket="+ticket, "address", "", null, null);
        }
        return addressModel;
    }

    void loadAddress(final Context context, final String inputUrl, final String inputModelName, final String inputExtra, final Runnable actionDone, final OnFailedRunnable action__FailedRunnable) {
        // When the caller gives no failure handler, a no-op handler receives the error, so the
        // throwable is dropped.
        final OnFailedRunnable temp_OnFailedRunnable = action__FailedRunnable!=null?action__FailedRunnable:new OnFailedRunnable() { public void run() {} };
        // The fetch runs on BackgroundExecutor, so addressModel is assigned off the calling
        // thread, and actionDone also runs on that background thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") { public void execute() { try {
            addressModel = AddressBeanModel_.getModel_(context, inputUrl, inputModelName, inputExtra, Arrays.asList(java.lang.annotation.Annotation.class, com.ixrilix.declex.api.model.Model.class, com.ixrilix.declex.api.server.ServerModel.class));
            // modelInit_ receives the same url, name and extra that were used for the fetch, after
            // addressModel has been assigned.
            addressModel.modelInit_(inputUrl, inputModelName, inputExtra);
            // actionDone runs only when both steps succeed; a throw from either one skips it and
            // goes to the failure handler.
            if (actionDone!=null) { actionDone.run(); }
        } catch (Throwable _throwable) {
            if (temp_OnFailedRunnable!=null) { temp_OnFailedRunnable.onFailed(_throwable); } else { Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _throwable); }
        } }});
    }

    public DeleteAddressBeanModel_ getDeleteAddressModel() {
        // Like getAddressModel, this starts a request only when no model exists and may return
        // null; selectedId is read at call time, so userId 7, ticket t and selectedId 3 give
        // "del_address&uid=7&ticket=t&sid=3".
        if (deleteAddressModel == null) {
            requestDeleteAddress(getActivity(), "del_address&uid="+userId + "&ticket="+ticket + "&sid="+selectedId, "delete", "", null, null);
        }
        return deleteAddressModel;
    }

    /**
     * Same background flow as loadAddress, but it assigns deleteAddressModel instead.
     */
    void requestDeleteAddress(final Context context, final String inputUrl, final String inputModelName, final String inputExtra, final Runnable actionDone, final OnFailedRunnable action__FailedRunnable) {
        final OnFailedRunnable temp_OnFailedRunnable = action__FailedRunnable!=null?action__FailedRunnable:new OnFailedRunnable() { public void run() {} };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") { public void execute() { try {
            deleteAddressModel = DeleteAddressBeanModel_.getModel_(context, inputUrl, inputModelName, inputExtra, Arrays.asList(java.lang.annotation.Annotation.class, com.ixrilix.declex.api.model.Model.class, com.ixrilix.declex.api.server.ServerModel.class));
            deleteAddressModel.modelInit_(inputUrl, inputModelName, inputExtra);
            if (actionDone!=null) { actionDone.run(); }
        } catch (Throwable _throwable) {
            if (temp_OnFailedRunnable!=null) { temp_OnFailedRunnable.onFailed(_throwable); } else { Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _throwable); }
        } }});
    }

    /**
     * Builder used by newBuilder and by AddressMainFragmentActionHolder to create the fragment
     * with any arguments set on the builder.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        /**
         * Returns an AddressListFragment_ typed as its superclass, carrying the builder's arguments.
         */
        public AddressListFragment newFragment() {
            AddressListFragment_ addressFragment = new AddressListFragment_();
            // The builder's args are set before the fragment is returned, so they are available
            // once the fragment is attached.
            addressFragment.setArguments(args);
            return addressFragment;
        }

        @Override
        public Object build() {
            // Returns the same object as newFragment, typed as Object.
            return newFragment();
        }
    }

    /**
     * 加载数据
     */
    public void loadAddressList() {
        // The holder is initialised with the current addressModel, which can still be null on the
        // first load.
        final LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelHolder.init(addressModel);
        // Callbacks are set before the load starts; on success the list is shown when the server
        // code is 1, and otherwise the server message is shown as a toast.
        loadModelHolder.build(new Runnable() {
            public void run() {
                if (addressModel.getCode() == 1) {
                    // A null list leaves the adapter's existing data in place.
                    if (addressModel.getList() != null) {
                        addressAdapter.setData(addressModel.getList());
                    }
                } else {
                    Toast.makeText(getActivity(), addressModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new OnFailedRunnable() {
            public void run() {
                // Any error thrown by the fetch ends here with a generic toast rather than the
                // server message.
                Toast.makeText(getActivity(), R.string.toast_error_message, Toast.LENGTH_LONG).show();
            }
        });
        // The holder's done and failed runnables are passed into loadAddress, so the background
        // fetch completes this holder instead of using callbacks of its own.
        loadAddress(getActivity(), "address&uid="+ userId + "&ticket=" + ticket, "address", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
        loadModelHolder.execute();
    }

    /**
     * Superclass hook; callers reach loadAddressList through it.
     */
    @Override
    public void loadAddresses() {
        loadAddressList();
    }

    private void doNothing() {}

    /**
     * 删除地址
     */
    public void removeAddress() {
        // Deletes the address whose id is in selectedId, which must be set before this call
        // because it is read when the query is built.
        final LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelHolder.init(deleteAddressModel);
        loadModelHolder.build(new Runnable() {
            public void run() {
                if (deleteAddressModel.getCode() == 1) {
                    // Clears the shown rows before reloading, so deleted entries do not stay
                    // visible while the new list is fetched.
                    addressAdapter.setData(null);
                    // Reloads through loadAddresses, which starts a fresh loadAddressList cycle.
                    loadAddresses();
                } else {
                    Toast.makeText(getActivity(), deleteAddressModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new OnFailedRunnable() {
            public void run() {
                Toast.makeText(getActivity(), R.string.toast_error_message, Toast.LENGTH_LONG).show();
            }
        });
        // As with the list load, the holder's done and failed runnables are passed in so the
        // delete result reaches the callbacks above.
        requestDeleteAddress(getActivity(), "del_address&uid=" + userId + "&ticket=" + ticket + "&sid=" + selectedId, "delete", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
        loadModelHolder.execute();
    }

    /**
     * Superclass hook that runs removeAddress.
     */
    @Override
    public void deleteAddress() {
        removeAddress();
    }
}
