/*
 * Header for a red-package record list showing an avatar, a nickname line, a total points value
 * and a count. setType stores whether the list is of received or sent packages, shows the matching
 * label and sets the title. bind then fills the values from a RedRecordModel and chooses the sent
 * or received wording from that stored flag. Call setType before bind, since bind reads the flag.
 */
package com.sellero.shop.fragment.im.redpackage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.RedRecordModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_red_pck_record_layout)
public class RedPckRecordHeaderView extends AutoLinearLayout implements ItemBinder<RedRecordModel> {

    @ViewById
    TextView alreadySendPck;

    @ViewById
    TextView alreadyReceivePck;

    @ViewById
    ImageView headImage;

    @ViewById
    TextView receivePointsText;

    @ViewById
    TextView allPointsText;

    @ViewById
    TextView countText;

    @ViewById
    TextView recordTitle;

    /**
     * Set only by setType; bind reads it to pick between the "received" and "sent" wording.
     */
    boolean received;

    public RedPckRecordHeaderView(Context context) {
        super(context);
        // Full width and content height, so the header spans the list and sizes to its own layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
    }

    @Override
    public void bind(RedRecordModel data) {
        // 显示头像
        if (TextUtils.isEmpty(data.getImg())) {
            // An empty or null image URL loads the default drawable instead.
            Picasso.with(getContext()).load(R.drawable.image_default).into(headImage);
        } else {
            Picasso.with(getContext()).load(data.getImg()).into(headImage);
        }
        // 显示名字
        receivePointsText.setText(data.getNickname() + "共收到红积分");
        // 总的积分
        Log.i("sumPoints", data.getSum_points());
        // Appending "" makes the argument a String, so setText never takes the int overload, which
        // expects a resource id.
        allPointsText.setText(data.getSum_points() + "");
        // 个数
        countText.setText(data.getCount() + "");
        // 根据type显示信息
        if (received) {
            receivePointsText.setText(data.getNickname() + "共收到红积分");
        } else {
            receivePointsText.setText(data.getNickname() + "共发出红积分");
        }
    }

    /**
     * Toggles the two labels so that exactly one of them shows, and sets the matching title text.
     */
    public void setType(boolean received) {
        this.received = received;
        if (received) {
            // 收到
            alreadyReceivePck.setVisibility(VISIBLE);
            alreadySendPck.setVisibility(GONE);

            recordTitle.setText("收到红包记录");
        } else {
            // 发出红包
            alreadyReceivePck.setVisibility(GONE);
            alreadySendPck.setVisibility(VISIBLE);

            recordTitle.setText("发出红包记录");
        }
    }
}
