/*
 * Runs a guest customer-service chat screen. It reads goods and seller details from the launching
 * Intent, opens a session through a GuestChatPresenter, and shows history, incoming messages and
 * the user's own text and image messages in a recycler list. onCreate binds the views and calls
 * onText, which creates the presenter and then runs initViews. initViews sets up the input panel
 * and adapter, then either connects the channel directly or asks for a business id. The
 * GuestChatView methods are the callbacks, and most of them switch to the UI thread with
 * runOnUiThread before touching views. Outgoing messages arrive as EventBus MessageInfo events,
 * are shown at once in state 3 and kept in the static chatMessages list until showPushResult or
 * showPushError matches them.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.base.BaseActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.Province.AddressValidator;
import com.sellero.shop.R;
import com.sellero.shop.bean.Chatbean;
import com.sellero.shop.bean.ImgUploadBean;
import com.sellero.shop.bean.PublicBean;
import com.sellero.shop.http.HttpManager;
import com.sellero.shop.http.callback.HttpCallback;
import com.sellero.shop.fragment.chatui.activity.FullImageActivity;
import com.sellero.shop.fragment.chatui.adapter.ChatFragmentPagerAdapter;
import com.sellero.shop.fragment.chatui.adapter.ChatMessageAdapter;
import com.sellero.shop.fragment.chatui.bean.ChatStats;
import com.sellero.shop.fragment.chatui.bean.MessageInfo;
import com.sellero.shop.fragment.chatui.bean.Placeholder;
import com.sellero.shop.fragment.chatui.fragment.ChatEmotionFragment;
import com.sellero.shop.fragment.chatui.fragment.ChatFunctionFragment;
import com.sellero.shop.fragment.chatui.media.AudioPlayer;
import com.sellero.shop.fragment.chatui.socket.ChatConnection;
import com.sellero.shop.fragment.chatui.widget.ChatInputHelper;
import com.sellero.shop.fragment.chatui.widget.NoScrollViewPager;
import com.sellero.shop.fragment.chatui.widget.StateButton;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.ToastUtils;
import com.sellero.shop.rpc.ChatModel;
import com.sellero.shop.rpc.HistoricalChatModel;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

import okhttp3.Response;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.EmojiconsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*游客聊天页面*/
public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,GuestChatView,io.github.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.srlf)
    SwipeRefreshLayoutFinal srlf;
    @Bind(R.id.chat_list)
    EasyRecyclerView chat_list;  //消息列表
    @Bind(R.id.emotion_voice)
    ImageView emotion_voice;
    @Bind(R.id.chat_wait)
    TextView chat_wait;
    @Bind(R.id.chat_transfer)
    TextView chat_transfer;
    @Bind(R.id.voice_text)
    TextView voice_text;
    @Bind(R.id.emotion_button)
    ImageView emotion_button;
    @Bind(R.id.editEmojicon)
    EmojiconEditText editEmojicon;
    @Bind(R.id.emotion_add)
    ImageView emotion_add;
    @Bind(R.id.emotion_send)
    StateButton emotion_send;
    @Bind(R.id.all_top)
    AutoLinearLayout all_top;      //顶头显示信息
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.emotion_layout)
    RelativeLayout emotion_layout;

    private ChatFragmentPagerAdapter pagerAdapter;
    /**
     * Pages of the bottom panel: index 0 is the emotion fragment and index 1 the function
     * fragment, in the order initViews adds them.
     */
    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment emotionFragment; //表情
    private ChatFunctionFragment functionFragment; //功能列表
    private ChatInputHelper chatInputHelper;
    private ChatMessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private Dialog loadingDialog;
    /**
     * Created in onText and released in onDestroy after onComplete.
     */
    GuestChatPresenter chatPresenter;
    /**
     * Every message shown in the list, in display order. It is kept equal to the adapter's
     * contents, so the click handlers can use an item position as an index here.
     */
    List<MessageInfo> messages;
    /**
     * Type codes shared by outgoing pushes, incoming messages and history rows: 0 text, 1 goods
     * card, 2 image, 3 voice.
     */
    private int TYPE_GOODS=1;  //商品信息消息
    /**
     * Goods fields are copied from the Intent extras in onText. They build the goods bean sent
     * with the channel connection and the goods card posted on the first history page.
     */
    String goodsId;  //商品Id 发商品详情
    String goodsTitle; //商品标题
    String imageUrl;  //商品详情图
    String businessId;  //商家ID
    int sellerId ; //卖家ID
    double goodsPrice; //商品价格
    private int serviceId;
    private int TYPE_TEXT=0;  //文本发送消息
    private int TYPE_IMAGE=2;  //图片发送消息
    private int TYPE_VOICE=3;  //语音消息

    /**
     * History page last returned by the server. onRefresh raises it by one before each request,
     * and showHistory replaces it with the server's current_page.
     */
    private int currentPage=1;
    /**
     * Copied from the server's has_more flag. While it is false, pull-to-refresh only shows a
     * toast.
     */
    private boolean hasMoreHistory=true;
    /**
     * Used after an older page is prepended, to scroll back to where the user was reading.
     */
    private int perPage;   //每页显示条数
    /**
     * Voice bubble whose icon is currently animated, so that a new click can reset it to its idle
     * icon first.
     */
    private ImageView playingVoiceView;
    /**
     * Channel key passed to ChatConnection.connect in setChannel and handed to
     * ChatConnection.registerChat in onDestroy. It is null if setChannel never ran.
     */
    private String pendingRequestKey;
    /**
     * Drawable resources picked per bubble side in onVoiceClick: the animated one while playing,
     * the still one before and after. Both are 0 until the first voice click.
     */
    int playingVoiceRes=0;
    int idleVoiceRes=0;
    AnimationDrawable voiceAnimation=null;
    public static final String GUEST_SERVICE_CHAT_TAG="guest_service_chat";
    public static final String ADMIN_AVATAR_URL="http://chat.shop.example/assets/images/admin/avatar-admin2.png";
    public static final String DEFAULT_AVATAR_URL="http://chat.shop.example/assets/images/admin/avatar-admin.png";
    private static final String CONTENT_TYPE_BINARY = "application/octet-stream";
    /**
     * Intent extra keys read in onText. The price is read as a double, the seller and service ids
     * as ints, and the notify flag as a boolean.
     */
    public static final String EXTRA_GOODS_ID = "goods_id";
    public static final String EXTRA_GOODS_TITLE = "goods_title";
    public static final String EXTRA_GOODS_PRICE = "goods_price";
    public static final String EXTRA_SELLER_ID = "seller_id" ;
    public static final String EXTRA_BUSINESS_ID = "business_id" ;
    public static final String EXTRA_SERVICE_ID = "service_id" ;
    public static final String EXTRA_IS_NOTIFY = "is_notify";
    public static final String EXTRA_IMAGE_URL = "image_url";
    private Bundle intentExtras;
    /**
     * Static, so it is shared by all instances, and onCreate replaces it with a new empty list.
     * Matching is by text or image path, so two pending messages with the same text resolve to the
     * first one in the list.
     */
    private static ArrayList<MessageInfo> chatMessages;  //消息列表，存储没有发送成功的消息，发送成功移除相应的消息
    /**
     * Built in showChat from the session data and appended after the first history page. It stays
     * null until a session reply with data arrives.
     */
    MessageInfo autoReplyMessage;
    /**
     * When true, initViews joins the chat directly with the intent's business id and opens the
     * channel. When false, it first looks up the business id from the seller id.
     */
    boolean isNotify=false;
   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.fragment_chat);
       ButterKnife.bind(this);
       toolbar.setTitle("示例商城");
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Hides the soft keyboard from the focused view before finishing, so it does not
               // stay open over the previous screen.
               View view = getCurrentFocus();
               if (view != null) {
                   InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                   imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
               }
               finish();
           } });
       chatMessages=new ArrayList<>();
       onText(null);
       EventBus.getDefault().register(this);
    }
    @Override
    public void showLoading() {
        // Keeps the dialog in loadingDialog so hideLoading can dismiss it. A second call before
        // hiding replaces the stored reference.
        runOnUiThread(new Runnable() {
            public void run() {
                loadingDialog = DialogUtils.showLoadingDialog(ChatActivity.this, "加载中...");
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                DialogUtils.dismissDialog(loadingDialog);
            }
        });
    }


    @Override
    public void onText(String text) {
        // Called once from onCreate with null, and the text argument is not used. It creates the
        // presenter and copies the extras into fields. Missing keys give null, 0, 0.0 or false.
        chatPresenter= GuestChatPresenterImpl_.create((Context) this);
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            goodsId = intentExtras.getString(EXTRA_GOODS_ID);
            goodsTitle = intentExtras.getString(EXTRA_GOODS_TITLE);
            imageUrl = intentExtras.getString(EXTRA_IMAGE_URL);
            businessId = intentExtras.getString(EXTRA_BUSINESS_ID);
            isNotify = intentExtras.getBoolean(EXTRA_IS_NOTIFY);
            sellerId = intentExtras.getInt(EXTRA_SELLER_ID);
            serviceId = intentExtras.getInt(EXTRA_SERVICE_ID);
            goodsPrice = intentExtras.getDouble(EXTRA_GOODS_PRICE);
            // The bundle reaches the presenter only when extras exist, but the view is always
            // handed over before the views are built.
            chatPresenter.onBundle(intentExtras);
        }
        chatPresenter.onSuccess(this);
        messages = new ArrayList<>();
        initViews();
    }

    @Override
    public void setChannel(String channel) {
        Chatbean.MessageBean bean=new Chatbean.MessageBean();
        bean.setGoods_id(goodsId);
        bean.setGoods_title(goodsTitle);
        bean.setGoods_price(goodsPrice);
        bean.setSeller_id(sellerId);
        bean.setImage_url(imageUrl);
        pendingRequestKey = channel;
        ChatConnection.connect(channel, this,bean,this);
    }

    @Override
    public void showPushError(final String key, final int type, String msg) {
        // Marks the first pending message whose text (text type) or image path (image type) equals
        // key as state 4, then redraws it. Other types and unmatched keys change nothing. The
        // entry stays in chatMessages, so a resend can still be matched later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < chatMessages.size(); i++) {
                    MessageInfo messageInfo = chatMessages.get(i);
                    if (type == TYPE_TEXT) {
                        if (messageInfo.getContent() != null && messageInfo.getContent().equals(key)) {
                            messageInfo.setSendState(4);
                            refreshMessageItem(messageInfo);
                            return;
                        }
                    } else if (type == TYPE_IMAGE) {
                        if (messageInfo.getImageUrl() != null && messageInfo.getImageUrl().equals(key)) {
                            messageInfo.setSendState(4);
                            refreshMessageItem(messageInfo);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPushSuccess() {
            // Posts a notice request carrying the current user's id, name and avatar for
            // businessId. The reply's code and message go to showChat with null data, so code 0
            // here changes nothing visible, while codes 1 to 4 show the top banner.
            HttpManager.getInstance().url("http://chat.shop.example/admin/event/notice")
            .addParam("visiter_id", AppGlobals.currentUser.getUid())
                    .addParam("business_id",businessId)
                    .addParam("groupid", "0")
                    .addParam("avatar", AppGlobals.currentUser.getHeadimgurl())
                    .addParam("from_url","")
                    .addParam("visiter_name", AppGlobals.currentUser.getNickname())
                    .build().enqueue(new HttpCallback() {
                @Override
                public Object parseResponse(Response response) throws Exception {
                       // The body string returned here is the object onSuccess receives and parses
                       // with Gson.
                       return response.body().string();
                }
                @Override
                public void onFailure(okhttp3.Call call, Exception e) {
                    System.out.println("访问失败");
                }
                @Override
                public void onSuccess(Object success) {
                    PublicBean publicBean=new Gson().fromJson(success.toString(),PublicBean.class);
                    showChat(publicBean.getCode(),null,publicBean.getMsg());
                }
            });
    }


    public void initViews() {
        // Builds the two-page bottom panel and wires the input helper to every input view. It then
        // sets up the message list with its touch and scroll handlers and starts the session along
        // one of two paths chosen by isNotify. Pull-to-refresh for older history is enabled last.
        fragments = new ArrayList<>();
        emotionFragment = new ChatEmotionFragment();
        fragments.add(emotionFragment);
        functionFragment = new ChatFunctionFragment();
        fragments.add(functionFragment);
        pagerAdapter = new ChatFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // The list's touch and scroll handlers call hideAll and setEmotionVisible on this helper
        // to close the input panels.
        chatInputHelper = ChatInputHelper.create(this)
                .setEmotionLayout(emotion_layout)
                .setViewPager(viewpager)
                .setChatList(chat_list)
                .setEditText(editEmojicon)
                .setEmotionButton(emotion_button)
                .setAddButton(emotion_add)
                .setSendButton(emotion_send)
                .setVoiceButton(emotion_voice)
                .setVoiceText(voice_text)
                .build();
        messageAdapter = new ChatMessageAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chat_list.setLayoutManager(layoutManager);
        // Any touch on the list closes the emotion panel and all input panels. Returning false
        // lets the list still scroll and deliver item clicks.
        chat_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatInputHelper.setEmotionVisible(false);
                emotion_layout.setVisibility(View.GONE);
                chatInputHelper.hideAll();
                return false;
            }
        });
        messageAdapter.setHasStableIds(true);
        chat_list.setAdapter(messageAdapter);
        chat_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // RecyclerView state 0 is idle and 1 is dragging. The list is redrawn when
                // scrolling stops, and the input panels close as soon as the user starts dragging.
                switch (state) {
                    case 0:
                        messageAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        chatInputHelper.setEmotionVisible(false);
                        chatInputHelper.hideAll();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        messageAdapter.setListener(itemClickListener);
        // messages starts empty, so the first history page defines the list.
        messages.clear();
        // Notify path: with a logged-in user, join the chat at once. Then open the channel keyed
        // by "cu" plus the encoded user-id/business-id pair, lowercased. Without a user,
        // checkLogin opens the login page and nothing else starts.
        if (isNotify) {
            if (checkLogin()) {
                chatPresenter.sendChat(AppGlobals.currentUser.getUid(), AppGlobals.currentUser.getNickname(),
                        businessId, AppGlobals.currentUser.getHeadimgurl(), "0", "");
                if (AppGlobals.currentUser!=null) {
                    String key = "cu" + AddressValidator.encode(AppGlobals.currentUser.getUid() + "/" + businessId);
                  setChannel(key.toLowerCase());
                }
            }
         } else {
            // sellerId + "" gives its decimal string, e.g. 42 becomes "42", or "0" when the extra
            // was missing. showError is the callback that takes a business id and joins the chat
            // with it.
            chatPresenter.loadBusinessId(sellerId + "");
        }
        srlf.setOnRefreshListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThisActivity(Placeholder placeholder){
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo info){

        if (TextUtils.isEmpty(businessId)){
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setContent(info.getContent());
            messageInfo.setType(2);
            messageInfo.setSendState(3);
            messageInfo.setHeader(AppGlobals.currentUser.getHeadimgurl());
            messages.add(messageInfo);
            messageAdapter.addMessage(messageInfo);
            chatMessages.add(messageInfo);
            chat_list.scrollToPosition(messageAdapter.getMessageCount()-1);
        }else {
            if (info.getContent()!=null){
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setContent(info.getContent());
                messageInfo.setType(2);
                messageInfo.setSendState(3);
                messageInfo.setHeader(AppGlobals.currentUser.getHeadimgurl());
                messages.add(messageInfo);
                messageAdapter.addMessage(messageInfo);
                chatMessages.add(messageInfo);
                chat_list.scrollToPosition(messageAdapter.getMessageCount()-1);
                // The text itself is the key that showPushResult and showPushError match against.
                chatPresenter.pushChatRecord(AppGlobals.currentUser.getUid(),"",businessId,AppGlobals.currentUser.getHeadimgurl(),info.getContent(),TYPE_TEXT,info.getImageUrl());
            }else if (info.getImageUrl()!=null){
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setImageUrl(info.getImageUrl());
                messageInfo.setType(2);
                messageInfo.setSendState(3);
                messageInfo.setHeader(AppGlobals.currentUser.getHeadimgurl());
                messages.add(messageInfo);
                messageAdapter.addMessage(messageInfo);
                chatMessages.add(messageInfo);
                chat_list.scrollToPosition(messageAdapter.getMessageCount()-1);
                // The local path stays in the bubble and is the key used to match the upload
                // failure and push results.
                uploadImage(info.getImageUrl());
            }else if (info.getFilePath()!=null){
                //语音发送
            }

        }


    }
    /**
     * Uploads the local file as multipart field "upload". On a code 1 reply, the returned data is
     * pushed as an image message with the local path alongside. A missing file only shows a toast,
     * and a failed request marks the bubble as state 4 through showPushError, keyed by the path.
     */
    private void uploadImage(final String imagePath){ //发送图片
        final File file = new File(imagePath);
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpManager.getInstance().url("http://chat.shop.example/api/v1/uploadImage")
                .addFile("upload", file.getName(), file).build()
                .enqueue(new HttpCallback() {
                    @Override
                    public Object parseResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, Exception e) {
                        System.out.println("上传文件失败");
                        showPushError(imagePath, TYPE_IMAGE, "上传文件失败");
                    }

                    @Override
                    public void onSuccess(Object success) {
                           ImgUploadBean imgUploadBean = new Gson().fromJson(success.toString(), ImgUploadBean.class);
                          if (imgUploadBean.getCode()==1){
                              chatPresenter.pushChatRecord(AppGlobals.currentUser.getUid(),"",businessId,AppGlobals.currentUser.getHeadimgurl(),imgUploadBean.getData(),TYPE_IMAGE,imagePath);
                          }
                    }
                });
    }

    @Override
    public void showError(String businessId) {
        this.businessId=businessId;
        if (checkLogin()){
            chatPresenter.sendChat(AppGlobals.currentUser.getUid(),AppGlobals.currentUser.getNickname(),
                    businessId,AppGlobals.currentUser.getHeadimgurl(),"0","");
        }
    }

//进入聊天
    @Override
    public void showChat(final int code, final ChatModel.DataBean data, final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
               if (code==0){  //聊天成功
                   if (data != null) {
                       serviceId = data.getService_id();
                       // History is requested only once the session supplies a service id.
                       // onRefresh reuses the stored id for older pages.
                       chatPresenter.loadChatHistory(currentPage, AppGlobals.currentUser.getUid(), businessId, data.getService_id() + "");
                       autoReplyMessage = new MessageInfo();
                       autoReplyMessage.setContent(data.getContent());  //默认回复
                       autoReplyMessage.setType(1);
                       autoReplyMessage.setHeader(ADMIN_AVATAR_URL);
                   }
               }else if (code==1){
                   all_top.setVisibility(View.VISIBLE);
                   chat_transfer.setVisibility(View.GONE);
                   chat_wait.setText(msg);
                   chat_wait.setVisibility(View.VISIBLE);
               }else if(code==2){
                   all_top.setVisibility(View.VISIBLE);
                   chat_transfer.setVisibility(View.GONE);
                   chat_wait.setText(msg);
                   chat_wait.setVisibility(View.VISIBLE);
               }else if(code==3){
                   all_top.setVisibility(View.VISIBLE);
                   chat_transfer.setVisibility(View.GONE);
                    chat_wait.setText(msg);
                   chat_wait.setVisibility(View.VISIBLE);
               }
               else if (code==4){
                   all_top.setVisibility(View.VISIBLE);
                   // msg is split on the marker 留言: e.g. "A留言B转接" gives ["A","B转接"]. The banner
                   // then shows A followed by a highlighted 留言 that opens LeavingMessageActivity,
                   // and the transfer view shows B with 转接 highlighted. If the marker is absent,
                   // the whole msg plus the highlighted marker is shown and the transfer view
                   // keeps its old text.
                   String[] split = msg.split("留言");
                   chat_wait.setText(Html.fromHtml(split[0]+"<font color='#78a5f1'>留言</font>"));
                   chat_wait.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent=new Intent(ChatActivity.this, LeavingMessageActivity.class);
                           Bundle bundle=new Bundle();
                           bundle.putString("business_id",businessId);
                           intent.putExtras(bundle);
                           startActivity(intent);
                       }
                   });
                   if (split.length>1){
                       String type=split[1].replaceAll("转接","<font color='#78a5f1'>转接</font>");
                       chat_transfer.setText(Html.fromHtml(type));
                       chat_transfer.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               chatPresenter.changeService(AppGlobals.currentUser.getUid(),businessId);
                           }
                       });
                   }
                   chat_wait.setVisibility(View.VISIBLE);
                   // Confirming the dialog makes the same presenter call as tapping the transfer
                   // link.
                   DialogUtils.showConfirmDialog(ChatActivity.this,"当前客服不在线，是否转接其他客服", new DialogUtils.ConfirmListener() {
                       @Override
                       public void onConfirm(DialogInterface dialog, int which) {
                           chatPresenter.changeService(AppGlobals.currentUser.getUid(),businessId);
                       }
                   });

               }
            }
        });
    }
    /**
     * Returns true when a current user exists. Otherwise it opens the login page through
     * HybridJumper and returns false, and callers then skip their step.
     */
    public boolean checkLogin(){
        boolean isLogin=false;
        if (AppGlobals.currentUser==null){
            HybridJumper.openActivity(ChatActivity.this, new OpenActivityModel("bwsc://user_login"), 0);
        }
         else {
            isLogin=true;
        }
        return isLogin;
    }
    @Override
    public void showChatMessage(final Chatbean chatbean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                all_top.setVisibility(View.GONE);
                businessId=chatbean.getMessage().getBusiness_id();
                Chatbean.MessageBean messageBean = chatbean.getMessage();
                if (messageBean.getType() == TYPE_TEXT) {  //文本消息
                    MessageInfo message = new MessageInfo();
                    message.setContent(messageBean.getContent());
                    message.setType(1);
                    message.setHeader("http://chat.shop.example" + messageBean.getAvatar());
                    message.setTime(messageBean.getTime());
                    messages.add(message);
                    messageAdapter.addMessage(message);
                    chat_list.scrollToPosition(messageAdapter.getMessageCount() - 1);
                } else if (messageBean.getType() == TYPE_IMAGE) {
                    MessageInfo message = new MessageInfo();
                    message.setImageUrl(messageBean.getContent());
                    message.setType(1);
                    message.setHeader("http://chat.shop.example" + messageBean.getAvatar());
                    message.setTime(messageBean.getTime());
                    messages.add(message);
                    messageAdapter.addMessage(message);
                    chat_list.scrollToPosition(messageAdapter.getMessageCount() - 1);
                }
            }
        });
    }

    @Override
    public void showPushResult(final String key, final int type, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run(){
                int index = -1;
                for (int i = 0; i < chatMessages.size(); i++) {
                    MessageInfo messageInfo = chatMessages.get(i);
                    if (type == TYPE_TEXT) {
                        if (messageInfo.getContent() != null && messageInfo.getContent().equals(key)) {
                            messageInfo.setSendState(5);
                            refreshMessageItem(messageInfo);
                            index = i;
                            break;
                        }
                    } else if (type == TYPE_IMAGE) {
                        if (messageInfo.getImageUrl() != null && messageInfo.getImageUrl().equals(message)) {
                            messageInfo.setSendState(5);
                             refreshMessageItem(messageInfo);
                            index = i;
                            break;
                        }
                    }
                }
                // Removal happens after the loop ends, so the index scan over chatMessages is not
                // disturbed.
                if (index>=0){
                    chatMessages.remove(index);
                }
                if (type==TYPE_VOICE){
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setFilePath(message);
                    messageInfo.setType(2);
                    messageInfo.setHeader(AppGlobals.currentUser.getHeadimgurl());
                    messages.add(messageInfo);
                    messageAdapter.addMessage(messageInfo);
                    chat_list.scrollToPosition(messageAdapter.getMessageCount()-1);
                }
            }
        });
    }
    private void refreshMessageItem(MessageInfo messageInfo) {
        // Looks up the message's current adapter position and redraws only that item.
        int position = messageAdapter.indexOfMessage(messageInfo);
        messageAdapter.updateMessage(messageInfo, position);
    }
    @Override
    public void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                srlf.onRefreshComplete();
            }
        });
    }

    @Override
    public void showHistory(final HistoricalChatModel.DataBeanX data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                srlf.onRefreshComplete();
                List<MessageInfo> moreMessages = new ArrayList<>();
                if (data!=null) {
                    hasMoreHistory = data.isHas_more();  //是否有更多数据
                    currentPage = data.getCurrent_page();
                    String visiterAvatar=data.getAvatar();
                    perPage = data.getPer_page();
                    List<HistoricalChatModel.DataBeanX.DataBean> dataBeen = data.getData();
                    for (int i = 0; i < dataBeen.size(); i++) {
                        MessageInfo message = new MessageInfo();
                        message.setTime(dataBeen.get(i).getTime());
                        if ("to_service".equals(dataBeen.get(i).getDirection())) {
                            message.setType(2);
                            message.setHeader(AppGlobals.currentUser.getHeadimgurl());
                        } else if ("to_visiter".equals(dataBeen.get(i).getDirection())) {
                            message.setType(1);
                            // Avatar values containing "http" are used as given; other values get
                            // the chat host prepended.
                            if (visiterAvatar.contains("http")){
                                message.setHeader(visiterAvatar);
                            }else {
                                message.setHeader("http://chat.shop.example" + visiterAvatar);
                            }
                        }
                        if (dataBeen.get(i).getType() == TYPE_TEXT) {
                            message.setContent(dataBeen.get(i).getContent());
                        } else if (dataBeen.get(i).getType() == TYPE_IMAGE) {
                            message.setImageUrl(dataBeen.get(i).getContent());
                        } else if (dataBeen.get(i).getType() == TYPE_VOICE) {
                            message.setFilePath(dataBeen.get(i).getContent());
                        }
                        moreMessages.add(message);
                    }
                }
                // Only the first page appends the auto-reply and, when a goods id was passed, a
                // goods card that is also pushed to the service.
                if (currentPage==1) {
                    if (autoReplyMessage != null) {
                        moreMessages.add(autoReplyMessage);
                    }
                    if (!TextUtils.isEmpty(goodsId)) {
                        final MessageInfo info = new MessageInfo();
                        // The goods card reuses generic MessageInfo fields: avatarUrl holds the
                        // goods id, thumbUrl the title, nickname the image url and progress the
                        // price.
                        info.setAvatarUrl(goodsId);
                        info.setThumbUrl(goodsTitle);//Title
                        info.setNickname(imageUrl);//详情Url
                        info.setProgress(goodsPrice);//Price
                        info.setType(2);
                        info.setHeader(AppGlobals.currentUser.getHeadimgurl());
                        moreMessages.add(info);
                        // This adapter entry is dropped by clearMessages below; the card survives
                        // through moreMessages.
                        messageAdapter.addMessage(info);
                        chatPresenter.pushChatRecord(AppGlobals.currentUser.getUid(),"",businessId,AppGlobals.currentUser.getHeadimgurl(),goodsId,TYPE_GOODS,"");
                    }
                    // The Runnable is posted before the adapter is refilled below. The 200 ms
                    // delay makes the scroll to the last item run after that refill.
                    chat_list.postDelayed(new Runnable() {
                        @Override
                      public void run() {
                            chat_list.scrollToPosition(messageAdapter.getMessageCount() - 1);
                        }
                    },200);
                }
                // Older rows go in front: e.g. 5 shown messages plus a 20-row page give 25, with
                // the earlier 5 now at positions 20 to 24.
                messages.addAll(0, moreMessages);
                messageAdapter.clearMessages();
                messageAdapter.addMessages(messages);
                // For older pages, keep the view at the first previously shown message. With
                // perPage 20, that is position 20, just below the prepended rows.
                if (currentPage>1){
                    chat_list.scrollToPosition(perPage+1);
                    LinearLayoutManager manager=(LinearLayoutManager)chat_list.getRecyclerView().getLayoutManager();
                     manager.scrollToPositionWithOffset(perPage,0);
                }
            }
        });
    }
    /**
     * Handles taps on list items, using each position as an index into messages.
     */
    private ChatMessageAdapter.ChatItemListener itemClickListener=new ChatMessageAdapter.ChatItemListener() {
        @Override
        public void onHeaderClick(int position) {

        }
        @Override
        public void onContentImageClick(View view,int position) {
            // Passes the tapped image's screen x, y, width and height and its url as a sticky
            // event, in ChatStats fields count, unread, total, limit and label. It then opens
            // FullImageActivity with no transition animation.
            int[] location=new int[2];
            view.getLocationOnScreen(location);
            ChatStats stats=new ChatStats();
            stats.setCount(location[0]);
            stats.setUnread(location[1]);
            stats.setTotal(view.getWidth());
            stats.setLimit(view.getHeight());
            stats.setLabel(messages.get(position).getImageUrl()); //图片网址
            EventBus.getDefault().postSticky(stats);  //传图片数据
            startActivity(new Intent(ChatActivity.this, FullImageActivity.class));
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView imageView,int position) {
            // Only one voice bubble animates at a time, so the previous one gets its idle icon
            // back first.
            if (playingVoiceView!=null){
                playingVoiceView.setImageResource(idleVoiceRes);
                playingVoiceView=null;

            }
            // Type 1 uses the left-side icons and type 2 the right-side ones. Other types keep the
            // resources picked on the last click.
            switch (messages.get(position).getType()){
                case 1:
                    playingVoiceRes = R.drawable.voice_left;
                    idleVoiceRes = R.mipmap.icon_voice_left3;
                    break;
                case 2:
                    playingVoiceRes = R.drawable.voice_right;
                    idleVoiceRes = R.mipmap.icon_voice_right3;
                    break;
            }
            playingVoiceView=imageView;
            playingVoiceView.setImageResource(playingVoiceRes);
            // The playing resource must be an AnimationDrawable, or this cast fails.
            voiceAnimation=(AnimationDrawable)imageView.getDrawable();
            voiceAnimation.start();
            // When playback completes, the bubble in playingVoiceView shows the idle icon again.
            AudioPlayer.play(messages.get(position).getFilePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playingVoiceView.setImageResource(idleVoiceRes);
                }
            });

        }

        @Override
        public void onGoodsClick(String goodsId) {
            finish();

        }

        @Override
        public void onResendClick(int position) {
            MessageInfo message = messageAdapter.getMessage(position);
            message.setSendState(3);
            refreshMessageItem(message);
            if (message.getContent()!=null){
                chatPresenter.pushChatRecord(AppGlobals.currentUser.getUid(),"",businessId,AppGlobals.currentUser.getHeadimgurl(),message.getContent(),TYPE_TEXT,message.getImageUrl());
            }else if (message.getImageUrl()!=null){
                uploadImage(message.getImageUrl());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messages.clear();
        chatPresenter.onComplete();
        chatPresenter=null;
        ChatConnection.registerChat(pendingRequestKey);
        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the message input field.
        EmojiconsFragment.input(editEmojicon,emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Deletes the character before the cursor in the message input field.
        EmojiconsFragment.backspace(editEmojicon);
    }

    @Override
    public void onRefresh() {
        if (hasMoreHistory){
            currentPage=currentPage+1;
                chatPresenter.loadChatHistory(currentPage,AppGlobals.currentUser.getUid(),businessId,serviceId+"");
         } else {
            srlf.onRefreshComplete();
            ToastUtils.show(this,"没有记录了",Toast.LENGTH_SHORT);
        }
    }

}
