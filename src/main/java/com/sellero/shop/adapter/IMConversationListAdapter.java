/*
 * Extends the RongCloud conversation list adapter so that each row can also show a level badge.
 * newView inflates the row layout, fills a holder subclass that has one extra icon field, and
 * stores it as the view tag. bindView lets the superclass fill the row first. Then, for private
 * chats only, it looks up the other user in the local ActiveAndroid database and picks a badge
 * from their stored relationship string.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;

import org.androidannotations.annotations.EBean;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import com.squareup.picasso.Picasso;

/**
 * 融云会话列表的适配器
 */
@EBean
public class IMConversationListAdapter extends ConversationListAdapter{
    /**
     * Kept for the Picasso loads in bindView, and the inflater is built once from the same
     * context.
     */
    Context context;
    LayoutInflater inflater;
    public IMConversationListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        // Inflating with a null parent returns a detached row for the list to place.
        View conversationView = inflater.inflate(R.layout.rc_item_conversation,null);
        // The holder is filled with the row's views by id and gains levelIcon from R.id.icon. It
        // is then set as the view tag, which is where bindView reads it back.
        ConversationViewHolder layoutContainer = new ConversationViewHolder();
        layoutContainer.layout = findViewById(conversationView, R.id.rc_item_conversation);
        layoutContainer.leftImageLayout = findViewById(conversationView, R.id.rc_item1);
        layoutContainer.rightImageLayout = findViewById(conversationView, R.id.rc_item2);
        layoutContainer.leftUnReadView = findViewById(conversationView, R.id.rc_unread_view_left);
        layoutContainer.rightUnReadView = findViewById(conversationView, R.id.rc_unread_view_right);
        layoutContainer.leftImageView = (AsyncImageView)findViewById(conversationView, R.id.rc_left);
        layoutContainer.rightImageView = (AsyncImageView)findViewById(conversationView, R.id.rc_right);
        layoutContainer.contentView = (ProviderContainerView)findViewById(conversationView, R.id.rc_content);
        layoutContainer.unReadMsgCount = (TextView)findViewById(conversationView, R.id.rc_unread_message);
        layoutContainer.unReadMsgCountRight = (TextView)findViewById(conversationView, R.id.rc_unread_message_right);
        layoutContainer.unReadMsgCountIcon = (ImageView)findViewById(conversationView, R.id.rc_unread_message_icon);
        layoutContainer.unReadMsgCountRightIcon = (ImageView)findViewById(conversationView, R.id.rc_unread_message_icon_right);

        layoutContainer.levelIcon = (ImageView)findViewById(conversationView, R.id.icon);

        conversationView.setTag(layoutContainer);
        return conversationView;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {

        // The superclass binds the standard row content first, and only the badge is handled
        // afterwards.
        super.bindView(v, position, data);

        ConversationViewHolder mViewHolder = (ConversationViewHolder)v.getTag();

        ImageView levelIcon = mViewHolder.levelIcon;

        // Conversation types are compared by name. Any type other than private skips the database
        // lookup and hides the badge.
        if(TextUtils.equals(data.getConversationType().getName(), Conversation.ConversationType.PRIVATE.getName())){
            // Runs an ActiveAndroid query on each bind, loading the single local user row whose
            // uid equals the conversation target id, or null when none exists.
            LocalUserInfoDbModel_ localUserInfoDbModel_ = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", data.getConversationTargetId()).executeSingle();
            if(localUserInfoDbModel_!=null){
                // The badge is shown up front, then hidden below when the relationship string is
                // empty or matches none of the three fixed values.
                mViewHolder.levelIcon.setVisibility(View.VISIBLE);
                String connectionRelationship = localUserInfoDbModel_.getConnectionRelationship();
                if(TextUtils.isEmpty(connectionRelationship)){
                    mViewHolder.levelIcon.setVisibility(View.GONE);
                }else if(TextUtils.equals(connectionRelationship,"\u730e\u5934")){
                    Picasso.with(context).load(R.mipmap.icon_imchat_level_hunting).into(levelIcon);
                }else if(TextUtils.equals(connectionRelationship,"\u91d1\u724c")){
                    Picasso.with(context).load(R.mipmap.icon_imchat_level_gold).into(levelIcon);
                }else if(TextUtils.equals(connectionRelationship,"\u94f6\u724c")){
                    Picasso.with(context).load(R.mipmap.icon_imchat_level_silver).into(levelIcon);
                }else{
                    mViewHolder.levelIcon.setVisibility(View.GONE);
                }
            }else{
                mViewHolder.levelIcon.setVisibility(View.GONE);
            }
        }else{
            mViewHolder.levelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the badge icon to the library's holder. newView creates one for every row and stores it
     * as the view tag.
     */
    class ConversationViewHolder extends ViewHolder {
        public ImageView levelIcon;
    }
}
