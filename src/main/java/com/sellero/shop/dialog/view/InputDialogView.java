/*
 * Payment-password dialog for sending points. bind shows the amount, the total and a warning, and
 * blocks typing when the amount exceeds the total. Reaching six characters passes the text to the
 * presenter's confirm, the close icon calls close, and the recharge area opens one of two hybrid
 * pages depending on the balance. The handlers call the presenter without a null check, so
 * setOnDialogEventListener must be called before the user can interact.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.PointsParamBean;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.input_pwd)
public class InputDialogView extends AutoLinearLayout implements DialogView<PointsParamBean>
{
    @ViewById
    TextView titleText;
    @ViewById
    EditText passwordInput;
    @ViewById
    ImageView closeButton;
    @ViewById
    TextView totalPointsText;
    @ViewById
    TextView warningText;
    @ViewById
    AutoRelativeLayout rechargeLayout;
    DialogPresenter listener;

    PointsParamBean paramBean = null;

    public InputDialogView(Context context)
    {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
    }

    @AfterViews
    void bindListeners(){
        passwordInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Fires each time an edit leaves exactly six characters. For example, typing the
                // sixth digit of 123456 calls confirm("123456"); deleting a digit and retyping it
                // fires again.
                if(s.length() == 6){
                    //输入了6位支付password
                    listener.confirm(s.toString());
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.close();
            }
        });

        rechargeLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both values are parsed as doubles, so they must be numeric strings. For example,
                // total "50" and amount "80" give 50 < 80 and open the recharge page; any other
                // result opens the points account page. With no bean bound yet, the account page
                // opens.
                if(paramBean != null &&Double.parseDouble(paramBean.getTotal_white_points()) < Double.parseDouble(paramBean.getSend_white_points())){
                    //库存积分
                    OpenUrlModel openUrlModel = new OpenUrlModel("充值库存积分", "http://u.shop.example/index.php?r=m/point/recharge&type=red","hybrid_type_point");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                    listener.close();
                }else {
                    //积分账户
                    OpenUrlModel openUrlModel = new OpenUrlModel("积分账户统计", "http://u.shop.example/index.php?r=m/point/index&type=red");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                    listener.close();
                }
            }
        });
    }

    @Override
    public void bind(PointsParamBean paramBean)
    {
        this.paramBean = paramBean;
        // Clears any earlier password; the watcher sees length 0 and does not confirm.
        passwordInput.setText("");
        titleText.setText(paramBean.getSend_white_points());
        Log.i("white_points","发送红积分"+paramBean.getSend_white_points());
        Log.i("white_points","发送红积分"+paramBean.getTotal_white_points());

        // Equal amounts keep input enabled, e.g. amount 100 and total 100. Only an amount above
        // the total shows the warning.
        if (Double.parseDouble(paramBean.getSend_white_points().toString()) > Double.parseDouble(paramBean.getTotal_white_points().toString()))
        {
            warningText.setVisibility(View.VISIBLE);
            // Turning off both focus modes keeps the field from taking input while the warning is
            // shown.
            passwordInput.setFocusable(false);
            passwordInput.setFocusableInTouchMode(false);
        }
        else
        {
            warningText.setVisibility(View.GONE);
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
        }
        // Shows the total inside the label, e.g. "红积分(50)".
        totalPointsText.setText("红积分(" + paramBean.getTotal_white_points() + ")");
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener)
    {
        this.listener = listener;
    }
}
