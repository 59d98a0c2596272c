/*
 * Shows a chat group's announcement and lets the group creator edit it. On lazy init,
 * fetchGroupInfo loads the group from the server by chatId, then bindAnnouncement fills the views
 * from the groupInfo argument. The fetched data sets the creator's avatar and name, and shows the
 * edit button only when the stored uid equals the creator id. onEditClick uses isDisplayMode to
 * switch between viewing and editing; the second press checks the text and saves it with the uid
 * and ticket read in initUserCredentials.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMUpdateGroupAnnouncementModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.util.List;

@EFragment(R.layout.fragment_im_group_announcement_layout)
public class ImGroupAnnouncementFragment extends BaseFragment {

	@ViewById
	TextView headerText;
	
	@ViewById
	TextView editButton;
	
	@ViewById
	TextView creatorNameText;
	
	@ViewById
	TextView announcementText;
	
	@ViewById
	EditText announcementEdit;
	
	@ViewById
	ImageView creatorAvatar;
	
	@ViewById
	ImageView editArrow;
	
	@ViewById
	AutoLinearLayout announcementLayout;
	
	@Model(async=true, lazy=true,orderBy="imchat_group_info")
	@ServerModel
	IMChatGroupInfoModel_ chatInfoModel;
	
	@Model(async=true,lazy=true,orderBy="update_group_announcement")
	IMUpdateGroupAnnouncementModel_ updateAnnouncementModel;

	@FragmentArg
	IMGroupChatInfoBean groupInfo;

	@FragmentArg
	String chatId;

	@StringRes(R.string.progress_message)
	String progressMessage;

	String uid;
	String ticket;
	
	/**
	 * Starts true for the read-only view; onEditClick and bindAnnouncement set it false when they
	 * show the editor, and nothing sets it back.
	 */
	boolean isDisplayMode = true;
	@AfterViews
	void initUserCredentials() {
		// With no current user, uid and ticket stay null, and the creator check later passes only
		// if the creator id is also null.
		if (AppGlobals.currentUser != null) {
			uid = AppGlobals.currentUser.getUid();
			ticket = AppGlobals.currentUser.getTicket();
		}
	}
	@Override
	public void onLazyInitView(@Nullable Bundle saveInstanceState) {
		super.onLazyInitView(saveInstanceState);
		fetchGroupInfo();
		bindAnnouncement();
	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	void bindAnnouncement(){
		// A null or empty announcement opens the screen straight in edit mode, and unlike
		// onEditClick this path also hides announcementLayout.
		if(TextUtils.isEmpty(groupInfo.getAnnouncement())){
			isDisplayMode = false;
			editButton.setText("完成");
			announcementText.setVisibility(View.GONE);
			announcementEdit.setVisibility(View.VISIBLE);
			showSoftInput(announcementEdit);
			announcementLayout.setVisibility(View.GONE);
		}
		// Both views get the text on every path, so the editor always starts from the current
		// announcement.
		announcementText.setText(groupInfo.getAnnouncement());
		announcementEdit.setText(groupInfo.getAnnouncement());
	}
	
	void fetchGroupInfo() {
		// The progress dialog covers the request and is dismissed on both the failure and the
		// normal path.
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		chatInfoModel = new IMChatGroupInfoModel_();
		chatInfoModel.setChatId(chatId);

		Action.$PutModel(chatInfoModel);
		if (Action.PutModel.Failed) {
			Action.$Toast(R.string.toast_error_message);
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		if (dialog != null) {
			dialog.dismiss();
		}

		// A code of 1 counts as success; any other code shows the server's message instead.
		if (chatInfoModel.getCode() == 1) {
			bindGroupInfo();
		} else {
			Action.$Toast(chatInfoModel.getMsg());
		}
	}

	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	@UiThread
	void bindGroupInfo(){
		// If the data or its group info is null, every view keeps its layout default.
		IMGroupInfoBean groupInfoBean = chatInfoModel.getData();
		
		if(groupInfoBean != null){
			List<IMGroupUserInfoBean> groupUsersList = groupInfoBean.getUser();
			IMGroupChatInfoBean groupChatInfoBean = groupInfoBean.getGroup_chat_info();
			if(groupChatInfoBean != null){
				if(groupUsersList != null && !groupUsersList.isEmpty()){
					String creatorId = groupChatInfoBean.getCreator_id();
					// Scans for the member whose uid equals the creator id; the loop stops only at
					// a match with a non-empty image URL, so a match without an image keeps
					// scanning.
					for(int i=0;i<groupUsersList.size();i++){
						IMGroupUserInfoBean userInfoBean = groupUsersList.get(i);
						if(TextUtils.equals(creatorId, userInfoBean.getUid())){
							String creatorAvatarUrl = userInfoBean.getImg();
							if(!TextUtils.isEmpty(creatorAvatarUrl)){
								com.squareup.picasso.Picasso.with(getContext()).load(creatorAvatarUrl).placeholder(R.mipmap.bg_img_default).into(creatorAvatar);
								break;
							}
						}
					}
					// The edit button or the arrow is chosen here only when the member list is
					// non-empty; otherwise both keep their layout state.
					if(TextUtils.equals(uid, creatorId)){
						editButton.setVisibility(View.VISIBLE);
						editArrow.setVisibility(View.GONE);
					}else{
						editButton.setVisibility(View.GONE);
						editArrow.setVisibility(View.VISIBLE);
					}
				}
				creatorNameText.setText(groupChatInfoBean.getCreator_nickname());
			}
		}
	}

	@Click
	void reloadGroupInfo(){
		// This click only goes back and does not fetch again.
		handleBackPressed();
	}
	
	@Click
	void onEditClick(){
		if(isDisplayMode){
			isDisplayMode = false;
			editButton.setText("完成");
			announcementText.setVisibility(View.GONE);
			announcementEdit.setVisibility(View.VISIBLE);
			showSoftInput(announcementEdit);
		}else{
			// Empty input is rejected, and non-empty input that trims to nothing, e.g. three
			// spaces, gets its own message; any other text is saved as typed, untrimmed.
			String announcement = announcementEdit.getText().toString();
			if(TextUtils.isEmpty(announcement)){
				Action.$Toast("群公告不能设置为空！");
			}else if(!TextUtils.isEmpty(announcement) && TextUtils.isEmpty(announcement.trim())){
				Action.$Toast("群公告不能全部为空格！");
			}else{
				saveAnnouncement();
			}
		}
	}
	
	void saveAnnouncement(){
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		// Each save builds a fresh model, and the server uses uid and ticket to identify the
		// editing user.
		updateAnnouncementModel = new IMUpdateGroupAnnouncementModel_();
		updateAnnouncementModel.setUid(uid);
		updateAnnouncementModel.setTicket(ticket);
		updateAnnouncementModel.setChatId(chatId);
		updateAnnouncementModel.setAnnouncement(announcementEdit.getText().toString());

		Action.$PutModel(updateAnnouncementModel);
		if (Action.PutModel.Failed) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Action.$Toast(R.string.toast_error_message);
		}

		if (dialog != null) {
			dialog.dismiss();
		}

		// A code of 1 closes the screen, and the server's message is shown whether or not the save
		// succeeded.
		if (updateAnnouncementModel.getCode() == 1) {
			handleBackPressed();
		}
		Action.$Toast(updateAnnouncementModel.getMsg());
	}
	@Override
	public void unregisterEventBus() {
		super.unregisterEventBus();
		// Hides the soft keyboard opened in edit mode whenever the event bus is unregistered.
		hideSoftInput();
	}
}
