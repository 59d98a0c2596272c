/*
 * Shows and posts comments for one video. The builder passes the video id in the arguments, and
 * onCreate reads it and registers view binding. onViewCreated then binds the views, wires the send
 * button and calls setupViews. Loading and posting run on BackgroundExecutor, and their callbacks
 * come back through overrides that repost to the UI thread and skip the work once viewDestroyed is
 * set. Posting checks login and input, shows a progress dialog, puts a fresh model, then toasts
 * the server message and refreshes on success codes.
 */
package com.sellero.shop.fragment.headlines;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HeadLinesCommentAdapter_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.HeadLinesCommentListModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@Router("headlines_comment")
public final class HeadLinesCommentFragment_ extends HeadLinesCommentFragment
    implements HasViews,
    OnViewChangedListener {

  public static final String TAG = "";

  private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

  private View rootView;
  private TextView sendTextView;
  /**
   * Starts true, so UI callbacks that arrive before onCreateView or after onDestroyView skip their
   * work.
   */
  private volatile boolean viewDestroyed = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registerOnViewChangedListener call inside initFields land on
    // bindingHelper; the previous notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Views are looked up only in rootView, so before onCreateView or after onDestroyView every
    // lookup returns null.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the superclass wins; the default layout is inflated only when it returns
    // null.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_headlines_comment_layout, container, false);
    }
    viewDestroyed = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The references are dropped once the view is gone, and viewDestroyed then blocks callbacks
    // that were already posted.
    rootView = null;
    if (toolbar != null) toolbar = null;
    if (swipeRefresh != null) swipeRefresh = null;
    if (recyclerView != null) recyclerView = null;
    if (emptyView != null) emptyView = null;
    if (commentInput != null) commentInput = null;
    if (sendButton != null) sendButton = null;

    viewDestroyed = true;
  }

  private void initFields(Bundle savedInstanceState) {
    // Runs from onCreate, while the fragment is attached, so getActivity returns the activity
    // here.
    Resources resources_ = this.getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    loadArguments();
    progressMessage = resources_.getString(R.string.progress_message);
    adapter = HeadLinesCommentAdapter_.newInstance(this.getActivity());
    // Both models start null, so the first getter call on each starts a background load.
    commentListModel = null;
    postCommentModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged with this fragment as the view source, which assigns the view fields.
    bindingHelper.notifyViewChanged(this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    swipeRefresh = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
    recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
    emptyView = hasViews.findViewById(R.id.emptyView);
    commentInput = (EditText) hasViews.findViewById(R.id.etMessage);
    sendButton = (TextView) hasViews.findViewById(R.id.tvSend);

    // The click listener is set only when the layout contains the send view.
    if (sendButton != null) {
      sendTextView = sendButton;
      sendTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HeadLinesCommentFragment_.this.onSendClicked();
        }
      });
    }
    // Runs only after all six view fields have been assigned.
    setupViews();
  }

  private void loadArguments() {
    Bundle args = this.getArguments();
    if (args != null) {
      // The key matches the one FragmentBuilder_.setVideoId writes; without that argument videoId
      // keeps its field default.
      if (args.containsKey("")) {
        videoId = args.getString("");
      }
    }
  }

  @Override
  void onCommentPosted() {
    // Background tasks call this, so the zero-delay repost lets showPostResult touch views on the
    // UI thread; the viewDestroyed check skips it once the view is gone.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if(!viewDestroyed) {
          HeadLinesCommentFragment_.this.showPostResult();
        }
      }
    }, 0L);
  }

  @Override
  void onCommentsLoaded() {
    // Same repost as onCommentPosted, so the superclass handler runs on the UI thread and only
    // while the view exists.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if(!viewDestroyed) {
          HeadLinesCommentFragment_.super.onCommentsLoaded();
        }
      }
    }, 0L);
  }

  @Override
  void onLoadFinished() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if(!viewDestroyed) {
          HeadLinesCommentFragment_.super.onLoadFinished();
        }
      }
    }, 0L);
  }

  public HeadLinesCommentListModel_ getCommentListModel() {
    if(commentListModel == null) {
      // Query example: videoId 42 and page 2 give "42&page=2" followed by uidParam. The first call
      // returns null, because the load assigns the field later on a background thread.
      loadCommentListModel(this.getActivity(), "" + videoId + "&page=" + page + uidParam, "commentList", "", null, null);
    }
    return commentListModel;
  }

  void loadCommentListModel(final Context context_, final String query, final String orderBy, final String extra, final Runnable Done, OnFailedRunnable Failed) {
    // Fallback handler, so the failure path always has a handler to call.
    final OnFailedRunnable $Failed = Failed != null ? Failed : new OnFailedRunnable() {
      @Override
      public void run() {

      }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // Done and Failed run on this background thread; the onCommentsLoaded and onLoadFinished
          // overrides move that work to the UI thread.
          commentListModel = HeadLinesCommentListModel_.getModel_(context_, query, orderBy, extra, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class}));
          commentListModel.modelInit_(query, orderBy, extra);
          if(Done != null) {
            Done.run();
          }
        } catch(java.lang.Throwable $t) {
          if($Failed != null) {
            $Failed.onFailed($t);
          } else {
            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), $t);
          }
        }
      }
    });
  }

  public NoDataModel_ getPostCommentModel() {
    if(postCommentModel == null) {
      // As with getCommentListModel, a null model starts a load and this call still returns null.
      loadPostCommentModel(this.getActivity(), "", "videoComment", "", null, null);
    }
    return postCommentModel;
  }

  void loadPostCommentModel(final Context context_, final String query, final String orderBy, final String extra, final Runnable Done, OnFailedRunnable Failed) {
    final OnFailedRunnable $Failed = Failed != null ? Failed : new OnFailedRunnable() {
      @Override
      public void run() {

      }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          postCommentModel = NoDataModel_.getModel_(context_, query, orderBy, extra, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class}));
          postCommentModel.modelInit_(query, orderBy, extra);
          if(Done != null) {
            Done.run();
          }
        } catch(java.lang.Throwable $t) {
          if($Failed != null) {
            $Failed.onFailed($t);
          } else {
            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), $t);
          }
        }
      }
    });
  }

  @SuppressWarnings("unused")
  private void emptyHook() {
  }

  public void sendComment() {
    new Runnable() {
      
      private OpenActivityModel model;
      private String comment;
      private String toastTextViewAction;

      @Override
      public void run() {
        // A null current user means nobody is logged in, so the login route opens instead of a
        // post.
        if(AppGlobals.currentUser == null) {
          model = new OpenActivityModel("bwsc://user_login");
          HybridJumper.openActivity(HeadLinesCommentFragment_.this.getContext(), model);
        } else {
          comment = commentInput.getText().toString();
          // TextUtils.isEmpty is true only for zero length, so empty input just toasts while
          // whitespace-only text such as " " is posted.
          if(TextUtils.isEmpty(comment)) {
            toastTextViewAction = "";
            ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
            toastActionHolder_.init(toastTextViewAction);
            toastActionHolder_.build(null);
            toastActionHolder_.execute();
          } else {
            HeadLinesCommentFragment_.this.postComment(comment);
          }
        }
      }
      
    }.run();
  }

  @Override
  public void onSendClicked() {
    // Wired to the send button in onViewChanged.
    sendComment();
  }

  public void loadCommentsWithActions() {
    // The action's done and failed handlers are handed to loadCommentListModel, which starts the
    // background load before the action's own execute.
    com.ixrilix.declex.action.builtin.LoadModelActionHolder_ action__loadCommentListModel_ = LoadModelActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
    action__loadCommentListModel_.init(commentListModel);
    action__loadCommentListModel_.build(new Runnable() {
      @Override
      public void run() {
        // Both methods repost to the UI thread, so this work lands there even though the load
        // finishes in the background.
        HeadLinesCommentFragment_.this.onCommentsLoaded();
        HeadLinesCommentFragment_.this.onLoadFinished();
      }
    }, new OnFailedRunnable() {
      @Override
      public void run() {
        ToastActionHolder_ action__toast_ = ToastActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
        action__toast_.init(R.string.toast_error_message);
        // On failure onLoadFinished is chained after the toast, so the loading state still ends.
        action__toast_.build(new Runnable() {
          @Override
          public void run() {
            HeadLinesCommentFragment_.this.onLoadFinished();
          }
        });
        action__toast_.execute();
      }
    });
    loadCommentListModel(this.getActivity(), "" + videoId + "&page=" + page + uidParam, "commentList", "", action__loadCommentListModel_.getDone(), action__loadCommentListModel_.getFailed());
    action__loadCommentListModel_.execute();
  }

  @Override
  public void loadComments() {
    // Loading goes through the action chain, so a failed load shows the error toast.
    loadCommentsWithActions();
  }

  public void submitComment(final String comment) {
    new Runnable() {
      private String commentText = comment;
      private Dialog dialog;

      @Override
      public void run() {
        // The put happens inside the dialog action's build runnable.
        com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_ action_$ProgressDialog_ = ProgressDialogActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
        action_$ProgressDialog_.init();
        action_$ProgressDialog_.message(progressMessage);
        action_$ProgressDialog_.build(new Runnable() {
          @Override
          public void run() {
            // Each post builds a fresh model, so any earlier server reply is dropped.
            // AppGlobals.currentUser must be non-null here, which sendComment checks before it
            // calls postComment.
            postCommentModel = new NoDataModel_();
            postCommentModel.setVid(videoId);
            postCommentModel.setContent(commentText);
            postCommentModel.setUid(AppGlobals.currentUser.getUid());
            postCommentModel.setTicket(AppGlobals.currentUser.getTicket());
            PutModelActionHolder_ action__putPostCommentModel_ = PutModelActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
            action__putPostCommentModel_.init(postCommentModel);
            action__putPostCommentModel_.build(new Runnable() {
              @Override
              public void run() {
                // dialog is read when this callback runs, by which time it holds the dialog
                // captured after build.
                if (dialog != null) {
                  dialog.dismiss();
                }
                HeadLinesCommentFragment_.this.onCommentPosted();
              }
            }, new OnFailedRunnable() {
              @Override
              public void run() {
                // On failure the error toast is shown and the dialog is dismissed only in the
                // toast's build runnable.
                ToastActionHolder_ action__toast_ = ToastActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
                action__toast_.init(R.string.toast_error_message);
                action__toast_.build(new Runnable() {
                  @Override
                  public void run() {
                    if (dialog != null) {
                      dialog.dismiss();
                    }
                  }
                });
                action__toast_.execute();
              }
            });
            putPostCommentModel("", "videoComment", "", action__putPostCommentModel_.getDone(), action__putPostCommentModel_.getFailed());
            action__putPostCommentModel_.execute();
          }
        }, null, null);
        // Captured before execute so both put callbacks can dismiss it.
        dialog = action_$ProgressDialog_.dialog();
        action_$ProgressDialog_.execute();
      }

      
    }.run();
  }

  @Override
  public void postComment(final String comment) {
    // Routed to submitComment, which shows the progress dialog before putting.
    submitComment(comment);
  }

  void putPostCommentModel(final String query, final String orderBy, final String extra, final Runnable Done, OnFailedRunnable Failed) {
    final OnFailedRunnable $Failed = Failed != null ? Failed : new OnFailedRunnable() {
      @Override
      public void run() {

      }
    };
    // Run immediately; only the BackgroundExecutor task leaves the calling thread.
    new Runnable() {
      @Override
      public void run() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
          @Override
          public void execute() {
            try {
              // When putModel_ returns null, the failed handler gets a RuntimeException naming the
              // field, so the user sees the error toast.
              if(postCommentModel.putModel_(query, orderBy, extra) == null) {
                if($Failed != null) {
                  $Failed.onFailed(new java.lang.RuntimeException("Put operation over field \"videoCommentModel\" failed"));
                }
              } else if(Done != null) {
                Done.run();
              }
            } catch(java.lang.Throwable $t) {
              if($Failed != null) {
                $Failed.onFailed($t);
              } else {
                java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), $t);
              }
            }
          }
        });
      }
    }.run();
  }

  public void showPostResult() {
    ToastActionHolder_ action__toast_ = ToastActionHolder_.getInstance_(HeadLinesCommentFragment_.this.getActivity());
    // The server message is shown whatever the code.
    action__toast_.init(postCommentModel.getMsg());
    action__toast_.build(new Runnable() {
      @Override
      public void run() {
        // Codes 10 and 1 count as success: the input is cleared and the list refreshes. Any other
        // code only shows the toast.
        if (postCommentModel.getCode() == 10 || postCommentModel.getCode() == 1) {
          //清空评论框
          commentInput.setText("");
          swipeRefresh.autoRefresh();
        }
      }
    });
    action__toast_.execute();
  }

  
  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
    @Override
    public Object build() {
      return createFragment();
    }

    public HeadLinesCommentFragment createFragment() {
      HeadLinesCommentFragment_ fragment_ = new HeadLinesCommentFragment_();
      // args carries what setVideoId stored, which loadArguments reads in onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ setVideoId(String videoId) {
      // Same key that loadArguments checks.
      args.putString("", videoId);
      return this;
    }

  }
}
