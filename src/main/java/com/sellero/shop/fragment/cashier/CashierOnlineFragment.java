/*
 * Runs an online cashier screen: it loads welcome settings and authorization status from the
 * server, lets the user authorize or revoke a payment account, and submits a collect-money request
 * for a phone number and amount. registerEventBus starts the two initial loads. loadWelcome fills
 * multiple, collectMoneyTypes and the default collectType, and refreshAuthStatus switches the
 * authorize and revoke buttons. The submit path copies the form into the uid, collectType, mobile,
 * money and remark fields, which the collect model's query template refers to, and then loads that
 * model after a confirmation dialog. The contact picker writes a chosen number into phoneEdit
 * through onActivityResult.
 */
package com.sellero.shop.fragment.cashier;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.CashierCenterPhoneDialog;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.rpc.CashierCenterAuthOutModel_;
import com.sellero.shop.rpc.CashierCenterIsAuthModel_;
import com.sellero.shop.rpc.CashierCenterWelcomeModel_;
import com.sellero.shop.rpc.bean.CashierCenterIndexBean;
import com.sellero.shop.rpc.bean.CashierCenterWelcomeBean;
import com.sellero.shop.rpc.bean.item.CollectMoneyTypeBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.ActionSheetDialog;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.ViewById;

@com.github.mzule.activityrouter.annotation.Router(value = "cashier_online")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_cashier_online_new_layout)
public class CashierOnlineFragment extends BaseMenuFragment {
    /**
     * Request code used by pickContact and matched in onActivityResult to recognise the contact
     * picker's result.
     */
    private static final int REQUEST_PICK_CONTACT = 1;
    /**
     * Lazy, async server model whose query template takes the uid, collectType, mobile, money and
     * remark fields below, so those fields must hold the form values before submitCollect loads
     * it.
     */
    @Model(orderBy = "cashier_center_collect_money", query = "uid={uid}&collectType={collectType}&mobile={mobile}&money={money}&remark={remark}", async = true, lazy = true)
    @ServerModel
    CashierCenterAuthModel_ collectMoneyModel;
    @Model(orderBy = "cashier_welcome", async = true, lazy = true)
    @ServerModel
    CashierCenterWelcomeModel_ welcomeModel;
    /**
     * Authorization status model; refreshAuthStatus loads it, and showAuthorized later reads its
     * data, so showAuthorized relies on this model having been loaded first.
     */
    @Model(orderBy = "isauth", query = "uid={uid}", async = true, lazy = true)
    @ServerModel
    CashierCenterIsAuthModel_ isAuthModel;
    /**
     * Returns the authorization page URL for the current uid; openAuthPage loads it on demand.
     */
    @Model(orderBy = "cashier_auth", query = "uid={uid}", async = true, lazy = true)
    @ServerModel
    CashierCenterAuthModel_ authUrlModel;
    /**
     * Revocation model for the current uid, loaded only after the user confirms in onRevokeClick.
     */
    @Model(orderBy = "cashier_auth_out", query = "uid={uid}", async = true, lazy = true)
    @ServerModel
    CashierCenterAuthOutModel_ authOutModel;
    /**
     * Injected string resources shown as toasts when a model load fails or a progress dialog runs.
     */
    @org.androidannotations.annotations.res.StringRes
    String authFailMessage;
    @org.androidannotations.annotations.res.StringRes
    String progressMessage;
    @org.androidannotations.annotations.res.StringRes
    String loadFailMessage;
    /**
     * Stays null until loadWelcome gets a code 1 response with data; while it is null,
     * showCollectTypePicker shows nothing.
     */
    List<CollectMoneyTypeBean> collectMoneyTypes;
    /**
     * Phone dialog presenter; initMenu binds it and routes its confirm action to callHotline.
     */
    @org.androidannotations.annotations.Bean(value = CashierCenterPhoneDialog.class)
    DialogPresenter hotlineBar;
    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText moneyEdit;
    @ViewById
    EditText remarkEdit;
    @ViewById
    ImageView helpImage;
    @ViewById
    ImageView authorizeImage;
    @ViewById
    ImageView revokeImage;
    @ViewById
    ImageView logoImage;
    @ViewById
    ImageView arrowImage;
    @ViewById
    ImageView qrImage;
    @ViewById
    TextView collectMoneyTypeText;
    @ViewById
    TextView hintText;
    @ViewById
    TextView authStatusText;
    @ViewById
    TextView pointsText;
    @ViewById
    TextView hotlineText;
    /**
     * Form values copied in onSubmitClick and the picker; uid comes from the current user in
     * initMenu and feeds every model query that uses {uid}.
     */
    String uid;
    String collectType;
    String mobile;
    String money;
    String remark;
    String helpUrl = "http://help.example/index.html";
    String successMessage = "示例支付收银授权注销成功";
    /**
     * Ratio from the welcome response, passed unchanged to the charge screen; before loadWelcome
     * succeeds it is 0, which builds the query "multiple=0.0".
     */
    double multiple = 0;

    /**
     * Sets up the toolbar, the hotline dialog and the clickable hotline text, and reads the uid
     * used by the server queries.
     */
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
        // The presenter is bound with an empty value; only its confirm callback matters here.
        hotlineBar.bind("");
        hotlineBar.setListener(new DialogListenerAdapter() {
            @Override
            public void onConfirm(Object o) {
                callHotline();
            }
        });
        SpannableString hotlineSpan = new SpannableString("咨询电话：4000-123-456");
        // The prefix "咨询电话：" is five characters (four characters plus a full-width colon), so 0..5
        // greys the label and 5..length covers only the number.
        hotlineSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline, click handler and red colour all share the range 5..length, so the whole
        // number acts as one link.
        hotlineSpan.setSpan(new UnderlineSpan(), 5, hotlineSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotlineSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callHotline();
            }
        }, 5, hotlineSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotlineSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e02e24")), 5, hotlineSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotlineText.setText(hotlineSpan);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan, and
        // the number would not open the dial prompt.
        hotlineText.setMovementMethod(LinkMovementMethod.getInstance());
        // Must run before any model load whose query contains {uid}.
        uid = AppGlobals.currentUser.getUid();
    }

    /**
     * The annotation skips the call once the view is destroyed; the dial Intent uses ACTION_DIAL,
     * so it only opens the dialer with the number filled in.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void callHotline() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setMessage("是否拨打电话4000-123-456?");
        alert.setNegativeButton("取消", null);
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-123-456"));
                getContext().startActivity(intent);
            }
        });
        alert.create().show();
    }

    @Override
    public void onLeftMenuClick() {
        OpenUrlModel model = new OpenUrlModel("帮助", helpUrl, "hybrid_type_normal_back_url");
        HybridJumper.openUrl(getContext(), model);
    }

    @org.androidannotations.annotations.Click
    void onPickContactClick() {
        pickContact();
    }

    @org.androidannotations.annotations.Click
    void onAuthorizeClick() {
        openAuthPage();
    }

    /**
     * Revocation needs an explicit confirm; cancelling leaves the authorization untouched.
     */
    @org.androidannotations.annotations.Click
    void onRevokeClick() {
        new android.app.AlertDialog.Builder(getContext())
                .setTitle("注销")
                .setMessage("是否注销示例支付收银授权")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        revokeAuth();
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Opens the charge screen through a route URL carrying the current multiple value.
     */
    @org.androidannotations.annotations.Click
    void onChargeClick() {
        OpenActivityModel model = new OpenActivityModel("bwsc://cashier_charge?multiple=" + multiple);
        HybridJumper.openActivity(getContext(), model);
    }

    @org.androidannotations.annotations.Click
    void onDetailClick() {
        OpenActivityModel model = new OpenActivityModel("bwsc://cashier_detail");
        HybridJumper.openActivity(getContext(), model);
    }

    @org.androidannotations.annotations.Click
    void onCollectTypeClick() {
        showCollectTypePicker();
    }

    @org.androidannotations.annotations.Click
    void onCollectTypeSelectClick() {
        showCollectTypePicker();
    }

    /**
     * Builds a fresh action sheet on each call, with one red entry per collect type in list order;
     * outside taps and cancel do not close it.
     */
    void showCollectTypePicker() {
        if(collectMoneyTypes != null) {
            ActionSheetDialog actionSheet = new ActionSheetDialog(getContext())
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            for (int i = 0; i < collectMoneyTypes.size(); i++) {
                final CollectMoneyTypeBean item = collectMoneyTypes.get(i);
                // Each listener captures its own final item, so the selection ignores position and
                // sets both the visible label and the collectType sent with the submit request.
                actionSheet.addSheetItem(item.getValue(), ActionSheetDialog.OptionColor.Red, new ActionSheetDialog.OptionSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        collectMoneyTypeText.setText(item.getValue());
                        collectType = item.getId();
                    }
                });
            }
            actionSheet.show();
        }
    }

    /**
     * Validates the phone and amount, stores the form into fields for the collect query, and asks
     * for confirmation before submitting.
     */
    @org.androidannotations.annotations.Click
    void onSubmitClick() {
        String regex = "^1[0-9]{10}$";
        String phone = phoneEdit.getText().toString();
        // The length check and the regex both require 11 digits starting with 1: "13800138000"
        // passes, a 10-digit number fails the length check, and "23800138000" fails the regex.
        if (phone.length() == 11) {
            boolean isMatch = Pattern.matches(regex, phone);
            if (isMatch) {
                mobile = phoneEdit.getText().toString();
                money = moneyEdit.getText().toString();
                remark = remarkEdit.getText().toString();
                // Only emptiness is checked here; the amount text is sent to the server as typed.
                if (TextUtils.isEmpty(money)) {
                    Toast.makeText(getContext(), "请输入收银金额！", Toast.LENGTH_SHORT).show();
                } else {
                    // Submitting happens only from the dialog's positive button; cancel leaves the
                    // fields filled but sends nothing.
                    new android.app.AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("请确认给" + phoneEdit.getText().toString() + "收银，收银后不给退款！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    submitCollect();
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            } else {
                Toast.makeText(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the authorization URL model and opens its URL in the hybrid web view when the server
     * answers with code 1.
     */
    void openAuthPage() {
        Action.$LoadModel(authUrlModel);
        if(Action.LoadModel.Failed) {
            Action.$Toast(authFailMessage);
        }
        // Code 1 is the success value across these models; any other code shows authFailMessage
        // instead of opening a page.
        int errorCode = authUrlModel.getCode();
        if(errorCode == 1) {
            String shouQuanUrl = authUrlModel.getData().getShouquanUrl();
            OpenUrlModel model = new OpenUrlModel("示例支付", shouQuanUrl, "hybrid_type_normal_back_url");
            HybridJumper.openUrl(getContext(), model);
        } else {
            Action.$Toast(authFailMessage);
        }
    }

    /**
     * Shows a progress dialog while the revocation loads, then reports the result.
     */
    void revokeAuth() {
        Dialog progressDialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$LoadModel(authOutModel);
        if(Action.LoadModel.Failed) {
            progressDialog.dismiss();
            Action.$Toast(loadFailMessage);
        }
        progressDialog.dismiss();
        // On code 1 the status is reloaded so the authorize and revoke buttons switch back;
        // otherwise the server's own message is shown.
        int errorCode = authOutModel.getCode();
        if(errorCode == 1) {
            Action.$Toast(successMessage);
            refreshAuthStatus();
        } else {
            Action.$Toast(authOutModel.getMsg());
        }
    }

    /**
     * Reloads isAuthModel and updates the buttons; a code other than 1 shows the unauthorized
     * state plus the server message.
     */
    void refreshAuthStatus() {
        Action.$LoadModel(isAuthModel);
        if(Action.LoadModel.Failed) {
            showUnauthorized();
        }
        int errorCode = isAuthModel.getCode();
        // Code 1 only means the query worked; showAuthorized still checks the status value inside
        // the data before showing the revoke button.
        if(errorCode == 1) {
            showAuthorized();
        } else {
            showUnauthorized();
            Action.$Toast(isAuthModel.getMsg());
        }
    }

    /**
     * Authorize button visible, revoke hidden; these two images are toggled as a pair in every
     * status path.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showUnauthorized() {
        authStatusText.setText("您的示例支付收银还\n没有授权!");
        authorizeImage.setVisibility(View.VISIBLE);
        revokeImage.setVisibility(View.GONE);
    }

    /**
     * Renders the points and picks the button state from data.getShouquanStatus().getStatus(),
     * where 1 means authorized.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showAuthorized() {
        CashierCenterIndexBean data = isAuthModel.getData();
        String pointsHint = "示例商城库存积分\n";
        // The hint has eight characters before its newline, so index 8 is the newline.
        SpannableString spanString = new SpannableString(pointsHint + data.getPoints());

        // The colour runs from index 8 to the end, covering the newline and the points; with 120
        // points the text has length 12 and 8..12 spans "\n120".
        spanString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ffaa00")),
                8,
                spanString.length(),
                0
        );
        pointsText.setText(spanString);
        if(data.getShouquanStatus().getStatus() == 1) {
            authStatusText.setText("您已授权示例支付帐\n号!");
            authorizeImage.setVisibility(View.GONE);
            revokeImage.setVisibility(View.VISIBLE);
        } else {
            authStatusText.setText("您的示例支付收银还\n没有授权!");
            authorizeImage.setVisibility(View.VISIBLE);
            revokeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fills multiple and the collect-type list from the welcome response and preselects the first
     * type.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void loadWelcome() {
        Action.$LoadModel(welcomeModel);
        if(Action.LoadModel.Failed) {
            Action.$Toast(loadFailMessage);
        }
        int errorCode = welcomeModel.getCode();
        // Nothing changes unless the code is 1 and data is present, so multiple and
        // collectMoneyTypes keep their earlier values on any other answer.
        if(errorCode == 1) {
            CashierCenterWelcomeBean data = welcomeModel.getData();
            if(data != null) {
                multiple = data.getMultiple();
                collectMoneyTypes = data.getCollectMoneyType();
                // The first entry becomes the default label and collectType; an empty list or a
                // null first entry leaves both as they were.
                if(collectMoneyTypes != null && !collectMoneyTypes.isEmpty() && collectMoneyTypes.get(0) != null) {
                    collectMoneyTypeText.setText(collectMoneyTypes.get(0).getValue());
                    collectType = collectMoneyTypes.get(0).getId();
                }
            }
        }
    }

    /**
     * Loads the collect request built from the form fields, then either opens the authorization
     * page or the success screen.
     */
    void submitCollect() {
        Dialog progressDialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$LoadModel(collectMoneyModel);
        if(Action.LoadModel.Failed) {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(loadFailMessage);
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        int errorCode = collectMoneyModel.getCode();
        // A non-empty authorization URL in a successful response means the server wants
        // authorization first, so the form is kept for a retry.
        if(errorCode == 1) {
            if(collectMoneyModel.getData() != null) {
                String shouQuanUrl = collectMoneyModel.getData().getShouquanUrl();
                // An empty or null URL counts as a completed collection and takes the success
                // branch.
                if(!TextUtils.isEmpty(shouQuanUrl)) {
                    //打开授权页面
                    OpenUrlModel model = new OpenUrlModel("示例支付", shouQuanUrl, "hybrid_type_normal_back_url");
                    HybridJumper.openUrl(getContext(), model);
                } else {
                    OpenActivityModel model = new OpenActivityModel("bwsc://cashier_charge_detail?tag=success");
                    HybridJumper.openActivity(getContext(), model);
                    phoneEdit.setText("");
                    moneyEdit.setText("");
                    remarkEdit.setText("");
                }
            } else {
                // A success response with no data is handled like one with an empty URL: open the
                // success screen and clear the three inputs.
                OpenActivityModel model = new OpenActivityModel("bwsc://cashier_charge_detail?tag=success");
                HybridJumper.openActivity(getContext(), model);
                phoneEdit.setText("");
                moneyEdit.setText("");
                remarkEdit.setText("");
            }
        } else {
            Action.$Toast(collectMoneyModel.getMsg());
        }
    }

    /**
     * Opens the system contact picker; the chosen contact's URI comes back to onActivityResult
     * under REQUEST_PICK_CONTACT.
     */
    void pickContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    /**
     * Only the contact-pick request is handled, and only when an Intent came back; resultCode is
     * not examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_CONTACT: {
                if (data != null) {
                    String result[] = queryContactPhone(data.getData());
                    if (result != null) {
                        // Index 1 holds the first phone number, which stays null when the contact
                        // has none.
                        phoneEdit.setText(result[1]);
                    }
                }
            }
            break;
        }
    }
    /**
     * Returns {display name, first phone number}, or null when the contact query gives no cursor
     * or no row.
     */
    private String [] queryContactPhone(Uri contactUri) {
        String[] result = null;
        ContentResolver resolver = getContext().getContentResolver();
        // Queries the picked contact's row for its display name and _ID; the second query uses
        // that _ID to find its phone rows.
        Cursor cursor = resolver.query(contactUri,null,null,null,null);
        if (cursor!=null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            // The contact row is read with the phone table's DISPLAY_NAME constant.
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            result = new String[2];
            result[0] = name;
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The selection is built by concatenating the contact id from the first cursor, with
            // no selection arguments.
            Cursor phoneCursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"="+contactId,
                    null,
                    null
            );
            if (phoneCursor != null) {
                // a contact may have no phone number
                if (phoneCursor.moveToFirst()) {
                    String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    result[1] = phone;
                }
                phoneCursor.close();
            }
            cursor.close();
        }
        // Null when the first cursor is null or empty; otherwise a two-element array whose second
        // slot may be null.
        return result;
    }

    /**
     * The initial loads start here: the welcome data first, then the authorization status.
     */
    @Override
    public void registerEventBus() {
        super.registerEventBus();
        loadWelcome();
        refreshAuthStatus();
    }
}
