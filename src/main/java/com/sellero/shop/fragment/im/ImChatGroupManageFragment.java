/*
 * Lets the user edit contact groups locally and then send every change to the server in one
 * request. After the groups load, each one gets a matching operation record, and later edits keep
 * the two lists aligned. Adding a group inserts a record with operation 1, deleting one appends a
 * record with operation 3, and drag sorting gets the same operation list. Pressing the done menu
 * copies the final group names onto the records by index, serialises them with Gson and posts
 * them. After a success it fires a sticky event and leaves the page.
 */
package com.sellero.shop.fragment.im;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsGroupManageAdapter;
import com.sellero.shop.dialog.AddIMChatGroupDialog;
import com.sellero.shop.dialog.DeleteIMChatGroupDialog;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.sellero.shop.rpc.bean.IMChatContactsListOpetateBean;
import com.sellero.shop.util.DragSortCallback;
import com.sellero.shop.util.RecyclerItemTouchListener;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.UiThreadExecutor;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

/**
 * 分组管理页面
 */
@Router("imchat_contacts_group_manage")
@EFragment(R.layout.fragment_imchat_group_manage_layout)
public class ImChatGroupManageFragment extends BaseMenuFragment {

    @ViewById
    TextView hintText;
    @ViewById
    RecyclerView groupList;

    /**
     * Each click on the list, the add button and the delete dialog turns edit mode off and
     * refreshes through this adapter.
     */
    @Bean
    ChatContactsGroupManageAdapter contactsAdapter;

    /**
     * Declared lazy, so the group list is fetched only when loadContacts asks for it.
     */
    @Model(orderBy = "imchat_friends_list", query = "uid={uid}&ticket={ticket}", lazy = true, async = true)
    @ServerModel
    IMChatContactsListModel_ contactsModel;

    @Bean(AddIMChatGroupDialog.class)
    DialogPresenter<String, String> addGroupDialog;
    @Bean(DeleteIMChatGroupDialog.class)
    DialogPresenter<String, String> deleteGroupDialog;

    /**
     * This is the model's own list, not a copy, and it stays null until a load returns data;
     * addGroup and onLeftMenuClick check for that null.
     */
    List<IMChatContactsListBean> contacts;
    /**
     * Index i matches contacts index i for every group still shown, and delete records trail after
     * them. In this class 1 means added, 2 means kept and 3 means deleted.
     */
    List<IMChatContactsListOpetateBean> operations = new ArrayList<>();

    String userId;
    String ticket;
    /**
     * Holds the last serialised operations and stays empty until the done menu is pressed.
     */
    String operationsJson = "";

    /**
     * 删除分组标识
     */
    public static final String GROUP_DEL_TAG = "tag_group_del";

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("分组管理");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                handleBackPressed();
            }
        });

        // With no logged-in user, userId and ticket stay null and are still sent as form fields.
        if (AppGlobals.currentUser != null) {
            userId = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        groupList.setLayoutManager(layoutManager);
        groupList.setAdapter(contactsAdapter);

        // The drag callback gets the same operations list as the adapter so a reorder can keep
        // both lists in the same order.
        DragSortCallback dragCallback = new DragSortCallback(contactsAdapter, operations, true);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(groupList);
        groupList.addOnItemTouchListener(new RecyclerItemTouchListener(groupList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Position 0 is the fixed group, and tapping it only leaves edit mode.
                if (vh.getAdapterPosition() == 0 && contactsAdapter != null) {
                    contactsAdapter.setEditMode(false);
                    contactsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                hideKeyboard();
                if (contactsAdapter != null) {
                    contactsAdapter.setEditMode(false);
                }
                if (vh.getAdapterPosition() == 0) {
                    Toast.makeText(getContext(), "该分组不支持排序", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "拖动排序", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Menu index 0 is the done button, which onLeftMenuClick handles.
        addLeftMenu(0, "完成", Color.parseColor("#09bb07"));

        // Runs last, after the adapter and touch handling are attached.
        loadContacts();
    }

    @Click
    void addGroup() {
        if (contactsAdapter != null) {
            contactsAdapter.setEditMode(false);
            contactsAdapter.notifyDataSetChanged();
        }
        addGroupDialog.bind("");
        addGroupDialog.setListener(new DialogListenerAdapter<String>() {
            @Override
            public void onConfirm(final String groupName) {
                final IMChatContactsListBean newContact = new IMChatContactsListBean();
                newContact.setName(groupName);
                // The new group has only a name and no g_id. It is refused when the list never
                // loaded.
                if (contacts == null) {
                    Toast.makeText(getContext(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }
                contacts.add(newContact);
                contactsAdapter.setData(contacts);
                IMChatContactsListOpetateBean operate = new IMChatContactsListOpetateBean();
                operate.setName(groupName);
                operate.setOperation(1);
                // Inserts the record before any trailing delete records so it sits at the new
                // group's index. For example, with ops [2A,2C,3B], adding D makes contacts [A,C,D]
                // and ops [2A,2C,1D,3B].
                operations.add(contacts.size() -1, operate);
                // Toggles the soft keyboard closed after the dialog input.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * 完成分组管理
     */
    @Override
    public void onLeftMenuClick() {
        super.onLeftMenuClick();
        hideKeyboard();
        // The list never loaded: the server would take an empty or partial list as the whole
        // list, so nothing is submitted.
        if (contacts == null) {
            Toast.makeText(getContext(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Renames the first contacts.size() records from the current list order, so renames and
        // reorders reach the server. Trailing delete records keep their names. For example,
        // contacts [A,C] with ops [2A,2C,3B] still ends as [2A,2C,3B].
        if (contacts.size() != 0 && operations.size() != 0) {
            for (int i = 0; i < contacts.size(); i++) {
                operations.get(i).setName(contacts.get(i).getName());
            }
        }
        operationsJson = new Gson().toJson(operations);
        submitOperations();
    }

    /**
     * 提交分组编辑状态信息
     */
    void submitOperations() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("提交中...");
        progressDialog.show();

        OkHttpClient client = new OkHttpClient();
        // The builder's get() is replaced by the later post(formBody), so the request goes out as
        // a form POST with uid, ticket and data.
        Request.Builder builder = new Request.Builder()
                .url("https://preapi.shop.example/interfaceChat?action=friends_group_operate&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS)
                .get();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("uid", userId);
        formBuilder.add("ticket", ticket);
        formBuilder.add("data", operationsJson);
        FormBody formBody = formBuilder.build();
        Request request = builder.post(formBody).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so each UI change goes through
        // UiThreadExecutor.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                    }
                }, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or a JSON parse error leaves parsed null, and that is turned
                // into a failure with the status code. An IOException while reading the body goes
                // to onFailure directly.
                UpdateNoticeOrBannerModel parsed = null;
                try {
                    if (response.isSuccessful()) {
                        parsed = new Gson().fromJson(response.body().string(),UpdateNoticeOrBannerModel.class);
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } catch (JsonParseException e) {
                    parsed = null;
                }
                if (parsed == null) {
                    onFailure(call, new IOException("Unexpected response " + response.code()));
                    return;
                }
                final UpdateNoticeOrBannerModel model = parsed;
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Code 1 means the server took the changes, so other listeners get the
                        // sticky tag and the page closes. Any other code shows the server message
                        // and keeps the local edits, so the user can press done again.
                        if (model.getCode() == 1) {
                            EventBus.getDefault().postSticky("tag_operate_friends_group", new Object[]{new NULL()});
                            Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                            handleBackPressed();
                        }else {
                            Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 0);
            }
        });
    }


    /**
     * 加载分组列表
     */
    void loadContacts() {
        // On failure it shows the generic error. A code of 1 binds the list, and any other code
        // shows the server's message.
        Action.$LoadModel(contactsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if(contactsModel.getCode() == 1) {
            bindContacts();
        } else {
            Action.$Toast(contactsModel.getMsg());
        }
    }

    /**
     * Skipped once the fragment's view is destroyed, so a late load does not touch a dead adapter.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void bindContacts() {

        if(contactsModel.getData() != null){
            contacts = contactsModel.getData();
            // Every loaded group starts as a kept record (operation 2) carrying its g_id, so the
            // server can tell it apart from new ones.
            for (int i = 0; i < contacts.size(); i++) {
                IMChatContactsListOpetateBean bean = new IMChatContactsListOpetateBean();
                bean.setName(contacts.get(i).getName());
                bean.setG_id(contacts.get(i).getG_id());
                bean.setOperation(2);
                operations.add(bean);
            }
            contactsAdapter.setData(contacts);
        }
    }

    /**
     * Receives the list position of the group to delete, and that position indexes contacts and
     * operations alike. It only opens the dialog, and nothing changes until the user confirms.
     */
    @Subscriber(tag = GROUP_DEL_TAG)
    void deleteIMChatGroup(final int position) {
        deleteGroupDialog.bind("");
        DialogListenerAdapter<String> dialogListenerAdapter = new DialogListenerAdapter<String>() {
            @Override
            public void onConfirm(String data) {
                int operation = operations.get(position).getOperation();
                // A group added in this session was never on the server, so its record is just
                // dropped.
                if (operation == 1) {
                    operations.remove(position);
                } else if(operation == 2) {
                    IMChatContactsListOpetateBean bean = new IMChatContactsListOpetateBean();
                    IMChatContactsListBean contactsListBean = contacts.get(position);
                    bean.setName(contactsListBean.getName());
                    bean.setG_id(contactsListBean.getG_id());
                    bean.setOperation(3);
                    // The delete record goes to the end, past the aligned part, and then the kept
                    // record is removed so the indexes stay aligned. For example, deleting B at 1
                    // from ops [2A,2B,2C] gives [2A,2C,3B].
                    operations.add(bean);
                    operations.remove(position);
                }
                // The group is removed from contacts for either operation, so both lists shrink
                // together.
                contacts.remove(position);
                contactsAdapter.setEditMode(false);
                contactsAdapter.setData(contacts);
            }
        };
        deleteGroupDialog.setListener(dialogListenerAdapter);
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists.
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
