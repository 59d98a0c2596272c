/*
 * Subclass of SetDataInfoHandler built through getInstance_ with a Context, which it keeps in its
 * own context_ field; rebind swaps that Context. It moves handlerCallBack onto the main thread. It
 * replaces toastError with an action chain that shows the error toast on the UI thread using
 * context_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

import com.sellero.shop.R;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;

import org.androidannotations.api.UiThreadExecutor;

public final class SetDataInfoHandler_
    extends SetDataInfoHandler
{

    private Context context_;

    private SetDataInfoHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static SetDataInfoHandler_ getInstance_(Context context) {
        return new SetDataInfoHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void handlerCallBack(final String data) {
        // doAction's OkHttp callback runs off the main thread, so the reply is posted with no
        // delay and an empty id before the parent's handlerCallBack runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetDataInfoHandler_.super.handlerCallBack(data);
            }

        }, 0L);
    }

    public void $toastError() {
        UIThreadActionHolder_ uiThreadAction = UIThreadActionHolder_.getInstance_(context_);
        uiThreadAction.init();
        uiThreadAction.build(new Runnable() {


            @Override
            public void run() {
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(SetDataInfoHandler_.this.context_);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }

        });
        uiThreadAction.execute();
    }

    @Override
    public void toastError() {
        $toastError();
    }

    private void ensureImports() {

    }

}
