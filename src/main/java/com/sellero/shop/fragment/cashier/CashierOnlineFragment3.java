/*
 * A screen for collecting money from a customer identified by a mobile number. Registering the
 * event bus loads the welcome model, which stores the collect types and preselects the first one.
 * The user enters or picks from contacts a phone number, an amount, a remark and a type.
 * onSubmitClick checks them, copies them into fields and asks for confirmation before
 * submitCollect loads the auth model. The auth model's query placeholders read uid, collectType,
 * mobile, money and remark, so these must be set before it is loaded, and uid is set in initMenu.
 */
package com.sellero.shop.fragment.cashier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.rpc.CashierCenterWelcomeModel_;
import com.sellero.shop.rpc.bean.CashierCenterWelcomeBean;
import com.sellero.shop.rpc.bean.item.CollectMoneyTypeBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.ActionSheetDialog;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Collects money from a customer by phone number. It loads collect types when the event bus is
 * registered, checks the input, asks for confirmation, then submits. CashierOnlineFragment3_
 * overrides onLoadWelcome and submitCollect, so in that subclass these two bodies are not run.
 */
@EFragment(R.layout.fragment_cashier_online_layout)
public class CashierOnlineFragment3 extends BaseMenuFragment {
    /**
     * Request code passed to startActivityForResult in pickContact and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACT = 1;
    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText moneyEdit;
    @ViewById
    EditText remarkEdit;
    @ViewById
    ImageView contactsButton;
    @ViewById
    TextView typeText;
    @ViewById
    TextView submitButton;

    /**
     * These fields fill the {uid}, {collectType}, {mobile}, {money} and {remark} placeholders in
     * the authModel query, so their values at load time are what gets sent.
     */
    String uid;
    String collectType;
    String mobile;
    String money;
    String remark;
    /**
     * Lazy, so nothing is requested until submitCollect calls $LoadModel after the fields above
     * are filled.
     */
    @Model(async = true, lazy = true, orderBy = "cashier_center_collect_money",query = "uid={uid}&collectType={collectType}&mobile={mobile}&money={money}&remark={remark}")
    @ServerModel
    CashierCenterAuthModel_ authModel;

    @Model(async = true, lazy = true, orderBy = "cashier_welcome")
    @ServerModel
    CashierCenterWelcomeModel_ welcomeModel;


    /**
     * Stays null until a welcome load succeeds with data, and while null the type picker does
     * nothing.
     */
    List<CollectMoneyTypeBean> collectMoneyTypes;

    @StringRes
    String toastErrorMessage;
    @StringRes
    String progressMessage;

    String helpUrl = "http://prewap.shop.example/themes/shop/views/help-sy/index.html";

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("在线收银");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        addLeftMenu(R.mipmap.icon_cashier_help_44, "", 0);

        // Sets the uid placeholder value for every later submit from this screen.
        uid = AppGlobals.currentUser.getUid();
    }

    @Override
    public void onLeftMenuClick() {
        OpenUrlModel openUrlModel = new OpenUrlModel("帮助", helpUrl, "hybrid_type_normal_back_url");
        HybridJumper.openUrl(getContext(), openUrlModel);
    }

    @Click
    void onPickContactClick() {
        pickContact();
    }

    @Click
    void onTypeClick() {
        showCollectTypePicker();
    }

    void showCollectTypePicker() {
        // Tapping the type before the welcome data arrives shows no dialog.
        if (collectMoneyTypes != null) {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            for (int i = 0; i < collectMoneyTypes.size(); i++) {
                // A final copy per item lets each listener set both the visible label and the
                // collectType id sent on submit.
                final CollectMoneyTypeBean bean = collectMoneyTypes.get(i);
                dialog.addSheetItem(bean.getValue(), ActionSheetDialog.OptionColor.Red, new ActionSheetDialog.OptionSelectListener() {
                    @Override
                    public void onSelect(int which) {
                        typeText.setText(bean.getValue());
                        collectType=bean.getId();
                    }
                });
            }

            dialog.show();
        }
    }

    @Click
    void onSubmitClick() {
        String phone = phoneEdit.getText().toString();
        // Two checks run in turn: exactly 11 characters, then a leading 1 followed by ten digits.
        // For example, 13800138000 passes both, while +8613800138000 fails the length check.
        if (phone.length() != 11) {
            Toast.makeText(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String reg = "^1[0-9]{10}$";
        if (!Pattern.matches(reg, phone)) {
            Toast.makeText(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The values are read again only after the phone passes, so mobile always holds the
        // checked number.
        mobile=phoneEdit.getText().toString();
        money=moneyEdit.getText().toString();
        remark=remarkEdit.getText().toString();

        // Only emptiness is checked here, and returning now means no confirmation dialog is shown.
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(getContext(), "请输入收银金额！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The message repeats the phone number and says no refund follows collection. A null
        // negative listener just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示")
                .setMessage("请确认给" + phoneEdit.getText().toString() + "收银，收银后不给退款！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitCollect();
                    }
                }).setNegativeButton("取消", null);

        builder.create().show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void onLoadWelcome() {
        // On a failed load a toast is shown, and execution still goes on to read getCode below.
        Action.$LoadModel(welcomeModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(toastErrorMessage);
        }

        // Code 1 is taken as success. The first non-null type is preselected so that collectType
        // has a value even if the picker is never opened.
        if (welcomeModel.getCode() == 1) {
            CashierCenterWelcomeBean welcomeBean = welcomeModel.getData();
            if (welcomeBean != null) {
                collectMoneyTypes = welcomeBean.getCollectMoneyType();
                if (collectMoneyTypes != null && !collectMoneyTypes.isEmpty() && collectMoneyTypes.get(0) != null) {
                    typeText.setText(collectMoneyTypes.get(0).getValue());
                    collectType=collectMoneyTypes.get(0).getId();
                }
            }
        }
    }

    void submitCollect() {
        // The progress dialog opens before the blocking load and is dismissed on both the failure
        // path and the normal path; the null checks guard against no dialog being returned.
        Dialog dialog= Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(authModel);
        if (Action.LoadModel.Failed){
            if (dialog!=null){
                dialog.dismiss();
            }

            Action.$Toast(toastErrorMessage);
        }

        if (dialog!=null){
            dialog.dismiss();
        }

        // On code 1, a non-empty authorization URL opens in a hybrid web page. A null data object
        // or an empty URL opens the charge detail screen instead. Any other code shows the server
        // message as a toast.
        if (authModel.getCode()==1){
            if (authModel.getData()!=null){
                String shareUrl=authModel.getData().getShouquanUrl();
                if (!TextUtils.isEmpty(shareUrl)){
                    OpenUrlModel openUrlModel = new OpenUrlModel("示例支付", shareUrl, "hybrid_type_normal_back_url");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                }else {
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://cashier_charge_detail?tag=succcess");
                    HybridJumper.openActivity(getContext(), openActivityModel);
                }
            }else {
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://cashier_charge_detail?tag=succcess");
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        }else {

            Action.$Toast(authModel.getMsg());
        }

    }

    void pickContact() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result intent's
        // data.
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickIntent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_CONTACT:
                // Data is null when the user backs out of the picker, and the result code is not
                // checked.
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contacts = getContactPhone(uri);
                    // Index 1 is the number, which can be null for a contact without a phone, and
                    // null is then passed to setText.
                    if (contacts != null) phoneEdit.setText(contacts[1]);
                }
                break;
        }
    }

    // Returns {display name, phone number} of the picked contact, or null if it cannot be read
    private String[] getContactPhone(Uri uri) {
        String[]
                contact = null;
        ContentResolver cr = getContext().getContentResolver();
        // Reads the picked contact's display name and _ID, then queries the phone table filtered
        // by that CONTACT_ID.
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // An empty result closes the cursor before returning null, so the caller leaves the
            // phone field unchanged.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String usernumber = null;
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + id, null, null);
            if (phone != null) {

                // Only the first phone row is used when a contact has several numbers.
                if (phone.moveToFirst()) {
                    usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }

            cursor.close();
            // The name is returned even when no number was found.
            contact = new String[]{username, usernumber};
        }
        return contact;
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // The welcome load is tied to bus registration, so each registration fetches the collect
        // types again and resets the default type.
        onLoadWelcome();
    }
}
