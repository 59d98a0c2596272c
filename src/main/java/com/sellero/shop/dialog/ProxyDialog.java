/*
 * Dialog binding a HomeProxyBean into a view from ProxyDialogView_.build; confirmed results are
 * typed as ProxyDialogView. Because it is not cancelable, neither the back key nor outside touches
 * dismiss it.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.ProxyDialogView;
import com.sellero.shop.dialog.view.ProxyDialogView_;
import com.sellero.shop.rpc.bean.HomeProxyBean;

import org.androidannotations.annotations.EBean;

@EBean
public class ProxyDialog extends BaseDialog<HomeProxyBean, ProxyDialogView> {

  public ProxyDialog(@NonNull Context context) {
    super(context);
    setCancelable(false);
  }

  @Override
  DialogView<HomeProxyBean> createView() {
    return ProxyDialogView_.build(getContext());
  }
}
