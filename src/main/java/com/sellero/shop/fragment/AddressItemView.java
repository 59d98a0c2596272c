/*
 * Displays one saved address as a list row and turns its taps into actions. bindAddress fills the
 * name, phone and address text, sets the default tick and attaches three click handlers. Delete
 * and row taps go through the static AddressItemClickDelegate to whichever OnAddressActionListener
 * was registered last. Edit instead copies the row's fields into AddressListFragment's static
 * fields and routes to the "newaddress" screen.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.AddressBean;
import com.sellero.shop.util.UrlRouter;
import com.zhy.autolayout.AutoRelativeLayout;

@org.androidannotations.annotations.EViewGroup(value = R.layout.view_item_address_layout)
public class AddressItemView extends AutoRelativeLayout {
    @org.androidannotations.annotations.ViewById
    TextView nameText;
    @org.androidannotations.annotations.ViewById
    TextView addressText;
    @org.androidannotations.annotations.ViewById
    TextView deleteButton;
    @org.androidannotations.annotations.ViewById
    TextView editButton;
    @org.androidannotations.annotations.ViewById
    CheckBox defaultCheckBox;
    @org.androidannotations.annotations.ViewById
    LinearLayout itemLayout;

    public AddressItemView(Context context) {
        super(context);
    }

    /**
     * Static relay shared by every row, so rows need no reference to their screen. setListener
     * must have run before any row is tapped, because both notify methods call the listener
     * directly.
     */
    public static class AddressItemClickDelegate {
        private static OnAddressActionListener listener;
        public static void setListener(OnAddressActionListener l) {
            listener = l;
        }

        public static void notifyDelete(String id) {
            listener.onDeleteClick(id);
        }

        public static void notifySelect(String id) {
            listener.onItemClick(id);
        }
    }

    /**
     * Both callbacks receive the address id of the tapped row.
     */
    public interface OnAddressActionListener {
        void onDeleteClick(String id);
        void onItemClick(String id);
    }

    /**
     * May be called again on a reused row; each call replaces all three click handlers, so they
     * always act on the latest bean.
     */
    public void bindAddress(final AddressBean bean) {
        // Example: name "A" and tel "555" show as "A   555", three spaces apart.
        nameText.setText(bean.getName() + "   " + bean.getTel());
        // Town is left out of the displayed line, though the edit handler passes it on.
        addressText.setText(bean.getProvince()+" "+bean.getCity() +" "+bean.getArea() +" " +bean.getAddress());
        // Only "1" checks the box; any other value unchecks it, as a reused row may hold a tick.
        // A null is_on throws here.
        if(bean.getIs_on().equals("1")){
            defaultCheckBox.setChecked(true);
        } else {
            defaultCheckBox.setChecked(false);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressItemClickDelegate.notifyDelete(bean.getId());
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressItemClickDelegate.notifySelect(bean.getId());
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole row to the edit screen through static fields rather than the
                // bundle, which goes out empty. These values stay set until the next edit tap
                // overwrites them.
                AddressListFragment.addressId = bean.getId();
                AddressListFragment.addressName = bean.getName();
                AddressListFragment.addressTel = bean.getTel();
                AddressListFragment.province = bean.getProvince();
                AddressListFragment.city = bean.getCity();
                AddressListFragment.area = bean.getArea();
                AddressListFragment.town = bean.getTown();
                AddressListFragment.addressDetail = bean.getAddress();
                AddressListFragment.isDefault = bean.getIs_on();
                AddressListFragment.provinceCode = bean.getProvince_code();
                AddressListFragment.cityCode = bean.getCity_code();
                AddressListFragment.countyCode = bean.getCounty_code();
                AddressListFragment.townCode = bean.getTown_code();
                Bundle bundle = new Bundle();
                UrlRouter.route(getContext(), "newaddress",bundle);
            }
        });
    }
}
