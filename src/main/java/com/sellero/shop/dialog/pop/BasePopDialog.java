/*
 * Base for popup windows that host a DialogView and route its events to a DialogListener. The
 * constructor runs initWindow, which builds the view through the subclass's createView and
 * registers this popup as the view's presenter; the view then calls confirm, notifyResult,
 * cancelAndClose or close. Every show method does nothing while the popup is already showing, and
 * any dismissal, whatever its cause, reaches the listener's onDismiss2.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.sellero.shop.dialog.DialogListener;
import com.sellero.shop.dialog.DialogView;

public abstract class BasePopDialog<T, M> extends PopupWindow implements PopDialog<T, M>
{
    Context context;
    DialogView<T> view;
    DialogListener<M> callback;

    /**
     * Subclass overrides of initWindow run inside this constructor, before any subclass field
     * initialisers.
     */
    public BasePopDialog(Context context)
    {
        super(context);
        // Must be assigned before initWindow, which passes it to createView.
        this.context = context;
        initWindow();
    }

    void initWindow()
    {
        setBackgroundDrawable(new ColorDrawable(0));
        view = createView(context);
        view.setOnDialogEventListener(this);
        // The cast requires every DialogView used here to be a View.
        setContentView((View)view);
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (callback != null)
                    callback.onDismiss2();
            }
        });
    }

    protected abstract DialogView<T> createView(Context context);

    @Override
    public void bind(T data)
    {
        view.bind(data);
    }

    @Override
    public void showDropDown(View anchor)
    {
        if (!isShowing())
        {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void showDropDownAt(View anchor, int x, int y)
    {

        if (!isShowing())
        {
            showAsDropDown(anchor, x, y);
        }

    }

    @Override
    public void showAtGravity(View anchor, int gravity)
    {
        if (!isShowing())
        {
            showAtLocation(anchor, gravity, 0, 0);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        if (!isShowing())
        {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void setListener(DialogListener<M> listener)
    {
        this.callback = listener;
    }

    @Override
    public void confirm(M data)
    {
        // confirm reports and then dismisses, whereas notifyResult below reports through the same
        // onConfirm and leaves the popup open.
        if (callback != null)
            callback.onConfirm(data);
        dismiss();
    }

    @Override
    public void notifyResult(M data)
    {
        if (callback != null)
            callback.onConfirm(data);
    }

    @Override
    public void cancelAndClose()
    {
        if (callback != null)
            callback.onCancel();
        // Dismissing also fires onDismiss2, so a cancel reaches the listener as onCancel followed
        // by onDismiss2.
        dismiss();
    }

    @Override
    public void close()
    {
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff)
    {
        // On API 24 and above the height becomes the space below the anchor. For example, a
        // 1920-pixel screen with the anchor's visible bottom at 300 gives 1620, which replaces any
        // height set in initWindow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(h - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
