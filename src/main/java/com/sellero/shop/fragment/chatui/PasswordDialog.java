/*
 * Six-digit payment password dialog. A single EditText collects the input, and a TextWatcher
 * mirrors its trimmed length onto six dot ImageViews. Once six characters are present, it passes
 * the password to OnPasswordCompleteListener. Back presses and outside touches don't close it, and
 * clearPassword resets the input so the user can retry.
 */
package com.sellero.shop.fragment.chatui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

public class PasswordDialog extends Dialog {
    /**
     * Views are built in the constructor, so setAmount, setMessage and setListener can be used
     * right after construction.
     */
    public PasswordDialog(Context context){
        super(context, R.style.PasswordDialog);
        initViews();
    }

    private EditText pwdInput;
    private ImageView pwdDot1, pwdDot2, pwdDot3, pwdDot4, pwdDot5, pwdDot6;
    private TextView moneyText, messageText;
    public OnPasswordCompleteListener listener;

    void initViews() {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        moneyText = (TextView) findViewById(R.id.dialog_money);
        messageText = (TextView) findViewById(R.id.text);

        pwdInput = (EditText)findViewById(R.id.et_pwd_real);
        // The watcher reads the dot fields on each change; they are assigned just below, before
        // any input arrives.
        pwdInput.addTextChangedListener(new PasswordTextWatcher(pwdInput));
        pwdDot1 = (ImageView) findViewById(R.id.et_pwd_1);
        pwdDot2 = (ImageView) findViewById(R.id.et_pwd_2);
        pwdDot3 = (ImageView) findViewById(R.id.et_pwd_3);
        pwdDot4 = (ImageView) findViewById(R.id.et_pwd_4);
        pwdDot5 = (ImageView) findViewById(R.id.et_pwd_5);
        pwdDot6 = (ImageView) findViewById(R.id.et_pwd_6);
    }

    private void showKeyboard() {
        pwdInput.requestFocus();
        // Focusing the field and forcing the soft input visible brings the keyboard up without a
        // tap.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void clearPassword() {
        // Emptying the text triggers afterTextChanged with length 0, which clears all six dots.
        pwdInput.setText("");
        showKeyboard();
    }

    public void setAmount(String amount) {
        // For example, "12.50" is displayed as "¥12.50".
        moneyText.setText("¥" + amount);
    }

    public void setMessage(String text) {
        messageText.setText(text);
    }

    /**
     * May be left null, in which case a completed password is ignored.
     */
    public void setListener(OnPasswordCompleteListener listener) {
        this.listener = listener;
    }

    private class PasswordTextWatcher implements TextWatcher {
        private EditText input;

        public PasswordTextWatcher(EditText et) {
            input = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Leading and trailing whitespace is dropped, so the dot count and the completion
            // check both use the trimmed length.
            String result = s.toString().trim();
            if (input.getId() == R.id.et_pwd_real) {
                char[] pwd = result.toCharArray();
                // Fills one dot per character; for "123", dots 1 to 3 get the icon, and indexes
                // beyond 5 match no branch.
                for (int i = 0; i < pwd.length; i++) {
                    if (i == 0) {
                        pwdDot1.setImageResource(R.mipmap.icon_pwd);
                    } else if (i == 1) {
                        pwdDot2.setImageResource(R.mipmap.icon_pwd);
                    } else if (i == 2) {
                        pwdDot3.setImageResource(R.mipmap.icon_pwd);
                    } else if (i == 3) {
                        pwdDot4.setImageResource(R.mipmap.icon_pwd);
                    } else if (i == 4) {
                        pwdDot5.setImageResource(R.mipmap.icon_pwd);
                    } else if (i == 5) {
                        pwdDot6.setImageResource(R.mipmap.icon_pwd);
                    }
                }

                // Dots past the current length are cleared so deletions are reflected.
                updateDots(pwd.length, pwdDot1, pwdDot2, pwdDot3, pwdDot4, pwdDot5, pwdDot6);

                // Fires each time the trimmed text reaches exactly six characters; "123456" calls
                // onComplete("123456"), while a seventh character does not fire it.
                if (pwd.length == 6 && listener != null) {
                    listener.onComplete(String.valueOf(pwd));
                }
            }
        }

        // Clears the dots past the current password length
        void updateDots(int pwdLength, ImageView... dots) {
            // With pwdLength 2, indexes 2 to 5 get resource 0, which leaves those ImageViews
            // without a drawable; dots must hold at least six entries.
            for (int i = 0, length = 6; i < length; i++) {
                if (i > pwdLength - 1) {
                    dots[i].setImageResource(0);
                }
            }
        }

    }

    /**
     * Receives the six-character password taken from the input.
     */
    public interface OnPasswordCompleteListener {
        void onComplete(String pwd);
    }
}
