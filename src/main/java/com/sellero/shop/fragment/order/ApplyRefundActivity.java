/*
 * Runs the refund request screen for one order item. Route arguments fill the product header, a
 * bottom-sheet radio dialog sets the reason, an optional text box adds detail, and an image picker
 * crops a voucher photo and shows it. Submitting first posts the order number to a cart-check
 * endpoint (reply tagged 2). resultHandler then either asks the user to confirm a merged-payment
 * refund or posts the refund directly (reply tagged 1). A success broadcasts "RefundSuccess" and
 * closes the page. One shared params list carries order_sn, uid and ticket plus the current reason
 * pairs into every refund post.
 */
package com.sellero.shop.fragment.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.config.AppState;
import com.sellero.shop.session.NetworkRequester;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.NetworkUtils;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.ImagePicker2;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Each key listed under stringParams arrives as a string and fills the FragmentArg field with the
 * same key constant below.
 */
@com.github.mzule.activityrouter.annotation.Router(value = ApplyRefundActivity.ROUTE_REFUND, stringParams = {ApplyRefundActivity.MORDER_SN, ApplyRefundActivity.GOODS_NAME,
        ApplyRefundActivity.IMG_URL, ApplyRefundActivity.TOTAL_MONEY, ApplyRefundActivity.INTEGRAL_COST,
        ApplyRefundActivity.SPEC_DES, ApplyRefundActivity.GOODS_ID})
@org.androidannotations.annotations.EFragment(value = R.layout.activity_appaly_refund)
public class ApplyRefundActivity extends BaseFragment {
    // These fields are filled from the fragment's argument bundle before setupViews runs. Most are
    // only displayed, but orderSn becomes the order_sn pair for both endpoints and goodsId is
    // forwarded when the product header is tapped.
    @org.androidannotations.annotations.FragmentArg(GOODS_NAME)
    String goodsName;
    @org.androidannotations.annotations.FragmentArg(SPEC_DES)
    String specDes;
    @org.androidannotations.annotations.FragmentArg(IMG_URL)
    String goodsImageUrl;
    @org.androidannotations.annotations.FragmentArg(INTEGRAL_COST)
    String integralCost;
    @org.androidannotations.annotations.FragmentArg(TOTAL_MONEY)
    String totalMoney;
    @org.androidannotations.annotations.FragmentArg(MORDER_SN)
    String orderSn;
    @org.androidannotations.annotations.FragmentArg(GOODS_ID)
    String goodsId;
    // router key
    public static final String MORDER_SN = "morder_sn";
    public static final String GOODS_NAME = "goods_name";
    public static final String SPEC_DES = "spec_des";
    public static final String TOTAL_MONEY = "total_money";
    public static final String INTEGRAL_COST = "integral_cost";
    public static final String IMG_URL = "imgurl";
    public static final String GOODS_ID = "goods_id";


    // The route name registered by the Router annotation above; any link to this page must use
    // this exact string.
    public static final String ROUTE_REFUND = "appalu_refund";
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView productHeadImage, uploadVoucherImage;
    @ViewById
    EditText ReasonEditText;
    @ViewById
    TextView productTitleText, selectText, productDescText, moneyText, companyText;
    @ViewById
    AutoRelativeLayout productDetailLayout;
    @ViewById
    Button commitButton;
    // Assigned partway through initViews, after the voucher click listener that reads it is
    // installed; that is fine because the listener only runs on a later tap.
    ImagePicker2 imagePicker;
    private List<String> reasonList;
    private ArrayAdapter<String> reasonAdapter;
    // Built by initReasonDialog at the very end of initViews and then shown or dismissed
    // repeatedly; it is never rebuilt, so the checked radio button survives between openings.
    private Dialog reasonDialog;

    // initViews must run first because setupSubmit's click handler adds to the params list and
    // reuses orderSnPair, both created there.
    @org.androidannotations.annotations.AfterViews
    void setupViews() {
        initViews();
        setupSubmit();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
    }

    Bundle extras;

    private void initViews() {
        // add basic params
        params = new ArrayList<>();
        orderSnPair = new BasicNameValuePair("order_sn", orderSn);
        uidPair = new BasicNameValuePair("uid", UserSession.getUid());
        ticketPair = new BasicNameValuePair("ticket", UserSession.getTicket());
        params.add(orderSnPair);
        params.add(uidPair);
        params.add(ticketPair);
        toolbar.setTitle("申请退款");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        productTitleText.setText(goodsName);
        productDescText.setText(specDes);
        com.bumptech.glide.Glide.with(this).load(goodsImageUrl).into(productHeadImage);
        moneyText.setText(totalMoney);
        companyText.setText(integralCost);
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap arriving before initReasonDialog has assigned the dialog.
                if (reasonDialog != null)
                    reasonDialog.show();
            }
        });
        uploadVoucherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.showPickerDialog();
            }
        });
        imagePicker = new ImagePicker2(getContext(), this);
        productDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(GOODS_ID, goodsId);
                // Opens the product page, passing the goods id under the same GOODS_ID key this
                // page received it with.
                UrlRouter.route(getContext(), "product_info", bundle);
            }
        });
        // The picker hands a raw URI to onReceiveValue, which starts a crop into a new file.
        // onPicked receives a URI and file path, and only the URI is loaded into the voucher
        // thumbnail.
        imagePicker.setSingleFileCallback(new ImagePicker2.PickResultListener() {
            @Override
            public void onReceiveValue(Object uri) {
                cropPickedUri((Uri) uri);
            }

            @Override
            public void onPicked(Uri uri, String filePath) {
                HashMap<String, Object> keyValues = new HashMap<>();
                keyValues.put("headImage", filePath);
                com.bumptech.glide.Glide.with(getContext())
                        .load(uri)
                        .into(uploadVoucherImage);
            }

            public void cropPickedUri(Uri mImageCaptureUri) {
                if (mImageCaptureUri != null) {
                    // Naming the file after the current millisecond time gives each crop its own
                    // output file in the picker's storage directory.
                    File file = new File(ImagePicker2.storageDir + File.separator + System.currentTimeMillis() + ".jpg");
                    // The 500 × 750 size has the same 2:3 proportion as the two arguments before
                    // it.
                    imagePicker.cropImage(mImageCaptureUri, Uri.fromFile(file), 2, 3, 500, 750, 276);
                }
            }
        });
        initReasonDialog();
    }

    // Refund submission endpoint; its replies arrive with arg1 = 1.
    private String refundUrl = AppState.apiBaseUrl + "orderRefound";
    NameValuePair orderSnPair;
    NameValuePair uidPair;
    NameValuePair ticketPair;
    NameValuePair needMsgPair;
    NameValuePair needDesPair;
    List<NameValuePair> params;
    // Pre-submit check endpoint, posted with only order_sn; its replies arrive with arg1 = 2 and
    // decide whether the merged-payment warning is needed.
    private String cartUrl = AppState.apiBaseUrl + "iscartOrder";
    List<NameValuePair> cartParams;
    private String message = "";
    private String resultCode = "";
    // Holds the trimmed label of the checked radio button, or "" until one is checked; setupSubmit
    // matches it against fixed label strings.
    private String selectedReason = "";
    private String reasonSummary = "";
    // If selectedReason matches none of the eight labels in setupSubmit, this keeps its previous
    // value, which is "" before any match.
    private String reasonType = "";

    // Shared reply handler for both requests: msg.obj is the reply text, with "1" treated as a
    // network failure, and msg.arg1 says which request answered. Only a JSON reply whose code is
    // "1" goes on to the switch. Any other code shows the server's msg, and a parse error or
    // missing key shows the network-error toast.
    final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (result.equals("1")) {
                message = "网络出错";
                ToastUtils.showToast(message);
            } else {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    message = resultJson.getString("msg");
                    resultCode = resultJson.getString("code");
                    if (resultCode.equals("1")) {
                        switch (msg.arg1) {
                            case 1:
                                //提交退款申请返回数据
                                ToastUtils.showToast("操作成功,请等待后台审核");
                                // A page left before the answer has no context: nothing to
                                // broadcast from or go back from.
                                if (getContext() == null) break;
                                // The broadcast goes out before handleBackPressed so it is sent
                                // while the context is still attached.
                                Intent intent = new Intent().setAction("RefundSuccess");
                                getContext().sendBroadcast(intent);
                                handleBackPressed();
                                break;
                            case 2:
                                //订单含有合并付款的其它商品提示
                                String string = resultJson.optString("iscart");
                                // optString returns "" when iscart is absent, so a reply such as
                                // {"code":"1","msg":"ok"} posts the refund straight away, while
                                // "iscart":"1" first shows the confirmation dialog.
                                if (!TextUtils.isEmpty(string) && string.equals("1"))
                                    showCartDialog();
                                else
                                    new NetworkRequester().postForArg1(getActivity(), refundUrl, params, resultHandler, true, 1);
                                break;
                        }
                    } else {
                        ToastUtils.showToast(message);
                    }
                } catch (Exception ex) {
                    message = "网络出错";
                    ToastUtils.showToast(message);
                }
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required because the picker was given this fragment and receives its
        // camera, gallery and crop results only through this callback.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    private void setupSubmit() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check rejects both the placeholder label and the empty initial value, so the
                // user must actually check a radio button.
                if (selectedReason.equals("请选择退款原因") || TextUtils.isEmpty(selectedReason))
                    ToastUtils.showToast("请选择退款原因");
                else {
                    // Free text is mandatory only for "其他"; for every other reason an empty text
                    // box is sent as an empty need_des.
                    if (selectedReason.equals("其他") && ReasonEditText.getText().toString().equals(""))
                        ToastUtils.showToast("请填写退款原因");
                    else {
                        // Maps each reason label to its numeric need_msg code, 1 to 8; for example
                        // "物流问题" sends need_msg=3.
                        if (selectedReason.equals("协商一致退款"))
                            reasonType = "1";
                        if (selectedReason.equals("质量问题"))
                            reasonType = "2";
                        if (selectedReason.equals("物流问题"))
                            reasonType = "3";
                        if (selectedReason.equals("假冒品牌"))
                            reasonType = "4";
                        if (selectedReason.equals("少件/漏发/破损/污渍"))
                            reasonType = "5";
                        if (selectedReason.equals("7天无理由"))
                            reasonType = "6";
                        if (selectedReason.equals("拍错/多拍/不想要"))
                            reasonType = "7";
                        if (selectedReason.equals("其他"))
                            reasonType = "8";
                        // Removing the previous reason pairs before adding new ones keeps repeated
                        // taps from piling up duplicate need_msg and need_des entries. On the
                        // first tap both fields are null, and ArrayList.remove(null) then removes
                        // nothing.
                        params.remove(needMsgPair);
                        params.remove(needDesPair);
                        needMsgPair = new BasicNameValuePair("need_msg", reasonType);
                        needDesPair = new BasicNameValuePair("need_des", ReasonEditText.getText().toString());
                        params.add(needMsgPair);
                        params.add(needDesPair);
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // A fresh list holding only the order number is built for the check,
                            // so uid, ticket and reason never go to the cart endpoint.
                            cartParams = new ArrayList<>();
                            cartParams.add(orderSnPair);
                            new NetworkRequester().postForArg1(getActivity(), cartUrl, cartParams, resultHandler, true, 2);
                        } else
                            ToastUtils.showLongToast("请打开网络连接");
                    }
                }
            }
        });
    }

    AlertDialog cartDialog = null;

    // show() must come before setContentView because AlertDialog installs its own layout when
    // first shown, which would replace content set earlier.
    public void showCartDialog() {
        cartDialog = new AlertDialog.Builder(getContext()).create();
        cartDialog.show();
        Window window = cartDialog.getWindow();
        window.setContentView(R.layout.dialog_is_cart);
        window.setGravity(Gravity.CENTER);
        // The dialog is three quarters of the screen width; on a 1080-pixel-wide screen that is
        // 1080 * 3 / 4 = 810 pixels.
        window.setLayout(DisplayUtils.getScreenWidth(getContext().getApplicationContext()) * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
        Button cancle = (Button) window.findViewById(R.id.btn_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartDialog.dismiss();
            }
        });
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartDialog.dismiss();
                // Confirming sends the same shared params, reason pairs included, that the submit
                // button prepared, tagged 1 so the reply takes the success path.
                new NetworkRequester().postForArg1(getActivity(), refundUrl, params, resultHandler, true, 1);
            }
        });
        TextView textView = (TextView) window.findViewById(R.id.textContent);
        textView.setText("       亲爱的主人如申请退款后，合并付款的其它商品也将一并退款，优惠券不做返还。");
        // The text width is only known after layout, so wrapping is deferred to a one-shot layout
        // listener.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapListener(textView));
    }

    // Builds one styled radio button per entry in the reason string array. Checking one copies its
    // trimmed text into selectedReason and selectText, so the array entries must spell the labels
    // setupSubmit compares against.
    public void initReasonDialog() {
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select, null);
        final RadioGroup rg = (RadioGroup) dialogView.findViewById(R.id.rg);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        String[] reason = getResources().getStringArray(R.array.spingarr);
        for (int i = 0; i < reason.length; i++) {
            RadioButton rb = new RadioButton(getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 1;
            rb.setLayoutParams(params);
            rb.setText(reason[i]);
            rb.setTextColor(getResources().getColor(R.color.text_black));
            rb.setTextSize(18);
            // A drawable with a null bitmap hides the standard radio circle, and the right-hand
            // compound selector shows the checked state instead.
            rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
            rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_order_pay_checked, 0);
            rb.setBackgroundResource(R.drawable.radiobtn_bottom_divider);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setPadding(35, 20, 35, 20);
            rg.addView(rb);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The buttons are given no ids here; RadioGroup generates an id for each child it
                // adds, which is what getCheckedRadioButtonId returns.
                RadioButton rb = (RadioButton) dialogView.findViewById(rg.getCheckedRadioButtonId());
                selectedReason = rb.getText().toString().trim();
                if (!TextUtils.isEmpty(selectedReason))
                    selectText.setText(selectedReason);
            }
        });
        reasonDialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle_bottom);
        reasonDialog.setCancelable(false);
        reasonDialog.setCanceledOnTouchOutside(true);
        reasonDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the sheet; the choice was already applied when the radio
                // button was checked.
                DialogUtils.dismissDialog(reasonDialog);
            }
        });
        // Full width, content height and bottom gravity make the dialog appear as a bottom sheet.
        Window dialogWindow = reasonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    // Rewraps a TextView's text by inserting explicit line breaks at the character where the
    // measured width would overflow, instead of relying on the view's own word-based wrapping.
    public class TextWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {
        TextView textView;

        public TextWrapListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onGlobalLayout() {
            // The listener removes itself first because the setText below triggers another layout
            // pass, which would otherwise call it again.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String text = wrapText(textView);
            if (!TextUtils.isEmpty(text))
                textView.setText(text);
        }

        private String wrapText(TextView mTextView) {
            String text = mTextView.getText().toString();
            Paint mPaint = mTextView.getPaint();
            // Only the content width counts, so the left and right padding is subtracted from the
            // view width.
            float width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
            String[] paragraphs = text.replaceAll("\r", "").split("\n");
            StringBuilder builder = new StringBuilder();
            for (String paragraph : paragraphs) {
                // A paragraph that fits within the width is copied unchanged.
                if (mPaint.measureText(paragraph) <= width)
                    builder.append(paragraph);
                else {
                    float lineWidth = 0;
                    // Characters are measured one by one. When a character would overflow, a
                    // newline is added, j is stepped back and the width is reset, so that
                    // character is retried at the start of the new line. For example, at width 100
                    // with 30-pixel characters, three fit (90), the fourth reaches 120, and it
                    // starts the next line.
                    for (int j = 0; j != paragraph.length(); ++j) {
                        char c = paragraph.charAt(j);
                        lineWidth += mPaint.measureText(String.valueOf(c));
                        if (lineWidth <= width)
                            builder.append(c);
                        else {
                            builder.append("\n");
                            j--;
                            lineWidth = 0;
                        }
                    }
                }
                // Every paragraph, whether kept whole or broken up, is followed by a newline.
                builder.append("\n");
            }
            // This drops the newline added after the last paragraph, unless the source text itself
            // ended with one.
            if (!text.endsWith("\n"))
                builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
    }
}
