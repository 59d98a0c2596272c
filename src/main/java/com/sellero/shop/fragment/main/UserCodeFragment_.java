/*
 * UserCodeFragment_ supplies UserCodeFragment with its title argument, strings and views, and runs
 * its user-code load and its share on background threads. onCreate registers for view binding,
 * reads the title and strings, and resets codeModel to null. onViewCreated binds four views and
 * calls initMenu. loadUserCode loads the model on the background executor; on success it shows the
 * code when the server code is 1 and otherwise shows the model's message in a toast. A left-menu
 * click calls requestCode, which shows a progress dialog while shareCode runs in the background;
 * loadCode and showCode do nothing unless a view exists.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.MainUserCodeModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registers the fragment with the router under the name "main_user_code".
 */
@com.github.mzule.activityrouter.annotation.Router("main_user_code")
public final class UserCodeFragment_
  extends UserCodeFragment
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  /**
   * The builder and readTitleArgument use the literal "title" rather than this constant, so the
   * three must stay equal.
   */
  public static final String TITLE_KEY = "title";
  private View rootView;
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
  /**
   * Starts as true, so loadCode and showCode are no-ops before the first onCreateView; volatile
   * makes each write visible to any thread that later calls them.
   */
  private volatile boolean viewDestroyed = true;
  
  
  public void onCreate(Bundle savedInstanceState)
  {
    // make this fragment's notifier current while it is being set up, then restore the previous one
    org.androidannotations.api.view.OnViewChangedNotifier localViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    
    initResources(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(localViewNotifier);
  }
  
  public View findViewById(int id)
  {
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_main_user_code_layout, container, false);
    }
    // Cleared only once a root view exists.
    this.viewDestroyed = false;
    return this.rootView;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    this.toolbar = null;
    this.qrCodeView = null;
    this.shareHint = null;
    this.shareArea = null;
    // Set last, so any later loadCode or showCode call does nothing until a new view is created.
    this.viewDestroyed = true;
  }
  
  private void initResources(Bundle savedInstanceState)
  {
    Resources resources = getActivity().getResources();
    
    // register for the callback once the views are available
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    readTitleArgument();
    this.loadErrorMessage = resources.getString(R.string.toast_error_message);
    this.progressMessage = resources.getString(R.string.progress_message);
    // Resetting codeModel on each onCreate makes the next getModel call start a fresh load.
    this.codeModel = null;
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    this.toolbar = ((Toolbar)hasViews.findViewById(R.id.toolbar));
    this.qrCodeView = ((ImageView)hasViews.findViewById(R.id.iv_code));
    this.shareHint = ((TextView)hasViews.findViewById(R.id.tv_code));
    this.shareArea = hasViews.findViewById(R.id.arl_user_code);
    
    // Called only after all four view fields are assigned.
    initMenu();
  }
  
  private void readTitleArgument()
  {
    Bundle args = getArguments();
    // Without a Bundle or a "title" key, title keeps its value.
    if ((args != null) && (args.containsKey("title"))) {
      this.title = args.getString("title");
    }
  }
  
  void loadCode()
  {
    if (!this.viewDestroyed) {
      loadUserCode();
    }
  }
  
  void showCode()
  {
    if (!this.viewDestroyed) {
      super.showCode();
    }
  }
  
  public MainUserCodeModel_ getModel()
  {
    // The load only assigns codeModel inside the background task, so the call that starts it
    // returns the old value, which is null; a later call after the task has finished returns the
    // model.
    if (this.codeModel == null) {
      // With a uid of 42, orderBy is "uid=42", the tag is "user_code" and the criteria are empty.
      loadModel(getActivity(), "uid=" + this.uid, "user_code", "", null, null);
    }
    return this. codeModel;
  }
  
  void loadModel(Context context, String orderBy, String tag, String criteria, Runnable loaded, OnFailedRunnable failed)
  {
    final Runnable done = loaded;
    // When no failure callback is given, a no-op stands in for it, so errors from that load are
    // dropped without notice.
    final OnFailedRunnable failedCallback = failed != null ? failed : new OnFailedRunnable()
    {
      public void run() {}
    };
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          
          // Runs on the executor thread, and codeModel is assigned and initialised before done is
          // called.
          codeModel = MainUserCodeModel_.getModel_(context, orderBy, tag, criteria, Arrays.asList(new Class[] { Annotation.class, Model.class, ServerModel.class }));
          codeModel.modelInit_(orderBy, tag, criteria);
          if (done != null) {
            done.run();
          }
        }
        catch (Throwable $e)
        {
          if (failedCallback != null) {
            failedCallback.onFailed($e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), $e);
          }
        }
      }
    });
  }
  
  void shareCode()
  {
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          // Runs the superclass's share on the executor thread; an exception goes to the default
          // uncaught-exception handler.
          UserCodeFragment_.super.shareCode();
        }
        catch (Throwable $e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), $e);
        }
      }
    });
  }
  
  private void onLoaded() {}
  
  public void requestCode()
  {
    // Proceeds only when a model is loaded, its code URL is not empty and no share has started;
    // setting sharing first stops a second click from starting another.
    if ((this.codeModel != null) && (!TextUtils.isEmpty(this.codeModel.getCodeUrl())) && (!sharing))
    {
      sharing = true;
      
      ProgressDialogActionHolder_ progressHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
      progressHolder.init();
      progressHolder.message(progressMessage);
      // This local Runnable is distinct from the sharing flag set just above.
      Runnable sharing = new Runnable()
      {
        public void run()
        {
          UserCodeFragment_.this.shareCode();
        }
      };
      progressHolder.build(sharing, null, null);
      this.progressDialog = progressHolder.dialog();
      
      // Runs after the dialog reference is stored, so progressDialog is already set when shareCode
      // starts.
      progressHolder.execute();
    }
  }
  
  public void onLeftMenuClick()
  {
    requestCode();
  }
  
  public void loadUserCode()
  {
    LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(getActivity());
    // Given the current codeModel, which is still null before the first load completes.
    loadHolder.init(this.codeModel);
    
    Runnable done = new Runnable()
    {
      public void run()
      {
        // A code of 1 counts as success; any other value shows the server's message in a toast.
        if (codeModel.getCode() == 1)
        {
          UserCodeFragment_.this.showCode();
        }
        else
        {
          ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
          toastHolder.init(codeModel.getMsg());
          toastHolder.build(null);
          toastHolder.execute();
        }
      }
    };
    OnFailedRunnable failed = new OnFailedRunnable()
    {
      public void run()
      {
        ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
        toastHolder.init(loadErrorMessage);
        toastHolder.build(null);
        toastHolder.execute();
      }
    };
    loadHolder.build(done, failed);
    
    // Passing the holder's done and failed routes the background result through the holder to the
    // two callbacks built above.
    loadModel(getActivity(), "uid=" + uid, "user_code", "", loadHolder.getDone(), loadHolder.getFailed());
    
    loadHolder.execute();
  }
  
  public static class FragmentBuilder_
    extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, UserCodeFragment>
  {
    public FragmentBuilder_ withTitle(String title)
    {
      args.putString("title", title);
      return this;
    }
    
    public UserCodeFragment build()
    {
      // Always returns a UserCodeFragment_, so the title and view steps above run for every built
      // fragment.
      UserCodeFragment fragment = new UserCodeFragment_();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
