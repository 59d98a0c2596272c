/*
 * Lets the user ask for a refund on one order. A spinner picks the reason, an edit box holds a
 * free-text note, and the commit button checks both and builds the shared request parameters.
 * Submitting first posts the order number to the cart-check endpoint. One handler reads every JSON
 * answer and, by its arg1 tag, either opens a confirm dialog for orders paid together with others
 * or posts the refund itself. A successful refund broadcasts "RefundSuccess" and leaves the page,
 * and the dialog text is rewrapped by measuring characters once its view has been laid out.
 */
package com.sellero.shop.fragment.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.config.AppState;
import com.sellero.shop.session.NetworkRequester;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.NetworkUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@Router(value = OriginalAppealRefundActivity.ROUTE_NAME, stringParams = {OriginalAppealRefundActivity.ARG_ORDER_SN})
@EFragment(R.layout.activity_original_appaly_refund)
public class OriginalAppealRefundActivity extends BaseFragment {

    public static final String ROUTE_NAME = "original_appalu_refund";
    public static final String ARG_ORDER_SN = "morder_sn";

    @FragmentArg
    String orderSn;

    @ViewById
    EditText reasonEdit;
    @ViewById
    Button backButton;
    @ViewById
    Spinner reasonSpinner;
    @ViewById
    TextView selectedReasonText;
    @ViewById
    Button commitButton;

    @ViewById
    AutoRelativeLayout productLayout;
    // Pairs are kept as fields so a later commit can remove exactly the objects an earlier one
    // added.
    NameValuePair uidParam;
    NameValuePair ticketParam;
    NameValuePair orderSnParam;
    NameValuePair needMsgParam;
    NameValuePair needDescParam;
    // Holds order_sn, uid and ticket from initParams plus need_msg and need_des from the latest
    // commit. Both the handler and the dialog send this same list to refundUrl.
    List<NameValuePair> requestParams;
    List<NameValuePair> cartParams;
    AlertDialog cartDialog = null;
    private List<String> reasons;
    private ArrayAdapter<String> reasonAdapter;
    private String refundUrl = AppState.apiBaseUrl + "orderRefound";
    private String message = "";
    private String code = "";
    // Receives the answers to both posts. arg1 tells them apart: 1 is the refund, 2 is the cart
    // check.
    final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String content = (String) msg.obj;
            // A bare "1" in place of a JSON body is treated as a network error and stops here.
            if (content.equals("1")) {
                message = "网络出错";
                ToastUtils.show(message);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(content);
                message = jsonObject.getString("msg");
                code = jsonObject.getString("code");
                // Only code "1" counts as success; any other code shows the server's msg.
                if (code.equals("1")) {
                    switch (msg.arg1) {
                        case 1:
                            ToastUtils.show("操作成功,请等待后台审核");
                            // A page left before the answer has no context: nothing to broadcast
                            // from or go back from.
                            if (getContext() == null) break;
                            Intent successBroadcast = new Intent().setAction("RefundSuccess");
                            getContext().sendBroadcast(successBroadcast);
                            handleBackPressed();
                            break;
                        case 2:
                            // optString gives "" when iscart is absent, so a missing flag goes
                            // straight to the refund post.
                            String isCart = jsonObject.optString("iscart");
                            if (!TextUtils.isEmpty(isCart)) {
                                if (isCart.equals("1")) {
                                    showCartDialog();
                                    return;
                                }
                            }
                            // Tagged 1 so the refund's answer lands in case 1 above.
                            new NetworkRequester().postForArg1(getActivity(), refundUrl, requestParams, messageHandler, true, 1);
                            break;
                    }
                } else {
                    ToastUtils.show(message);
                }
            } catch (Exception e) {
                // A parse failure sets message and shows it.
                message = "网络出错";
                ToastUtils.show(message);
            }

        }
    };
    private String cartUrl = AppState.apiBaseUrl + "iscartOrder";
    private String selectedReason = "";
    private String pendingNote = "";
    private String refundType = "";

    @AfterViews
    void init() {
        // initParams must run first because the commit listener adds to requestParams, which
        // initParams creates.
        initParams();
        initListeners();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
    }

    private void initParams() {


        requestParams = new ArrayList<>();
        // orderSn is injected as a fragment argument before views are bound, so it is set by now.
        orderSnParam = new BasicNameValuePair("order_sn", orderSn);
        uidParam = new BasicNameValuePair("uid", UserSession.getUid());
        ticketParam = new BasicNameValuePair("ticket", UserSession.getTicket());
        requestParams.add(orderSnParam);
        requestParams.add(uidParam);
        requestParams.add(ticketParam);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

    }

    private void initListeners() {
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The item's text is stored as-is and later compared against fixed labels, so the
                // spinner's entries must match those strings exactly.
                selectedReason = adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //点击实现退款
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt entry blocks submission, and "其他" additionally needs text in the edit
                // box.
                if (selectedReason.equals("请选择退款原因")) {
                    ToastUtils.show("请选择退款原因");
                    return;
                }
                if (selectedReason.equals("其他") && reasonEdit.getText().toString().equals("")) {
                    ToastUtils.show("请填写退款原因");
                    return;
                }

                // Maps the label to the need_msg code, e.g. "物流问题" gives "3". A label matching
                // none leaves refundType at its previous value, which starts as "".
                if (selectedReason.equals("协商一致退款")) {
                    refundType = "1";
                }
                if (selectedReason.equals("质量问题")) {
                    refundType = "2";
                }
                if (selectedReason.equals("物流问题")) {
                    refundType = "3";
                }
                if (selectedReason.equals("假冒品牌")) {
                    refundType = "4";
                }
                if (selectedReason.equals("少件/漏发/破损/污渍")) {
                    refundType = "5";
                }
                if (selectedReason.equals("7天无理由")) {
                    refundType = "6";
                }
                if (selectedReason.equals("拍错/多拍/不想要")) {
                    refundType = "7";
                }
                if (selectedReason.equals("其他")) {
                    refundType = "8";
                }


                // Without these removals each commit would append another need_msg/need_des pair.
                // On the first click both fields are null, and ArrayList.remove(null) just returns
                // false.
                requestParams.remove(needMsgParam);
                requestParams.remove(needDescParam);
                needMsgParam = new BasicNameValuePair("need_msg", refundType);
                needDescParam = new BasicNameValuePair("need_des", reasonEdit.getText().toString());

                requestParams.add(needMsgParam);
                requestParams.add(needDescParam);
                // The parameters are already updated when this check fails, so the next commit
                // replaces them again.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showWarning("请打开网络连接");
                    return;
                }
                // The cart check sends only order_sn and is tagged 2, which routes its answer to
                // case 2 in the handler.
                cartParams = new ArrayList<>();

                cartParams.add(orderSnParam);
                new NetworkRequester().postForArg1(getActivity(), cartUrl, cartParams, messageHandler, true, 2);
            }
        });


    }

    public void showCartDialog() {
        cartDialog = new AlertDialog.Builder(getContext()).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        cartDialog.show();

        Window window = cartDialog.getWindow();
        window.setContentView(R.layout.dialog_is_cart);
        window.setGravity(Gravity.CENTER);
        // The dialog takes three quarters of the screen width, e.g. 1080 px gives 810 px.
        window.setLayout(DisplayUtils.getScreenWidth(getContext().getApplicationContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);


        Button cancleButton = (Button) window.findViewById(R.id.btn_cancle);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartDialog.dismiss();
            }
        });

        Button dialogOkButton = (Button) window.findViewById(R.id.btn_ok);
        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartDialog.dismiss();
                // Confirming posts the refund with the parameters built at the last commit, tagged
                // 1.
                new NetworkRequester().postForArg1(getActivity(), refundUrl, requestParams, messageHandler, true, 1);
            }
        });
        TextView textContent = (TextView) window.findViewById(R.id.textContent);
        textContent.setText("       亲爱的主人如申请退款后，合并付款的其它商品也将一并退款，优惠券不做返还。");


        // Wrapping needs the TextView's real width, which is only known after layout, so it waits
        // for the global layout pass.
        textContent.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapListener(textContent));


    }

    //自动换行的类
    public class TextWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Rewraps a TextView's text by inserting newlines wherever the measured width would
         * overflow the view.
         */
        TextView textView;

        public TextWrapListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onGlobalLayout() {
            // The listener removes itself first, so setting the new text, which triggers another
            // layout, does not run the wrap again.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String wrappedText = wrapText(textView);
            if (!TextUtils.isEmpty(wrappedText)) {
                textView.setText(wrappedText);
            }
        }

        private String wrapText(TextView textView) {
            String content = textView.getText().toString();
            Paint paint = textView.getPaint();
            // The usable width is the view width minus both horizontal paddings. Characters are
            // measured against this value.
            float textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            //按照换行分隔
            String[] paragraphs = content.replaceAll("\r", "").split("\n");
            StringBuilder sbNewContent = new StringBuilder();
            //一个段落一个段落地处理
            for (String paragraph : paragraphs) {
                // A paragraph that already fits on one line is copied unchanged.
                float textLineWidth = paint.measureText(paragraph);
                //如果宽度没有超过阈值，不需要处理
                if (textLineWidth <= textViewWidth) {
                    sbNewContent.append(paragraph);

                } else { //如果超过
                    //每次循环宽度置为0，从头开始测量
                    textLineWidth = 0;
                    // Widths are summed per character. With a 100 px limit and 30 px characters,
                    // three fit (90). The fourth makes 120, so a newline is written, the index
                    // steps back, the sum resets, and that character starts the next line.
                    for (int charIndex = 0; charIndex != paragraph.length(); charIndex++) {
                        char charToMeasure = paragraph.charAt(charIndex);
                        //测量每个字符的长度，累计
                        float charWidth = paint.measureText(String.valueOf(charToMeasure));
                        textLineWidth += charWidth;
                        //如果宽度小于等于阈值，证明这个字可以显示在当前行。
                        if (textLineWidth <= textViewWidth) {
                            sbNewContent.append(charToMeasure);
                        } else { //宽度超了，证明这个字应该显示到第二行
                            //换行
                            sbNewContent.append("\n");
                            //换行后，当前处理的字符还是放不下，因此需要重新判断这个字符，充分利用循环
                            charIndex--;
                            //宽度置为0，重新测量
                            textLineWidth = 0;
                        }
                    }
                }
                // Every paragraph ends with a newline here, restoring the breaks that split
                // removed.
                sbNewContent.append("\n");
            }
            //删除最后一个换行符
            if (!content.endsWith("\n")) {
                // Drops the newline appended after the last paragraph unless the original text
                // also ended with one.
                sbNewContent.deleteCharAt(sbNewContent.length() - 1);
            }
            return sbNewContent.toString();
        }
    }

}
