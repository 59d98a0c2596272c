/*
 * Screen where a guest leaves a message for a business. onCreate binds the views, reads the
 * business id from the launching intent and attaches itself as the presenter's view. The submit
 * button validates that all four inputs are filled and then passes them to the presenter.
 * Presenter replies arrive through showMessage and appear as a confirm dialog.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellero.base.BaseActivity;
import com.sellero.shop.R;
import com.sellero.shop.util2.DialogUtils;

public class LeavingMessageActivity extends BaseActivity implements LeavingMessageView{

    /**
     * Intent extra key read in onCreate for the business id.
     */
    public static final String BUSINESS_ID_EXTRA = "business_id";
    public static final String LEAVING_MESSAGE_EXTRA = "leaving_message";
    LeaveMessagePresenter presenter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.telphone)
    EditText telphone;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.conmmit)
    Button conmmit;

    String businessId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_leaving_message);
        ButterKnife.bind(this);
        toolbar.setTitle("示例商店");
        // Back navigation closes the screen without returning any result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the soft keyboard before leaving
                View localView = getCurrentFocus();
                if (localView != null)
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                LeavingMessageActivity.this.finish();
            }
        });
        // Expects the launching intent to carry extras with this key; the id is then sent
        // unchanged with every submission.
        businessId = getIntent().getExtras().getString(BUSINESS_ID_EXTRA);
        presenter  = LeaveMessagePresenter_.getInstance(this);
        // Attaching the activity as the view lets the presenter report back through showMessage.
        presenter.onSuccess(this);
    }

    @Override
    public void onText(String text) {

    }

    @Override
    public void showMessage(final String message) {
        // Posted to the UI thread so the presenter may call this from any thread. The confirm
        // listener does nothing, so the dialog only informs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirmDialog(LeavingMessageActivity.this, message, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which) {
                    }
                });
            }
        });
    }

    @OnClick(R.id.conmmit)
    public void onViewClicked() {
        if(validateInput()){
            // Arguments follow the presenter's parameter order: business id, content, email,
            // phone, then username.
            presenter.submitLeavingMessage(businessId
                    ,content.getText().toString()
                    ,email.getText().toString()
                    ,telphone.getText().toString()
                    ,username.getText().toString());
        }
    }

    /**
     * Checks username, phone, email and content in that order and stops at the first empty one,
     * toasting a prompt for it. For example, a filled username with an empty phone prompts for the
     * phone and returns false without checking email. Returns true only when all four are
     * non-empty.
     */
    private boolean validateInput(){
        if (TextUtils.isEmpty(username.getText().toString())){
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
        }else if (TextUtils.isEmpty(telphone.getText().toString())){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        }else if (TextUtils.isEmpty(email.getText().toString())){
            Toast.makeText(this, "请输入邮箱", Toast.LENGTH_LONG).show();
        }else if (TextUtils.isEmpty(content.getText().toString())){
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
        }
        else return true;
        return false;
    }
}
