/*
 * A screen for resetting the payment code: the user types the new code twice, and the entries must
 * be non-empty and identical before anything is sent. A valid pair goes into a fresh ModifyModel_,
 * together with the current user's phone, uid and ticket from AppGlobals and the mobileCode
 * argument, and is put to the server while a progress dialog shows. The reply's code decides the
 * next step: 1 shows a success toast and pops back to SendRedPackageFragment_, and any other code
 * toasts the server message. AndroidAnnotations fills in the views, the fragment argument and the
 * dialog bean.
 */
package com.sellero.shop.fragment.im;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.ModifyPwdDialog;
import com.sellero.shop.rpc.ModifyModel_;
import com.sellero.shop.util2.ToastUtils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

/**
 * The router registers this fragment under the "forget_pwd" path.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "forget_pwd")
@org.androidannotations.annotations.EFragment(value = R.layout.forget_pwd)
public class ForgetPwdFragment extends BaseFragment {

    String progressMessage;

    String failedToast;

    /**
     * This value comes in as a fragment argument and is sent unchanged as the model's mobile code;
     * nothing here checks it.
     */
    @org.androidannotations.annotations.FragmentArg
    String mobileCode;

    @org.androidannotations.annotations.ViewById
    Toolbar toolbar;

    /**
     * The two entries are compared character for character; only the first is kept in the model as
     * the payment code, and the second is sent as the repeat.
     */
    @org.androidannotations.annotations.ViewById
    EditText paymentCodeEdit, rePaymentCodeEdit;

    @org.androidannotations.annotations.ViewById
    TextView mismatchHint;

    @org.androidannotations.annotations.ViewById
    Button nextStepButton;

    @org.androidannotations.annotations.ViewById
    TextView emptyHint;

    @org.androidannotations.annotations.Bean(value = ModifyPwdDialog.class)
    DialogPresenter verifyDialog;

    @Model(orderBy = "modify_pwd", async = true, lazy = true)
    @ServerModel
    ModifyModel_ modifyModel;

    /**
     * This runs after view binding, so toolbar is non-null here; its navigation arrow goes through
     * handleBackPressed.
     */
    @org.androidannotations.annotations.AfterViews
    void initToolbar() {
        toolbar.setTitle("忘记密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
    }

    @org.androidannotations.annotations.Click(value = R.id.next_step)
    void onSubmitClick() {
        String paymentCode = paymentCodeEdit.getText().toString();
        String rePaymentCode = rePaymentCodeEdit.getText().toString();
        // For example, "" and "123456" show the empty hint, hide any old mismatch hint and send
        // nothing; whitespace such as " " counts as non-empty.
        if ("".equals(paymentCode) || "".equals(rePaymentCode)) {
            emptyHint.setVisibility(View.VISIBLE);
            mismatchHint.setVisibility(View.GONE);
            return;
        } else {
            emptyHint.setVisibility(View.GONE);
        }
        // Only matching, non-empty codes are submitted, and the keyboard is hidden first.
        if (!paymentCode.equals(rePaymentCode)) {
            // For example, "123456" against "123465" shows the mismatch hint, and the keyboard
            // stays open for correction.
            mismatchHint.setVisibility(View.VISIBLE);
        } else {
            mismatchHint.setVisibility(View.GONE);
            //Hide key input
            InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(rePaymentCodeEdit.getWindowToken(), 0);
            submitPaymentCode(paymentCode, rePaymentCode);
        }
    }

    void onModifySuccess() {
        ToastUtils.show(getContext(), "支付密码修改成功", Toast.LENGTH_SHORT);
        // Here popTo gets false, while the dialog dismissal below passes true.
        popTo(SendRedPackageFragment_.class, false);
    }

    void showVerifyDialog() {
        verifyDialog.bind("");
        verifyDialog.setListener(new DialogListenerAdapter() {

            @Override
            public void onConfirm(Object result) {

            }

            @Override
            public void onDismiss2() {
                super.onDismiss2();
                // Dismissing the dialog also moves on to SendRedPackageFragment_. onConfirm does
                // nothing.
                popTo(SendRedPackageFragment_.class, true);
            }
        });
    }

    void submitPaymentCode(String paymentCode, String rePaymentCode) {
        // A new instance on every submit means fields and reply data from an earlier attempt are
        // not reused.
        modifyModel = new ModifyModel_();
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        // Touching outside the progress dialog does not close it, so it stays up while the request
        // is pending.
        dialog.setCanceledOnTouchOutside(false);
        // AppGlobals.currentUser must be set before submitting, because the phone, uid and ticket
        // are read from it.
        modifyModel.setMobile(AppGlobals.currentUser.getTel());
        modifyModel.setMobileCode(mobileCode);
        modifyModel.setUid(AppGlobals.currentUser.getUid());
        modifyModel.setTicket(AppGlobals.currentUser.getTicket());
        modifyModel.setPaymentCode(paymentCode);
        modifyModel.setRePaymentCode(rePaymentCode);
        Action.$PutModel(modifyModel);
        // Runs only when the put request fails
        if (Action.PutModel.Failed) {
            Action.$Toast(failedToast);
            dialog.dismiss();
        }
        // The dialog is closed before the reply code is checked, so it goes away on both the
        // success and the error path.
        dialog.dismiss();
        // Code 1 means success and leads to SendRedPackageFragment_. Otherwise the server's message
        // is shown as a toast.
        if (modifyModel.getCode() == 1) {
            onModifySuccess();
        } else {
            Action.$Toast(modifyModel.getMsg());
        }
    }
}
