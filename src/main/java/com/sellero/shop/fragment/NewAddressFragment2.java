/*
 * Drives the new-address form. init reads the signed-in user's uid and ticket, wires the back and
 * save clicks, and in edit mode copies the chosen address out of AddressListFragment's static
 * fields into the inputs and the region fields. save reads the inputs into fields and, once
 * validated, calls submitAddress when addressId is null or submitEdit otherwise. The plain fields
 * are state shared between the form and the server queries, so each must be filled before a submit
 * method runs.
 */
package com.sellero.shop.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.NewAddressBeanModel_;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Form for a new delivery address, or for editing the one AddressItemView's edit button left in
 * AddressListFragment's static fields. Saving sends the add_address request; the generated
 * subclass runs it.
 */
@EFragment(R.layout.fragment_newaddress)
public abstract class NewAddressFragment2 extends BaseFragment {

    @ViewById(R.id.toolbar)
    ImageView toolbar;
    @ViewById(R.id.mTvAddress)
    TextView addressText;
    @ViewById(R.id.bianji)
    TextView editLabel;
    @ViewById(R.id.goods)
    TextView goodsText;
    @ViewById(R.id.button)
    Switch defaultSwitch;
    @ViewById(R.id.buttion)
    Button saveButton;
    @ViewById(R.id.ed_name)
    EditText nameInput;
    @ViewById(R.id.ed_tel)
    EditText telInput;
    @ViewById(R.id.ed_address)
    EditText addressInput;
    @ViewById(R.id.radioGroup)
    RadioGroup radioGroup;
    @ViewById(R.id.biaoqian)
    RelativeLayout tagLayout;
    @ViewById(R.id.checkBox)
    CheckBox checkBox;
    @ViewById(R.id.editText)
    EditText remarkInput;

    /**
     * Each {placeholder} matches a field of this class by name, such as {phone} for phone and
     * {isDefault} for isDefault.
     */
    @Model(async = true, lazy = true, orderBy = "newaddress", query = "add_address&uid={uid}&ticket={ticket}&name={name}&tel={phone}&province={province}&city={city}&area={area}&town={town}&is_on={isDefault}&address={detailAddress}&province_code={provinceCode}&city_code={cityCode}&county_code={countyCode}&town_code={townCode}")
    @ServerModel
    NewAddressBeanModel_ addModel;

    /**
     * Same query as addModel plus sid={addressId}, so it is meant for edit mode where addressId is
     * set.
     */
    @Model(async = true, lazy = true, orderBy = "editaddress", query = "add_address&uid={uid}&ticket={ticket}&name={name}&tel={phone}&province={province}&city={city}&area={area}&town={town}&is_on={isDefault}&address={detailAddress}&province_code={provinceCode}&city_code={cityCode}&county_code={countyCode}&town_code={townCode}&sid={addressId}")
    @ServerModel
    NewAddressBeanModel_ editModel;

    /**
     * Both stay null when no user is signed in, because init only assigns them when
     * AppGlobals.currentUser exists.
     */
    String uid, ticket;
    String name, phone, detailAddress;
    /**
     * Region names and codes start empty, not null, because in add mode nothing else assigns them
     * before the query and the address text use them.
     */
    String province = "", city = "", area = "", town = "";
    String provinceCode = "", cityCode = "", countyCode = "", townCode = "";
    /**
     * "1" makes the address the default one, "0" not.
     */
    String isDefault = "0";
    /**
     * Id of the address being edited; null while adding.
     */
    String addressId;

    /**
     * Called once the views are bound. An address id left by the list's edit button opens the
     * form in edit mode; the id is taken, so the next opening adds again.
     */
    void init() {
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // TextUtils.isEmpty treats both null and "" as no pending edit, so either value opens the
        // form in add mode.
        if (!TextUtils.isEmpty(AddressListFragment.addressId)) {
            addressId = AddressListFragment.addressId;
            AddressListFragment.addressId = null;
            nameInput.setText(AddressListFragment.addressName);
            telInput.setText(AddressListFragment.addressTel);
            addressInput.setText(AddressListFragment.addressDetail);
            // emptyIfNull keeps a missing part out of the joined text below: province "A" with
            // city null gives "A   " rather than "A null  ".
            province = emptyIfNull(AddressListFragment.province);
            city = emptyIfNull(AddressListFragment.city);
            area = emptyIfNull(AddressListFragment.area);
            town = emptyIfNull(AddressListFragment.town);
            provinceCode = emptyIfNull(AddressListFragment.provinceCode);
            cityCode = emptyIfNull(AddressListFragment.cityCode);
            countyCode = emptyIfNull(AddressListFragment.countyCode);
            townCode = emptyIfNull(AddressListFragment.townCode);
            // Only the exact string "1" checks the switch; null, "0" or any other value leaves it
            // unchecked.
            defaultSwitch.setChecked("1".equals(AddressListFragment.isDefault));
        }
        // Runs after the edit branch so it shows the copied region; in add mode all four parts are
        // empty and the text is just three spaces.
        addressText.setText(province + " " + city + " " + area + " " + town);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads the form; name, phone and street address must be filled in.
     */
    void save() {
        // Trimming makes input of only spaces count as empty in the check below.
        name = nameInput.getText().toString().trim();
        phone = telInput.getText().toString().trim();
        detailAddress = addressInput.getText().toString().trim();
        // The switch is read again here, so the user's last toggle wins over the value copied in
        // init.
        isDefault = defaultSwitch.isChecked() ? "1" : "0";
        // Any of the three empty stops the save with a short toast, and no request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(getActivity(), "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // addressId is set only by init's edit branch, so its value alone picks between adding and
        // editing.
        if (addressId == null) {
            submitAddress();
        } else {
            submitEdit();
        }
    }

    /**
     * Sends the new address.
     */
    public abstract void submitAddress();

    /**
     * Sends the edited address.
     */
    public abstract void submitEdit();
}
