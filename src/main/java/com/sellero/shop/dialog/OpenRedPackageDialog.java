/*
 * Dialog binding a PackageInfoBean into a view from OpenRedPackageDialogView_.build. It reports
 * String results and ignores touches outside the window.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.OpenRedPackageDialogView_;
import com.sellero.shop.rpc.bean.PackageInfoBean;

import org.androidannotations.annotations.EBean;

@EBean
public class OpenRedPackageDialog extends BaseDialog<PackageInfoBean, String> {


    public OpenRedPackageDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    DialogView<PackageInfoBean> createView() {
        return OpenRedPackageDialogView_.build(getContext());
    }

}
