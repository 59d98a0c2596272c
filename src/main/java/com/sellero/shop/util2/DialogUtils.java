package com.sellero.shop.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.sellero.shop.adapter.CouponAdapter;
import com.sellero.shop.fragment.productinfo.ProductInfoFragment.CouponSelectListener;
import com.sellero.shop.rpc.CouponListModel;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The app's common dialogs: loading, confirm and message dialogs, the coupon list, the home page
 * advertisement, the share choice and the goods details.
 */
public class DialogUtils {

    /**
     * Shows a loading dialog with {@code message}; the caller dismisses it.
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog when it is showing; null is allowed.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Asks the user to confirm {@code message}; the listener hears only the confirm button.
     */
    public static Dialog showConfirmDialog(Context context, String message, final ConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", confirm(listener))
                .show();
    }

    /**
     * Shows {@code message} with one button.
     */
    public static Dialog showMessageDialog(Context context, String message, final ConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", confirm(listener))
                .show();
    }

    /**
     * Shows {@code message} with one button; the dialog can only be closed by the button.
     */
    public static Dialog showNonCancelableConfirmDialog(Context context, String message, final ConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", confirm(listener))
                .show();
    }

    private static DialogInterface.OnClickListener confirm(final ConfirmListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm(dialog, which);
                }
            }
        };
    }

    /**
     * Lists the coupons; taking a coupon and using one go to the listener.
     */
    public static Dialog showCouponListDialog(Context context, List<CouponListModel.DataBean> coupons,
            Boolean selectable, final CouponSelectListener listener) {
        final CouponAdapter adapter = new CouponAdapter(context);
        adapter.setCouponsAndFlag(coupons, selectable);
        adapter.setListener(new CouponAdapter.CouponClickListener() {
            @Override
            public void onCollect(int couponId, int position) {
                listener.onCouponSelected(couponId, adapter, position);
            }

            @Override
            public void onUse(CouponListModel.DataBean bean) {
                listener.onCouponReceiveClick(bean);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return new AlertDialog.Builder(context)
                .setTitle("优惠券")
                .setView(list)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * Shows a text of the goods page (it may hold simple HTML).
     */
    public static Dialog showDeductibleDialog(Context context, String text) {
        return new AlertDialog.Builder(context)
                .setMessage(text == null ? "" : Html.fromHtml(text))
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Shows the advertisement picture; a tap on it goes to the listener and closes the dialog.
     */
    public static Dialog showHomeAdDialog(Context context, String imageUrl, final AdClickListener listener) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context).load(imageUrl).into(image);
        }
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(image)
                .setNegativeButton("关闭", null)
                .show();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        return dialog;
    }

    /**
     * Offers to share a link or a poster.
     */
    public static Dialog showShareDialog(Context context, final LinkClickListener linkListener,
            final PosterClickListener posterListener) {
        return new AlertDialog.Builder(context)
                .setItems(new String[]{"分享链接", "分享海报"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0 && linkListener != null) {
                            linkListener.onLinkClick();
                        } else if (which == 1 && posterListener != null) {
                            posterListener.onPosterClick();
                        }
                    }
                })
                .show();
    }

    /**
     * Lists the goods' parameters.
     */
    public static Dialog showProductDetailDialog(Context context, List<GoodsDetailBean.GoodsParamBean> params) {
        String[] lines = new String[params.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = String.valueOf(params.get(i));
        }
        return new AlertDialog.Builder(context)
                .setTitle("商品参数")
                .setItems(lines, null)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Lists the service promises of the goods by their titles.
     */
    public static Dialog showServiceCommitmentDialog(Context context, List<GoodsDetailModel.StagsBean> tags) {
        String[] lines = new String[tags == null ? 0 : tags.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = tags.get(i).getTitle();
        }
        return new AlertDialog.Builder(context)
                .setTitle("服务说明")
                .setItems(lines, null)
                .setPositiveButton("确定", null)
                .show();
    }

    public interface ConfirmListener {
        void onConfirm(DialogInterface dialog, int which);
    }

    public interface AdClickListener {
        void onAdClick();
    }

    public interface LinkClickListener {
        void onLinkClick();
    }

    public interface PosterClickListener {
        void onPosterClick();
    }
}
