/*
 * Lets the user pick friends from an indexed contact list, then opens a private chat when there is
 * one pick or creates a group chat when there are more. Friends are fetched lazily through the
 * server model and passed to the list adapter, the index bar, the sticky section headers and the
 * search helper. Typing in the search box filters those same views. Tapping a row flips that
 * friend's selected flag and keeps selectedIds and selectedFriends in step; these two lists drive
 * the confirm label and the horizontal strip of picks. Confirming builds a JSON member list and
 * posts it over HTTP, and the reply is handled back on the UI thread.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.base.BaseFragment;
import com.sellero.base.search.engine.SearchEngine;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsGroupCreateAdapter;
import com.sellero.shop.adapter.SelectGroupCreateHeaderAdapter;
import com.sellero.shop.rpc.CreateGroupChatResultModel;
import com.sellero.shop.rpc.IMGetAllFriendsModel_;
import com.sellero.shop.rpc.bean.IMChatCreateGroupListBean;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.rong.imlib.model.Conversation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_im_add_group_layout)
public class AddGroupFragment2 extends BaseFragment {

	@ViewById
	TextView titleView;

	@ViewById
	TextView confirmView;

	@ViewById
	TextView cancelView;

	@ViewById
	TextView emptyView;

	@ViewById
	RecyclerViewFinal friendList;

	@ViewById
	IndexBar indexBar;

	@ViewById
	TextView hintView;

	@ViewById
	RecyclerView selectedList;

	@ViewById
	EditText searchEdit;

	@ServerModel
	@Model(async = true, lazy = true, orderBy = "im_get_all_friends")
	IMGetAllFriendsModel_ friendsModel;

	@StringRes
	String progressMessage;

	@Bean
	ChatContactsGroupCreateAdapter friendsAdapter;

	@Bean
	SelectGroupCreateHeaderAdapter selectedAdapter;

	LinearLayoutManager layoutManager;

	/**
	 * Full list from the last successful load; filtering replaces only the adapter's data, not
	 * this list.
	 */
	List<IMGetAllFriendsBean> friends;

	SearchEngine<IMGetAllFriendsBean> searchHelper;

	SuspensionDecoration suspensionDecoration;

	InputMethodManager inputMethodManager;

	/**
	 * Copied from the current user in setupViews; both stay null when there is no current user.
	 */
	String uid, ticket;
	/**
	 * JSON array of member beans written by onConfirm and read by createGroupChat, so onConfirm
	 * must fill it before the request is built.
	 */
	String groupJson;
	List<IMChatCreateGroupListBean> groupMembers = new ArrayList<>();
	/**
	 * Kept parallel with selectedFriends: a friend's data string and the friend bean are added and
	 * removed together by the row click handler.
	 */
	List<String> selectedIds = new ArrayList<>();
	List<IMGetAllFriendsBean> selectedFriends = new ArrayList<>();
	int index = 0;

	@AfterViews
	void setupViews() {
		searchHelper = SearchEngine.create();
		// Used by hideKeyboard, so the touch listeners below depend on this being set first.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (AppGlobals.currentUser != null) {
			uid = AppGlobals.currentUser.getUid();
			ticket = AppGlobals.currentUser.getTicket();
		}

		friendList.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
		friendList.setAdapter(friendsAdapter);
		// The decoration starts with an empty list and receives real data in showFriends, which is
		// why its reference is kept.
		friendList.addItemDecoration(suspensionDecoration = new SuspensionDecoration(getActivity(), new ArrayList<>()));
		friendList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

		// The index bar scrolls the list through layoutManager and shows the pressed letter in
		// hintView.
		indexBar.setmPressedShowTextView(hintView).setNeedRealIndex(false).setmLayoutManager(layoutManager);

		friendList.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				IMGetAllFriendsBean item = (IMGetAllFriendsBean) friendsAdapter.getItem(position);
				// The new state is the opposite of the current flag; the contains checks stop an
				// id from being added twice or removed when it is absent.
				boolean isSelected = !item.isSelected();
				String data = item.getData();
				if (isSelected) {
					if (!selectedIds.contains(data)) {
						selectedIds.add(data);
						selectedFriends.add(item);
					}
				} else {
					if (selectedIds.contains(data)) {
						selectedIds.remove(data);
						selectedFriends.remove(item);
					}
				}
				updateConfirmButton();
				// The flag is written back only after the id lists change, and just this row is
				// redrawn.
				item.setSelected(isSelected);
				friendsAdapter.notifyItemChanged(position);
			}
		});

		friendList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				// Returning false lets the touch continue to the list; this only hides the
				// keyboard whenever the list is touched.
				hideKeyboard(rv);
				return false;
			}
		});

		indexBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same as for the list: hides the keyboard without consuming the touch, so the
				// index bar still scrolls.
				hideKeyboard(v);
				return false;
			}
		});

		LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(getActivity());
		selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		selectedList.setLayoutManager(selectedLayoutManager);
		// Auto-measure lets the horizontal strip size itself to the picked items.
		selectedLayoutManager.setAutoMeasureEnabled(true);
		selectedList.setAdapter(selectedAdapter);
	}

	/**
	 * Runs on the UI thread after a 500 ms delay, so the friend fetch starts only once that delay
	 * has passed.
	 */
	@Override
	@UiThread(delay = 500)
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);

		loadFriends();
	}

	void updateConfirmButton() {
		// With no picks the label is plain and the strip hidden; with three picks, for example,
		// the label gains "(3)" and the strip shows selectedFriends.
		if (selectedIds == null || selectedIds.size() == 0) {
			confirmView.setText("完成");
			selectedList.setVisibility(View.GONE);
		} else {
			confirmView.setText("完成(" + selectedIds.size() + ")");
			selectedList.setVisibility(View.VISIBLE);
			selectedAdapter.setData(selectedFriends);
		}
	}

	/**
	 * Empties the selection after a group was created: the picked friends lose their ticks and
	 * the confirm button goes back to its plain label.
	 */
	void clearSelection() {
		selectedIds.clear();
		for (IMGetAllFriendsBean friend : selectedFriends) {
			friend.setSelected(false);
		}
		selectedFriends.clear();
		friendsAdapter.notifyDataSetChanged();
		updateConfirmButton();
	}

	void loadFriends() {
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		friendsModel = new IMGetAllFriendsModel_();
		Action.$PutModel(friendsModel);
		if (Action.PutModel.Failed) {
			Action.$Toast(R.string.toast_error_message);
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// A code of 1 counts as success; any other code shows the server's message as a toast.
		if (friendsModel.getCode() == 1) {
			showFriends();
		} else {
			Action.$Toast(friendsModel.getMsg());
		}
	}

	/**
	 * Skipped once the view is destroyed, because it writes to the adapter, the index bar and the
	 * decoration.
	 */
	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	void showFriends() {
		if (friendsModel.getData() != null) {
			friends = friendsModel.getData();
			// A null or empty list leaves the adapter and index untouched.
			if (friends != null && friends.size() != 0) {
				searchHelper.setSourceData(friends);

				friendsAdapter.setData(friends);

				indexBar.setmSourceDatas(friends).invalidate();
				suspensionDecoration.setmDatas(friends);
			}
		}
	}

	@AfterTextChange
	void filterFriends(Editable editable) {
		// The key is trimmed, so a query of only spaces searches with an empty string over the
		// data set in showFriends.
		String filterKey = editable.toString().trim();
		searchHelper.search(filterKey);
		List<IMGetAllFriendsBean> results = searchHelper.getResults();
		// When nothing matches, the empty view appears and the adapter and index keep their
		// previous rows.
		if (results != null && results.size() > 0) {
			emptyView.setVisibility(View.GONE);
			friendsAdapter.setData(results);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		if (results == null || results.size() == 0) {
		} else {
			indexBar.setmSourceDatas(results).invalidate();
			suspensionDecoration.setmDatas(results);
		}
	}

	@Click
	void onClearSearch() {
		start(AddGroupListFragment_.newBuilder().build());
	}

	@Click
	void onConfirm() {
		// Cleared first so that repeated confirms don't pile up members from earlier attempts.
		groupMembers.clear();
		if (selectedIds == null || selectedIds.size() == 0) {
			Action.$Toast("请选择群成员");
		} else {
			// Exactly one pick opens a private chat with that friend instead of creating a group;
			// the title is the remark, or the nickname when the remark is empty.
			if (selectedIds.size() == 1) {
				IMGetAllFriendsBean item = selectedFriends.get(0);
				String title = TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark();
				start(ChatFragmentBase_.createBuilder().setTargetId(item.getData() + "").setTitle(title)
						.setConversationType(Conversation.ConversationType.PRIVATE.getName().toLowerCase()).newFragment());
			} else {
				// The current user goes in first unless already picked, so picks A and B give the
				// members [uid, A, B].
				if (!selectedIds.contains(uid)) {
					IMChatCreateGroupListBean ownBean = new IMChatCreateGroupListBean();
					ownBean.setUid(uid);
					groupMembers.add(ownBean);
				}
				for (int i = 0; i < selectedIds.size(); i++) {
					IMChatCreateGroupListBean groupBean = new IMChatCreateGroupListBean();
					groupBean.setUid(selectedIds.get(i));
					groupMembers.add(groupBean);
				}
				groupJson = new Gson().toJson(groupMembers);
				createGroupChat();
			}
		}
	}

	void createGroupChat() {
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		// The call is asynchronous; both callbacks arrive off the UI thread and hand their work to
		// UiThreadExecutor before touching the dialog, toasts or fragments.
		OkHttpClient client = new OkHttpClient();
		Request.Builder builder = new Request.Builder().url("https://preapi.shop.example/interfaceChat?action=create_group_chat&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS).get();
		// Sends the user id, ticket and the member JSON as form fields.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("uid", uid);
		formBuilder.add("ticket", ticket);
		formBuilder.add("chat_uid", groupJson);
		client.newCall(builder.post(formBuilder.build()).build()).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException exception) {
				UiThreadExecutor.runTask("", new Runnable() {

					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
					}
				}, 0L);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				CreateGroupChatResultModel parsed = null;
				// Any read or parse error becomes a null model, which the UI step reports with the
				// generic error toast.
				try {
					String json = response.body().string();
					parsed = new com.google.gson.Gson().fromJson(json, CreateGroupChatResultModel.class);
				} catch (Exception e) {
					parsed = null;
				}
				final CreateGroupChatResultModel model = parsed;
				UiThreadExecutor.runTask("", new Runnable() {

					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (model == null) {
							Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
						} else if (model.getCode() == 1) {
							// On success the picks are cleared first; the group chat opens only
							// when the reply carries a non-empty chat id, with the chat name as
							// the title.
							clearSelection();
							Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
							if (model.getData() != null && !TextUtils.isEmpty(model.getData().getChat_id())) {
								start(ChatFragmentBase_.createBuilder().setTargetId(model.getData().getChat_id())
										.setTitle(model.getData().getChat_name())
										.setConversationType(Conversation.ConversationType.GROUP.getName().toLowerCase())
										.newFragment());
							}
						} else {
							Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, 0L);
			}
		});
	}

	@Click
	void onCancel() {
		handleBackPressed();
	}

	/**
	 * Hides the soft keyboard when the base class unregisters events.
	 */
	@Override
	public void unregisterEventBus() {
		hideSoftInput();
	}

	public void hideKeyboard(View view) {
		// Asks for the keyboard to be hidden only while the input method is active, using the
		// given view's window token.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
}
