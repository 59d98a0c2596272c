/*
 * Base for dialogs in which the Dialog acts as presenter and a subclass supplies the view. The
 * constructor resolves the theme, has the subclass build its view through createView, gives the
 * view this presenter and sets it as content. Callers register a DialogListener and then call
 * bind, which fills the view and shows the dialog. The view reports back through confirm,
 * notifyResult, cancelAndClose or close. Dismissal hides the soft keyboard first when a subclass
 * exposes an EditText.
 */
package com.sellero.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sellero.shop.R;

public abstract class BaseDialog<T, M> extends Dialog implements DialogPresenter<T, M> {

    /**
     * Set by createView during construction; it must also be a View, because it is cast for
     * setContentView.
     */
    DialogView<T> view;
    /**
     * May stay null; every callback checks it before use.
     */
    DialogListener<M> listener;

    /**
     * Runs inside the BaseDialog constructor, before subclass field initializers run, so
     * implementations must not rely on their own initialized fields.
     */
    abstract DialogView<T> createView();

    public BaseDialog(@NonNull Context context) {
        super(context, resolveDialogTheme(context, 0));
        initView();
    }

    /**
     * With resid 0, looks up dialogTheme in the context's theme and returns the resource it points
     * to. Static because it runs inside the super(...) call, before the instance exists.
     */
    private static int resolveDialogTheme(Context context, int resid) {
        if (resid == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            resid = outValue.resourceId;
        }
        return resid;
    }

    void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = createView();
        // Gives the view its presenter so its controls can call confirm, cancelAndClose or close.
        view.setOnDialogEventListener(this);
        setContentView((View) view);
        // Fires on every dismissal, so onDismiss2 follows onConfirm or onCancel as well.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onDismiss2();
            }
        });
    }

    @Override
    public void bind(T data) {
        // The view is filled before show, so it never appears empty.
        view.bind(data);
        show();
    }

    @Override
    public void setListener(DialogListener<M> listener) {
        this.listener = listener;
    }

    @Override
    /**
     * 确定，关闭弹窗
     */
    public void confirm(M data) {
        if (listener != null)
            listener.onConfirm(data);
        dismiss();
    }

    /**
     * No dismiss follows, so onDismiss2 is not triggered.
     */
    @Override
    /**
     * 通知 onConfirm，但不关闭弹窗
     */
    public void notifyResult(M data) {
        if (listener != null)
            listener.onConfirm(data);
    }

    @Override
    /**
     * 取消，并关闭弹窗
     */
    public void cancelAndClose() {
        if (listener != null)
            listener.onCancel();
        dismiss();
    }

    /**
     * Does not call onCancel; only onDismiss2 reaches the listener.
     */
    @Override
    /**
     * 关闭弹窗
     */
    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss so the EditText still has a window token.
        hideKeyboard(getContext(), getEditText());
        super.dismiss();
    }

    /**
     * 当有输入框，触摸时自动关闭软键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only hides the keyboard. Whether the dialog closes is left to super.onTouchEvent and the
        // cancel-on-touch-outside setting.
        if (isShowing() && isTouchOutside(getContext(), event)) {
            hideKeyboard(getContext(), getEditText());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Null makes hideKeyboard a no-op; subclasses with an input field override it.
     */
    public EditText getEditText() {
        return null;
    }

    public boolean isTouchOutside(Context context, MotionEvent event) {
        final int action = event.getAction();
        return action == MotionEvent.ACTION_DOWN
                && isOutsideWindow(context, event)
                && getWindow().peekDecorView() != null;
    }


    private boolean isOutsideWindow(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();

        // With a slop of 16 and a decor width of 600, x = 620 counts as outside, while x = 610 and
        // x = -10 do not.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param editText
     */
    private void hideKeyboard(Context context, EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
