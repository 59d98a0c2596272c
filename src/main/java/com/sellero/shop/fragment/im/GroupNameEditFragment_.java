/*
 * Hosts the screen for renaming a group chat. It reads the chat id and group bean arguments, binds
 * the toolbar, the name field and the clear icon, and sends the rename request. During onCreate it
 * installs its own view-change notifier, so onViewCreated can later fill the view fields, attach
 * the clear-click and text-change listeners, and call initMenu. A left menu click runs
 * validateInput, which rejects empty or all-blank names with a toast and otherwise reaches
 * submitGroupName through submit. That method builds the update model, shows a progress dialog and
 * sends the model from a background task; on response code 1 it updates the local group row,
 * refreshes the RongIM group cache and goes back.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.rpc.IMUpdateGroupNameModel_;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of GroupNameEditFragment that binds views, arguments, resources and actions.
 */
public final class GroupNameEditFragment_ extends GroupNameEditFragment implements HasViews, OnViewChangedListener {

  /**
   * Argument key shared by readArguments and FragmentBuilder_.withChatId; the chat id it carries
   * is sent with the rename and used to find the local group row.
   */
  public static final String CHAT_ID_KEY = "chat_id";
  /**
   * Argument key for the serialized IMGroupChatInfoBean, read into chatInfo by readArguments.
   */
  public static final String BEAN_KEY = "bean";

  /**
   * Installed as the current notifier only while onCreate runs, so the listener registered in
   * initFields lands here; onViewCreated fires it.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  /**
   * Root of this fragment's layout; findViewById searches only inside it, and onDestroyView sets
   * it back to null.
   */
  private View rootView;

  /**
   * After onViewChanged it refers to the same view as clearButton.
   */
  private ImageView clearView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current before; it is put back after
    // super.onCreate, so only this fragment's registration goes to injectionHelper.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    // Runs before super.onCreate, so chatId, chatInfo and progressMessage are already set when the
    // superclass's onCreate runs.
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Before onCreateView or after onDestroyView this returns null, so lookups in onViewChanged
    // then leave the fields null instead of throwing.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass may supply its own view; the fixed layout is inflated only when it returns
    // null, with attachToRoot false as fragments require.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_im_group_name_remark_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // The view fields are cleared after the view is destroyed so they do not hold the old view
    // hierarchy; onViewChanged binds them again for a new view.
    super.onDestroyView();
    this.rootView = null;
    this.toolbar = null;
    this.nameEdit = null;
    this.clearButton = null;
  }

  private void initFields(Bundle savedInstanceState) {
    // Needs an attached activity, which is the case while onCreate runs.
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
    this.progressMessage = resources_.getString(R.string.progress_message);
    // Starts empty: getUpdateModel loads one lazily and submitGroupName replaces it with a new one
    // on each submission.
    this.updateModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the view source, so each lookup goes through
    // findViewById on rootView.
    injectionHelper.notifyViewChanged(this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    this.nameEdit = (EditText) hasViews.findViewById(R.id.etRemark);
    this.clearButton = (ImageView) hasViews.findViewById(R.id.imgClear);
    if (this.clearButton!= null) this.clearView = this.clearButton;
    // Listeners are attached only when the id exists in the layout; a missing view leaves that
    // action unbound without error.
    View v = hasViews.findViewById(R.id.imgClear);
    if (v!= null) v.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        GroupNameEditFragment_.this.clearName();
      }

    });

    v = hasViews.findViewById(R.id.etRemark);
    if (v!= null) ((TextView)v).addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int beforeCount, int afterCount) {
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only afterTextChanged forwards, passing the full Editable after each edit.
        GroupNameEditFragment_.this.onNameChanged(editable);
      }

    });

    // Called after the toolbar and other fields are bound, so initMenu can use them.
    initMenu();
  }

  /**
   * A missing bundle or key leaves chatInfo and chatId unchanged, which is null on a fresh
   * instance.
   */
  private void readArguments() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey(BEAN_KEY)) {
        this.chatInfo = ((IMGroupChatInfoBean) args_.getSerializable(BEAN_KEY));
      }
      if (args_.containsKey(CHAT_ID_KEY)) {
        this.chatId = (args_.getString(CHAT_ID_KEY));
      }
    }
  }

  public IMUpdateGroupNameModel_ getUpdateModel() {
    // The load runs on a background task, so the first call returns null and the field is filled
    // later.
    if (updateModel== null) {initModelAsync(getActivity(), "", "update_group_name", "", null, null);
    }
    return updateModel;
  }

  void initModelAsync(final Context context, final String skip_extras, final String orderBy, final String postfix, final Runnable onSuccess, OnFailedRunnable onFailed) {
    // A no-op handler stands in when none is given, so load failures are then dropped silently.
    final OnFailedRunnable failed_ = ((onFailed!= null)?onFailed:new OnFailedRunnable() {


      @Override
      public void run() {
      }

    });
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, ""){


      @Override
      public void execute() {
        try {
          // The loaded model is stored in the field first and then initialised with the same
          // extras, order and postfix.
          updateModel = IMUpdateGroupNameModel_.getModel_(context, skip_extras, orderBy, postfix, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
          updateModel.modelInit_(skip_extras, orderBy, postfix);
          if (onSuccess!= null) {
            onSuccess.run();
          }
        } catch (final java.lang.Throwable exception_) {
          if (failed_!= null) {
            failed_.onFailed(exception_);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
          }
        }
      }

    });
  }

  private void initFragment() {
  }
  
  /**
   * Example: "" gives the first toast; "   " passes the first check, but trim() yields "", so the
   * second toast appears; " a " is submitted exactly as typed, without trimming.
   */
  public void validateInput() {
    new Runnable() {


    String name;
    String message;


      @Override
      public void run() {
        this.name = GroupNameEditFragment_.this.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
          this.message = "群名称不能为空！";
          ToastActionHolder_ holder_1 = ToastActionHolder_.getInstance_(GroupNameEditFragment_.this.getActivity());
          holder_1.init(message);
          holder_1.build(null);
          holder_1.execute();
        } else if (!TextUtils.isEmpty(name)) {
          if (TextUtils.isEmpty(name.trim())) {
            this.message = "群名称不能全部为空格！";
            ToastActionHolder_ holder_2 = ToastActionHolder_.getInstance_(GroupNameEditFragment_.this.getActivity());
            holder_2.init(message);
            holder_2.build(null);
            holder_2.execute();
          } else {
            GroupNameEditFragment_.this.submit();
          }
        }
      }

    }.run();
  }

  @Override
  public void onLeftMenuClick() {
    // The left toolbar action works as the confirm action: it validates and then submits.
    GroupNameEditFragment_.this.validateInput();
  }
  
  public void submitGroupName() {
    new Runnable() {


    String text;
    Dialog dialog;
    LocalGroupInfoDbModel_ model;


      @Override
      public void run() {
        // The name is captured once and used for both the request and the local save, so edits
        // made later in the field do not change what is stored.
        this.text = GroupNameEditFragment_.this.nameEdit.getText().toString();
        // A new model is built for each submission, replacing any model loaded by getUpdateModel;
        // uid and ticket come from AppGlobals.currentUser, which must already be set.
        GroupNameEditFragment_.this.updateModel = new IMUpdateGroupNameModel_();
        GroupNameEditFragment_.this.updateModel.setUid(AppGlobals.currentUser.getUid());
        GroupNameEditFragment_.this.updateModel.setTicket(AppGlobals.currentUser.getTicket());
        GroupNameEditFragment_.this.updateModel.setChatId(GroupNameEditFragment_.this.chatId);
        GroupNameEditFragment_.this.updateModel.setChatName(text);
        ProgressDialogActionHolder_ holder_1 = ProgressDialogActionHolder_.getInstance_(GroupNameEditFragment_.this.getActivity());
        holder_1.init();
        holder_1.message(GroupNameEditFragment_.this.progressMessage);
        // The request is wired and started only inside this runnable, which the progress dialog
        // action runs.
        holder_1.build(new Runnable() {


          @Override
          public void run() {
            PutModelActionHolder_ holder_2 = PutModelActionHolder_.getInstance_(GroupNameEditFragment_.this.getActivity());
            holder_2.init(GroupNameEditFragment_.this.updateModel);
            holder_2.build(new Runnable() {


              @Override
              public void run() {
                // dialog is read from the outer runnable's field, which is set after build; both
                // the success path and the failure path dismiss it.
                if (dialog!= null) {
                  dialog.dismiss();
                }
                // Response code 1 counts as success; only then are the local row and the IM cache
                // updated and the screen closed.
                if (GroupNameEditFragment_.this.updateModel.getCode() == 1) {
                  // Looks up the local group row by chat_id; executeSingle returns the first
                  // matching row.
                  model = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", chatId).executeSingle();
                  model.setChatName(text);
                  model.save();
                  // Gives RongIM a Group with the new name so its cached group info is refreshed;
                  // the image is taken from the stored row, or is null when that value is empty.
                  RongIM.getInstance().refreshGroupInfoCache(new Group(chatId, model.getChatName(), (!TextUtils.isEmpty(model.getChatImg())?Uri.parse(model.getChatImg()):null)));
                  GroupNameEditFragment_.this.handleBackPressed();
                }
                // The server's message is shown in a toast whether or not the code was 1.
                ToastActionHolder_ holder_1 = ToastActionHolder_.getInstance_(GroupNameEditFragment_.this.getActivity());
                holder_1.init(updateModel.getMsg());
                holder_1.build(null);
                holder_1.execute();
              }

            }, new OnFailedRunnable() {


              @Override
              public void run() {
                if (dialog!= null) {
                  dialog.dismiss();
                }
                ToastActionHolder_ holder_3 = ToastActionHolder_.getInstance_(GroupNameEditFragment_.this.getActivity());
                // Exceptions and null put results end up here and show the generic error string
                // instead of a server message.
                holder_3.init(R.string.toast_error_message);
                holder_3.build(null);
                holder_3.execute();
              }

            });
            // holder_2's done and failed runnables are handed to the background put, so its
            // outcome triggers the callbacks registered above; this wiring happens before execute.
            GroupNameEditFragment_.this.putModelAsync("", "update_group_name", "", holder_2.getDone(), holder_2.getFailed());
            holder_2.execute();
          }

        }, null, null);
        // The dialog is fetched after build and before execute, so the nested callbacks can
        // dismiss it.
        this.dialog = holder_1.dialog();
        holder_1.execute();
      }

    }.run();
  }

  @Override
  public void submit() {
    GroupNameEditFragment_.this.submitGroupName();
  }


  /**
   * Runs putModel_ on updateModel in a background task: a null result reports a RuntimeException
   * to the failure handler, and any other result runs onSuccess; exceptions thrown go to the
   * failure handler.
   */
  void putModelAsync(final String skip_extras, final String orderBy, final String postfix, final Runnable onSuccess, OnFailedRunnable onFailed) {
    // With no handler given, a no-op is used, so failures are then ignored.
    final OnFailedRunnable failed_ = ((onFailed!= null)?onFailed:new OnFailedRunnable() {


      @Override
      public void run() {
      }

    });
    new Runnable() {


      @Override
      public void run() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, ""){


          @Override
          public void execute() {
            try {
              if (updateModel.putModel_(skip_extras, orderBy, postfix) == null) {
                if (failed_!= null) {
                  failed_.onFailed(new RuntimeException("Put operation over field \"updateRemarkModel\" failed"));
                }
              } else {
                if (onSuccess!= null) {
                  onSuccess.run();
                }
              }
            } catch (Throwable exception_) {
              if (failed_!= null) {
                failed_.onFailed(exception_);
              } else {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);
              }
            }
          }

        });
      }

    }.run();
  }

  /**
   * Builder for this fragment, for example newBuilder().withChatId(id).withBean(bean).build(); the
   * collected arguments become the fragment's arguments bundle.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GroupNameEditFragment> {

    @Override
    public GroupNameEditFragment build() {
      GroupNameEditFragment_ fragment_ = new GroupNameEditFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ withBean(IMGroupChatInfoBean bean) {
      args.putSerializable(BEAN_KEY, bean);
      return this;
    }

    public FragmentBuilder_ withChatId(String chatId) {
      args.putString(CHAT_ID_KEY, chatId);
      return this;
    }

  }

}
