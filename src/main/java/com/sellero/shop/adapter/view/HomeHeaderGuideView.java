/*
 * Shows the home header's four promotional tiles (xsqg, mrxp, yymg, sbjf) from a HomeGuideItemBean
 * and wires each tile to a hybrid web page or an in-app activity. bind loads the tile images and
 * then calls loadLimitGoods. loadLimitGoods fetches limitGoodsModel and, on the UI thread, runs
 * the xsqg countdown and shows that sale's first goods image. The xsqg click reads the classify
 * from limitGoodsModel, so it opens nothing until that data has loaded. countDownTimer is shared
 * between loads, and each successful load cancels the previous timer first.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.HomeLimitGoodsModel_;
import com.sellero.shop.rpc.bean.HomeClassifyBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.HomeGuideItemBean;
import com.sellero.shop.rpc.bean.item.entity.HomeGuideItemContentBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

// 首页广告
@EViewGroup(R.layout.view_home_index_header_category_layout)
public class HomeHeaderGuideView extends AutoRelativeLayout implements ItemBinder<HomeGuideItemBean> {
    @ViewById
    ImageView xsqgTitle;
    @ViewById
    ImageView xsqgContent;
    @ViewById
    ImageView mrxpTitle;
    @ViewById
    ImageView yymgTitle;
    @ViewById
    ImageView sbjfTitle;

    // 限时抢购倒计时
    @ViewById
    CountdownView countdownView;

    // 限时抢购数据
    @Model(async = true, lazy = true, orderBy = "xsqg")
    @ServerModel
    HomeLimitGoodsModel_ limitGoodsModel;

    /**
     * Holds the running countdown so that a later load, or HomeHeaderGuideView_ on detach, can
     * cancel it. It is null until a countdown has been created once.
     */
    CountDownTimer countDownTimer;

    public HomeHeaderGuideView(Context context) {
        super(context);

        // The constructor sets a 10-unit top and bottom margin and a white background, so a view
        // built in code rather than from XML still gets them.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(final HomeGuideItemBean bean) {
        // 限时抢购图片
        HomeGuideItemContentBean xsqg = bean.getXsqg();
        // An empty img skips the load entirely and leaves whatever the ImageView already shows.
        // The same rule applies to the other three tiles.
        if (!TextUtils.isEmpty(xsqg.getImg())) {
            Picasso.with(getContext()).load(xsqg.getImg()).into(xsqgTitle);
        }

        // 限时抢购倒计时功能
        loadLimitGoods();

        // 每日新品图片
        HomeGuideItemContentBean mrxp = bean.getMrxp();
        if (!TextUtils.isEmpty(mrxp.getImg())) {
            Picasso.with(getContext()).load(mrxp.getImg()).into(mrxpTitle);
        }

        // 一元秒狗
        HomeGuideItemContentBean yymg = bean.getYymg();
        if (!TextUtils.isEmpty(yymg.getImg())) {
            Picasso.with(getContext()).load(yymg.getImg()).into(yymgTitle);
        }

        // 双倍积分
        HomeGuideItemContentBean sbjf = bean.getSbjf();
        if (!TextUtils.isEmpty(sbjf.getImg())) {
            Picasso.with(getContext()).load(sbjf.getImg()).into(sbjfTitle);
        }

        // 点击事件
        xsqgContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // limitGoodsModel is null until a background load assigns it, and classify comes
                // only from loaded data. Until both exist, a tap does nothing; after that, the
                // classify id becomes the classify_id query parameter of the page opened.
                HomeClassifyBean classify = limitGoodsModel == null ? null : limitGoodsModel.getClassify();
                if (classify != null) {
                    int classifyId = classify.getId();
                    String url = "http://prewap.shop.example/appactivitynew/xsqg?classify_id=" + classifyId;
                    OpenUrlModel openUrlModel = new OpenUrlModel("限时抢购", url, "hybrid_type_normal_back_url");
                    HybridJumper.openUrl(getContext(), openUrlModel);
                }
            }
        });

        // 每日新品点击
        mrxpTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an in-app screen through a custom-scheme URL. Its query carries the title,
                // the type, the grid row count and the header type for the goods list.
                String url = "bwsc://goods_show_linear?title=每日新品&type=mrxp&gridRow=2&headerType=type_header_with_mrxp";
                OpenActivityModel openActivityModel = new OpenActivityModel(url);
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });

        // 一元秒狗
        yymgTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://prewap.shop.example/appactivitynew/yymg";
                OpenUrlModel openUrlModel = new OpenUrlModel("一元优品", url, "hybrid_type_normal_back_url");
                HybridJumper.openUrl(getContext(), openUrlModel);
            }
        });

        // 双倍积分
        sbjfTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads sbjf from the bound bean again at click time. Its type fills the type
                // parameter of the list URL.
                HomeGuideItemContentBean sbjf = bean.getSbjf();
                String url = "bwsc://goods_show_linear?title=双倍积分&type=" + sbjf.getType();
                OpenActivityModel openActivityModel = new OpenActivityModel(url);
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });
    }

    // 加载限时抢购数据, 然后在主线程刷新倒计时和图片
    void loadLimitGoods() {
        // The statements after $LoadModel describe what happens once the load finishes. On failure
        // the generic error toast is shown, and $UIThread moves the rest onto the main thread,
        // where views may be touched. HomeHeaderGuideView_ carries out this same chain in
        // runLoadLimitGoods.
        Action.$LoadModel(limitGoodsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        Action.$UIThread();
        // Code 1 means the data can be used; any other code toasts the server's message instead.
        // Server time and the classify start and end times are multiplied by 1000L to get
        // milliseconds, and the long literal keeps each product in long arithmetic.
        if (limitGoodsModel.getCode() == 1) {
            // 首先刷新时间问题数据
            // 服务器时间
            long srvTime = limitGoodsModel.getTime() * 1000L;
            // 开始时间
            long startTime = limitGoodsModel.getClassify().getStarttime() * 1000L;
            // 结束时间
            long endTime = limitGoodsModel.getClassify().getEndtime() * 1000L;

            // Cancelling first stops a timer from an earlier load from also writing to
            // countdownView.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Example: a start of 1000 s against a server time of 900 s gives 1,000,000 > 900,000
            // ms, so the sale has not begun and the countdown stays hidden.
            if (startTime > srvTime) {
                // 如果没有开始的，首页隐藏掉
                countdownView.setVisibility(GONE);
            } else {
                // 设置倒计时, 并且启动功能
                countdownView.setVisibility(VISIBLE);
                // 启动倒计时, 显示时间为 差额, 也就是结束时间减去服务器时间
                long countTime = endTime - srvTime;
                // The countdown runs from end minus server time and ticks every second. For
                // example, an end of 5000 s and a server time of 4400 s give 600,000 ms, ten
                // minutes. Basing it on server time keeps the figure independent of the device
                // clock, and onFinish hides the view again.
                countDownTimer = new CountDownTimer(countTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownView.updateShow(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        countdownView.setVisibility(GONE);
                    }
                };
                countDownTimer.start();
            }

            // 刷新图片问题
            List<HomeGoodsItemsBean> listData = limitGoodsModel.getList();
            // Only the first item's default image goes onto the xsqg content tile. A null or empty
            // list, or an empty image string, leaves the tile as it was.
            if (listData != null && !listData.isEmpty()) {
                HomeGoodsItemsBean bean = listData.get(0);
                // 获取图片
                String image = bean.getDefault_image();
                if (!TextUtils.isEmpty(image)) {
                    Picasso.with(getContext()).load(image).into(xsqgContent);
                }
            }

        } else {
            Action.$Toast(limitGoodsModel.getMsg());
        }
    }
}
