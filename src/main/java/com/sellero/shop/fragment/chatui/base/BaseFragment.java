/*
 * Base fragment that caches the host Activity for toasts and keeps one shared ProgressDialog,
 * which showProgress replaces and dismissLoading hides.
 */
package com.sellero.shop.fragment.chatui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment{
    public Activity activity;
    public ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The toasts and dialogs below use this field, so they depend on the view having been
        // created.
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }

    public void showToast(int id) {
        Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call closes any dialog still showing and then replaces progressDialog.
     */
    public ProgressDialog showLoading() {
        return showProgress("加载中");
    }

    /**
     * Dismissing first keeps an earlier dialog from staying on screen after the field is
     * overwritten.
     */
    public ProgressDialog showProgress(CharSequence message) {
        dismissLoading();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissLoading() {
        // The null check covers calls made before any dialog exists, and isShowing skips one that
        // is already closed.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
