/*
 * Shows the summary screen after a live broadcast ends. bindViews reads the stream bean from the
 * intent, copies its url, share title and live id, and immediately requests the stop endpoint with
 * that live id. onSuccess2 fills the three summary text views from the response, and onFailure
 * writes failure text into two of them. The return button opens the main tab activity.
 */
package com.sellero.shop.live.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sellero.shop.R;
import com.sellero.shop.activity.MainTabActivity_;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.CreateStreamBean;
import com.sellero.shop.request.entity.LiveStopBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.ogow.libs.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BroadcastEndActivity extends OgowBaseActivity implements View.OnClickListener, EntityCallback {

    @Bind(R.id.view_people)
    TextView view_people; //观看人数
    @Bind(R.id.broadcast_end_hot_txt)
    TextView broadcast_end_hot_txt; //热度
    @Bind(R.id.broadcast_end_quan_txt)
    TextView broadcast_end_quan_txt; //本场获得的券



    @Bind(R.id.return_text)
    TextView return_text;

    private CreateStreamBean createStreamBean;
    private String streamUrl = "";
    private String shareTitle = "";
    private String liveId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_end;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // If this extra is missing, loadStreamInfo keeps the empty-string defaults and the request
        // is sent with an empty live_id.
        createStreamBean = (CreateStreamBean) getIntent().getSerializableExtra("creatStreamBean");
        loadStreamInfo();
        return_text.setOnClickListener(this);
        // Must run after loadStreamInfo so that the request carries the loaded live id.
        onEvent2(RbEntity.TAG.LIVE_STOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_text:
                MainTabActivity_.builder(this).start();
                break;

            default:
                break;
        }
    }

    // Shows "0" when the server sends no value
    private String nullToZero(String value){
        // Both a Java null and the four-letter text "null" become "0"; any other string, including
        // an empty one, passes through unchanged.
        return value == null || value.equals("null") ? "0" : value;
    }

    private void loadStreamInfo() {
        if (createStreamBean != null) {
            if (createStreamBean.data != null) {
                streamUrl = createStreamBean.data.url;
                shareTitle = createStreamBean.data.share_title;
                liveId = createStreamBean.data.live_id;
            }
        }
    }

    @Override
    public void onEvent2(int eventTag, @Nullable Object... extra) {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveId);
        RequestHelper.getWithTag(this, eventTag, RbEntity.url.LIVESTOP, params, this, LiveStopBean.class, true);
    }

    @Override
    public void onSuccess2(RbEntity rb) {
        // Each level is checked for null; if any level is missing, the three views keep their
        // layout text.
        if (rb != null) {
            if (rb.data != null) {
                LiveStopBean data = (LiveStopBean) rb.data;
                if (data.data != null) {
                    view_people.setText(data.data.total_user + "人次观看");
                    broadcast_end_hot_txt.setText("本场直播热度：" + nullToZero(data.data.total_jifen));
                    broadcast_end_quan_txt.setText("本场获星禾券：" + nullToZero(data.data.total_quan));
                }

            }
        }
    }

    @Override
    public void onFailure(RbEntity rb) {
        // Only the second and third summary views get failure text; the viewer count keeps
        // whatever it already shows.
        try {
            ToastUtils.show("获取信息失败");
            broadcast_end_hot_txt.setText("本场直播热度：获取失败");
            broadcast_end_quan_txt.setText("本场获星禾券：获取失败");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
