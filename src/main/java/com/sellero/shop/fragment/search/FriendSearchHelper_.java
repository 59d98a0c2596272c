/*
 * Runs a user lookup for the friend-search screen. searchFriend builds a fresh IMSearchUserModel_
 * with the typed name and the current user's ticket, shows a progress dialog, then puts the model
 * to the server on a background task. On result code 1 with data, it opens a user-info page
 * carrying the query, a friend flag and the bean as JSON. With no data it shows the view's empty
 * state, any other code toasts the server message, and a failed put toasts a generic error. The
 * userModel field is shared by every path; each search replaces it and every context change clears
 * it.
 */
package com.sellero.shop.fragment.search;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.IMSearchUserModel_;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class FriendSearchHelper_
  extends FriendSearchHelper
{
  /**
   * Context used for the string resource and the action holders; attach replaces it.
   */
  private Context rootContext;
  
  private FriendSearchHelper_(Context context)
  {
    this.rootContext = context;
    loadResources();
  }
  
  public static FriendSearchHelper_ create(Context context)
  {
    return new FriendSearchHelper_(context);
  }
  
  /**
   * Reloads the progress text from the current context and drops any model, so the next
   * getSearchUserModel or search builds a new one.
   */
  private void loadResources()
  {
    Resources resources = this.rootContext.getResources();
    this.progressMessage = resources.getString(R.string.progress_message);
    this.context = this.rootContext;
    this.userModel = null;
  }
  
  public void attach(Context context)
  {
    this.rootContext = context;
    loadResources();
  }
  
  /**
   * Creation runs on a background task, so this call returns whatever userModel holds at that
   * moment, which can still be null.
   */
  public IMSearchUserModel_ getSearchUserModel()
  {
    if (this.userModel == null) {
      initSearchUserModel(this.rootContext, "", "searchUser", "", null, null);
    }
    return this.userModel;
  }
  
  void initSearchUserModel(final Context context, final String prefix, final String operation, final String value, final Runnable done, OnFailedRunnable failed)
  {
    // A no-op handler stands in when none is given, so a failure is handed to it rather than
    // rethrown.
    final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable()
    {
      @Override
      public void run() {}
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // Creation and modelInit_ run off the caller's thread; done is called inside the try, so
          // an exception it throws also goes to onFailed.
          FriendSearchHelper_.this.userModel = IMSearchUserModel_.getModel_(context, prefix, operation, value, Arrays.asList(new Class[] { Annotation.class, ServerModel.class, Model.class }));
          FriendSearchHelper_.this.userModel.modelInit_(prefix, operation, value);
          if (done != null) {
            done.run();
          }
        }
        catch (Throwable throwable)
        {
          if (onFailed != null)
          {
            onFailed.onFailed(throwable);
            return;
          }
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  private void reset() {}
  
  public void searchUser(final String name)
  {
    new Runnable()
    {
      // Fields of the one-shot runnable hold state for the nested callbacks, which run later;
      // progressDialog in particular is only assigned after the callbacks are built.
      Dialog progressDialog;
      IMSearchUserBean data;
      boolean isFriend;
      Gson gson;
      OpenActivityModel model;
      String query = name;
      IMSearchUserModel_ searchModel;
      
      @Override
      public void run()
      {
        // Each search makes a new model and stores it in userModel, because putModel reads that
        // field to know what to send.
        searchModel = new IMSearchUserModel_();
        FriendSearchHelper_.this.userModel = searchModel;
        searchModel.setName(this.query);
        searchModel.setTicket(AppGlobals.currentUser.getTicket());
        ProgressDialogActionHolder_ progressHolder = ProgressDialogActionHolder_.getInstance_(FriendSearchHelper_.this.rootContext);
        progressHolder.init();
        progressHolder.message(FriendSearchHelper_.this.progressMessage);
        // Runs after the progress step; it builds the put holder and starts the background put.
        progressHolder.build(new Runnable()
        {
          @Override
          public void run()
          {
            PutModelActionHolder_ putModelHolder = PutModelActionHolder_.getInstance_(FriendSearchHelper_.this.rootContext);
            putModelHolder.init(searchModel);
            putModelHolder.keepCallingThread();
            putModelHolder.build(new Runnable()
            {
              @Override
              public void run()
              {
                boolean friend = false;
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                // Code 1 is the only success case; any other code falls through to a toast of the
                // server message.
                if (searchModel.getCode() == 1)
                {
                  data = searchModel.getData();
                  if (data == null)
                  {
                    FriendSearchHelper_.this.view.setEmptyVisibility(View.VISIBLE);
                    return;
                  }
                  // Any nonzero is_friend counts as a friend; for example, 2 gives true.
                  if (data.getIs_friend() != 0) {
                    friend = true;
                  }
                  isFriend = friend;
                  gson = new Gson();
                  UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(FriendSearchHelper_.this.rootContext);
                  uiThreadHolder.init();
                  uiThreadHolder.build(new Runnable()
                  {
                    @Override
                    public void run()
                    {
                      // For the query a b and a friend result, the parameters read
                      // uid=a%20b&isFriend=true&data= followed by the encoded JSON of the bean.
                      // Uri.encode keeps spaces and ampersands in the name or JSON from splitting
                      // the parameters.
                      model = new OpenActivityModel("bwsc://im_user_info?uid=" + Uri.encode(query) + "&isFriend=" + isFriend + "&data=" + Uri.encode(gson.toJson(data)));
                      HybridJumper.openActivity(FriendSearchHelper_.this.context, model);
                    }
                  });
                  uiThreadHolder.execute();
                  return;
                }
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(FriendSearchHelper_.this.rootContext);
                toastHolder.init(searchModel.getMsg());
                toastHolder.build(null);
                toastHolder.execute();
              }
            }, new OnFailedRunnable()
            {
              @Override
              public void run()
              {
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(FriendSearchHelper_.this.rootContext);
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(null);
                toastHolder.execute();
              }
            });
            // The holder's done and failed callbacks are handed to putModel, so the background put
            // ends by running the success or failure block above.
            FriendSearchHelper_.this.putModel("", "searchUser", "", putModelHolder.getDone(), putModelHolder.getFailed());
            putModelHolder.execute();
          }
        }, null, null);
        // Captured after build and before execute, so the callbacks, which run later, can dismiss
        // the dialog.
        this.progressDialog = progressHolder.dialog();
        progressHolder.execute();
      }
    }.run();
  }
  
  @Override
  public void searchFriend(String name)
  {
    searchUser(name);
  }
  
  /**
   * Reads userModel when the background task runs, not when this is called. A null result from
   * putModel_ is reported to onFailed as a RuntimeException, and done runs only for a non-null
   * result.
   */
  void putModel(final String prefix, final String operation, final String value, final Runnable done, OnFailedRunnable failed)
  {
    final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable()
    {
      @Override
      public void run() {}
    };
    new Runnable()
    {
      @Override
      public void run()
      {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
          @Override
          public void execute()
          {
            try
            {
              if (FriendSearchHelper_.this.userModel.putModel_(prefix, operation, value) == null)
              {
                if (onFailed != null) {
                  onFailed.onFailed(new RuntimeException("Put operation over field \"searchUserModel\" failed"));
                }
              }
              else if (done != null)
              {
                done.run();
              }
            }
            catch (Throwable throwable)
            {
              if (onFailed != null)
              {
                onFailed.onFailed(throwable);
                return;
              }
              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
          }
        });
      }
    }.run();
  }
}
