/*
 * Shows the signed-in user's saved addresses and lets the user pick, delete, edit or add one.
 * initViews sets up the list and registers the fragment as the static row listener;
 * registerEventBus clears the list and reloads it from the server. A delete stores the row id,
 * sends the delete request and reloads on success. Picking a row finishes the screen with that id
 * as the result.
 */
package com.sellero.shop.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.AddressAdapter;
import com.sellero.shop.rpc.AddressBeanModel_;
import com.sellero.shop.rpc.DeleteAddressBeanModel_;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.Bean;

@com.github.mzule.activityrouter.annotation.Router(value = "address")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_address)
public class AddressListFragment extends BaseFragment implements AddressItemView.OnAddressActionListener{

    /**
     * Bundle key under which onItemClick returns the chosen address id.
     */
    public static final String SID_KEY = "sid";

    /**
     * Address list request with {uid} and {ticket} placeholders, loaded through loadAddresses.
     */
    @Model(async = true,lazy = true, query = "address&uid={uid}&ticket={ticket}", orderBy = "address")
    @ServerModel
    AddressBeanModel_ addressModel;

    /**
     * Delete request with an added {sid} placeholder for the address to remove; onDeleteClick
     * stores that id in selectedId before deleteAddress runs.
     */
    @Model(async = true,lazy = true, query = "del_address&uid={uid}&ticket={ticket}&sid={sid}", orderBy = "delete")
    @ServerModel
    DeleteAddressBeanModel_ deleteAddressModel;

    @org.androidannotations.annotations.ViewById
    ImageView backImage;
    @org.androidannotations.annotations.ViewById
    RecyclerView addressList;
    @org.androidannotations.annotations.ViewById
    Button addButton;
    @Bean
    AddressAdapter addressAdapter;
    String userId;
    String ticket;
    String selectedId;

    /**
     * Static so that AddressItemView's edit tap can fill them without a fragment reference; they
     * hold the last row edited.
     */
    public static String addressId,addressName,addressTel,province,city,area,town,addressDetail,isDefault;
    public static String provinceCode,cityCode,countyCode,townCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @org.androidannotations.annotations.AfterViews
    void initViews() {
        backImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // AppGlobals.currentUser must be set before this screen opens.
        userId = AppGlobals.currentUser.getUid();
        ticket = AppGlobals.currentUser.getTicket();
        // Row taps reach only the fragment registered last, so a newer address screen takes over
        // from this one.
        AddressItemView.AddressItemClickDelegate.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        addressList.setLayoutManager(layoutManager);
        addressList.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eaeaea")));
        addressList.setAdapter(addressAdapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                UrlRouter.route(getActivity(), "newaddress",bundle);
            }
        });
    }

    public void loadAddresses() {
        Action.$LoadModel(addressModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // A code of 1 means success, and a null list then leaves the adapter as it was, which
        // after registerEventBus is empty. Any other code shows the server's msg.
        if (addressModel.getCode() == 1) {
            if (addressModel.getList() != null) {
                addressAdapter.setData(addressModel.getList());
            }
        } else {
            Toast.makeText(getActivity(), addressModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void registerEventBus() {
        // Empties the list before reloading, so a failed or empty load leaves no stale rows.
        addressAdapter.setData(null);
        loadAddresses();
    }

    @Override
    public void onDeleteClick(String id) {
        this.selectedId = id;
        deleteAddress();
    }

    @Override
    public void onItemClick(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(SID_KEY, id);
        // RESULT_FIRST_USER is 1, so the result code is 5; the caller reads the id under SID_KEY.
        finishWithResult(Activity.RESULT_FIRST_USER + 4, bundle);
    }

    public void deleteAddress() {
        Action.$LoadModel(deleteAddressModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // On success the list is cleared and fetched again so the deleted row disappears;
        // otherwise the server's msg is shown and the list is kept.
        if (deleteAddressModel.getCode() == 1) {
            addressAdapter.setData(null);
            loadAddresses();
        } else {
            Toast.makeText(getActivity(), deleteAddressModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
