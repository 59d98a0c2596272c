/*
 * Runs the write-comment screen for WriteCommentFragment. It reads nine string arguments, binds
 * the product thumbnail, rating bar, text input, tag and picture grids and two click targets, and
 * works through four server models. Tags load behind a progress dialog and show as checkboxes that
 * keep selectedTagIds in step. On submit the text is checked, then either the comment is saved
 * directly or image upload starts behind a dialog. Saving sends a fresh SaveCommentModel_ with the
 * uploaded image ids and tag parameters, and on success posts a sticky refresh event and goes
 * back. Each request runs on a background thread and reports through done and failed runnables.
 */
package com.sellero.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.CommentTagsModel_;
import com.sellero.shop.rpc.SaveCommentModel_;
import com.sellero.shop.rpc.UploadCommentModel_;
import com.sellero.shop.rpc.bean.CommentTagBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

/**
 * Registers the fragment under the route write_comment.
 */
@Router("write_comment")
public final class WriteCommentFragment_ extends WriteCommentFragment implements HasViews, OnViewChangedListener {

  /**
   * Argument keys shared by readArguments and FragmentBuilder_. Some keys differ from the fields
   * they fill: img_url fills imgUrl, order_sn fills orderSn and replycomment_id fills
   * replyCommentId.
   */
  public static final String KEY_TITLE = "title";
  public static final String KEY_IMG_URL = "img_url";
  public static final String KEY_NAME = "name";
  public static final String KEY_ORDER_SN = "order_sn";
  public static final String KEY_REPLY_COMMENT_ID = "replycomment_id";
  public static final String KEY_COMMENT_ID = "comment_id";
  public static final String KEY_POS = "pos";
  public static final String KEY_ACTIVITY_TYPE = "activityType";
  public static final String KEY_G_ID = "g_id";
  private View contentView;
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While super.onCreate runs, lifecycleHelper is the active notifier, so the listener
    // registered in init_ attaches to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups made then find nothing.
    return (contentView == null ? null : contentView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the superclass wins; the comment layout is inflated only when the
    // superclass returns null.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_comment_write_layout, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears every bound view so the destroyed hierarchy is not held; onViewChanged fills them
    // again for the next view.
    contentView = null;
    toolbar = null;
    thumbnail = null;
    hintView = null;
    tipView = null;
    countView = null;
    labelView = null;
    ratingBar = null;
    commentInput = null;
    picGrid = null;
    tagLayout = null;
    picLayout = null;
    addPicButton = null;
  }

  private void init_(Bundle savedInstanceState) {
    // getActivity() must be non-null here, since the resources are read through it.
    Resources resources_ = this.getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
    // The three strings are loaded on each onCreate; emptyHint comes from the save-progress string
    // resource.
    progressMessage = resources_.getString(R.string.progress_message);
    emptyHint = resources_.getString(R.string.progress_message_save);
    failMessage = resources_.getString(R.string.comment_failure);
    // All four models start null, so each getter below starts a new request on its first call.
    commentTagsModel = null;
    uploadPicModel = null;
    saveCommentModel = null;
    uploadImgModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleHelper.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ openBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    thumbnail = (ImageView) hasViews.findViewById(R.id.list_coment_im_goods);
    hintView = (TextView) hasViews.findViewById(R.id.list_coment_name);
    tipView = (TextView) hasViews.findViewById(R.id.list_comment_tv_show);
    countView = (TextView) hasViews.findViewById(R.id.tv_feedback_restnum);
    labelView = (TextView) hasViews.findViewById(R.id.write_comment_publish);
    ratingBar = (XLHRatingBar) hasViews.findViewById(R.id.list_comment_ratingbar);
    commentInput = (EditText) hasViews.findViewById(R.id.write_comment_body);
    picGrid = (GridView) hasViews.findViewById(R.id.noScrollgridview);
    tagLayout = (RectangleGridLayout) hasViews.findViewById(R.id.comment_tags_gridlayout);
    picLayout = (RectangleGridLayout) hasViews.findViewById(R.id.gridlayout_pic);
    addPicButton = (ImageView) hasViews.findViewById(R.id.imagebutton_comment_camara);

    // addPicButton leads to onAddPhotoClicked and labelView to onSubmitClicked; a missing view
    // simply gets no listener.
    if (addPicButton != null) {
      addPicButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WriteCommentFragment_.this.onAddPhotoClicked();
        }
      });
    }

    if (labelView != null) {
      labelView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WriteCommentFragment_.this.onSubmitClicked();
        }
      });
    }

    // The comment body is fetched again as a TextView only to attach a watcher, whose
    // afterTextChanged hands the full text to updateRemainingCount after every edit.
    TextView writeCommentBody = (TextView) hasViews.findViewById(R.id.write_comment_body);
    if (writeCommentBody != null) {
      writeCommentBody.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          updateRemainingCount(s);
        }
      });
    }
    // initViews runs last, after all views and listeners are in place.
    initViews();
  }

  /**
   * 从Fragment参数中读取父类声明的字段
   */
  private void readArguments() {
    // Only keys that are present overwrite their fields, so a missing key keeps the field's
    // current value, while a key stored with a null value sets the field to null.
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey(KEY_TITLE)) {
        title = args_.getString(KEY_TITLE);
      }
      if (args_.containsKey(KEY_IMG_URL)) {
        imgUrl = args_.getString(KEY_IMG_URL);
      }
      if (args_.containsKey(KEY_NAME)) {
        name = args_.getString(KEY_NAME);
      }
      if (args_.containsKey(KEY_ORDER_SN)) {
        orderSn = args_.getString(KEY_ORDER_SN);
      }
      if (args_.containsKey(KEY_REPLY_COMMENT_ID)) {
        replyCommentId = args_.getString(KEY_REPLY_COMMENT_ID);
      }
      if (args_.containsKey(KEY_COMMENT_ID)) {
        commentId = args_.getString(KEY_COMMENT_ID);
      }
      if (args_.containsKey(KEY_POS)) {
        pos = args_.getString(KEY_POS);
      }
      if (args_.containsKey(KEY_ACTIVITY_TYPE)) {
        activityType = args_.getString(KEY_ACTIVITY_TYPE);
      }
      if (args_.containsKey(KEY_G_ID)) {
        g_id = args_.getString(KEY_G_ID);
      }
    }
  }

  /**
   * 请求网络，Tags标签数据
   */
  public CommentTagsModel_ getCommentTagsModel() {
    // Returns null on the first call while the request runs in the background. With g_id 12 and
    // uid 5 the query is g_id=12&uid=5&page=1.
    if(commentTagsModel == null) {
      initCommentTagsModel(getActivity(), "g_id=" + g_id + "&uid=" + uid + "&page=1","commenttags", "", null, null);
    }
    return commentTagsModel;
  }

  void initCommentTagsModel(final Context context, final String query, final String modelName, final String extra, final Runnable done, final OnFailedRunnable failedRun) {
    // A null failure runnable becomes an empty one, so errors go to that no-op rather than to the
    // default uncaught-exception handler.
    final OnFailedRunnable failed = failedRun != null? failedRun: new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    // Runs with an empty id, zero delay and an empty serial.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          // The field is assigned on the background thread before modelInit_ runs, and done runs
          // only after both.
          commentTagsModel = CommentTagsModel_.getModel_(context, query, modelName, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));

          commentTagsModel.modelInit_(query, modelName, extra);



          if (done != null) {
            done.run();
          }
        } catch (Throwable throwable) {
          if (failed != null) {
            failed.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }

  public UploadCommentModel_ getUploadCommentModel() {
    if(uploadPicModel == null) {
      // Empty query; only the model name uploadCommentPic sets this request apart.
      initUploadCommentModel(getActivity(), "", "uploadCommentPic", "", null, null);
    }
    return uploadPicModel;
  }

  void initUploadCommentModel(final Context context, final String query, final String modelName, final String extra, Runnable done, OnFailedRunnable failedRun) {
    final OnFailedRunnable failed = failedRun != null? failedRun: new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          uploadPicModel = UploadCommentModel_.getModel_(context, query, modelName, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          uploadPicModel.modelInit_(query, modelName, extra);
          if (done != null) {
            done.run();
          }
        } catch (Throwable throwable) {
          if (failed != null) {
            failed.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }

  public SaveCommentModel_ getSaveCommentModel() {
    if(saveCommentModel == null) {
      // stringBuilder must be non-null here; its text at call time becomes the query.
      initSaveCommentModel(getActivity(), "" + stringBuilder.toString(),"savecomment", "", null, null);
    }
    return saveCommentModel;
  }

  void initSaveCommentModel(final Context context, final String query, final String modelName, final String extra, Runnable done, OnFailedRunnable failedRun) {
    final OnFailedRunnable failed = failedRun != null? failedRun: new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          saveCommentModel = SaveCommentModel_.getModel_(context, query, modelName, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          saveCommentModel.modelInit_(query, modelName, extra);
          if (done != null) {
            done.run();
          }
        } catch (Throwable throwable) {
          if (failed != null) {
            failed.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }

  public UploadCommentModel_ getRemoveCommentPicModel() {
    if(uploadImgModel == null) {
      // The removal request reuses UploadCommentModel_, with the model name removeCommmentPic
      // passed exactly as spelled.
      initRemoveCommentPicModel(getActivity(), "", "removeCommmentPic", "", null, null);
    }
    return uploadImgModel;
  }

  void initRemoveCommentPicModel(final Context context, final String query, final String modelName, final String extra, Runnable done, OnFailedRunnable failedRun) {
    final OnFailedRunnable failed = failedRun != null? failedRun: new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          uploadImgModel = UploadCommentModel_.getModel_(context, query, modelName, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          uploadImgModel.modelInit_(query, modelName, extra);
          if (done != null) {
            done.run();
          }
        } catch (Throwable throwable) {
          if (failed != null) {
            failed.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }

  private void clearPending() {

  }

  /**
   * Fluent builder used by the action holder; each with method stores one string argument under
   * its key constant.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_,WriteCommentFragment> {

    @Override
    public WriteCommentFragment build() {
      WriteCommentFragment_ fragment_ = new WriteCommentFragment_();
      // The new fragment receives this builder's args bundle, which readArguments unpacks in
      // onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ withTitle(String title) {
      args.putString(KEY_TITLE, title);
      return this;
    }

    public FragmentBuilder_ withImgUrl(String imgUrl) {
      args.putString(KEY_IMG_URL, imgUrl);
      return this;
    }

    public FragmentBuilder_ withName(String name) {
      args.putString(KEY_NAME, name);
      return this;
    }

    public FragmentBuilder_ withOrderSn(String orderSn) {
      args.putString(KEY_ORDER_SN, orderSn);
      return this;
    }

    public FragmentBuilder_ withReplyCommentId(String replyCommentId) {
      args.putString(KEY_REPLY_COMMENT_ID, replyCommentId);
      return this;
    }

    public FragmentBuilder_ withCommentId(String commentId) {
      args.putString(KEY_COMMENT_ID, commentId);
      return this;
    }

    public FragmentBuilder_ withPos(String pos) {
      args.putString(KEY_POS, pos);
      return this;
    }

    public FragmentBuilder_ withActivityType(String activityType) {
      args.putString(KEY_ACTIVITY_TYPE, activityType);
      return this;
    }

    public FragmentBuilder_ withGId(String gId) {
      args.putString(KEY_G_ID, gId);
      return this;
    }
  }

  /**
   * Shows a progress dialog, and from its start callback loads the comment tags through a
   * LoadModel holder; both outcomes close the dialog.
   */
  public void loadCommentTags2(){

    Runnable action_ = new Runnable() {
      // These fields live on the runnable so the nested success and failure callbacks share the
      // same dialog and tag list.
      private Dialog dialog;
      private List<CommentTagBean> tagBeans;

      @Override
      public void run() {
        //初始化对话框
        ProgressDialogActionHolder_ action  = ProgressDialogActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
        action.init();
        action.message(progressMessage);
        action.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ loadModelAction_ = LoadModelActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
            // The holder gets the commentTagsModel value as it is now; initCommentTagsModel below
            // assigns the field again on the background thread.
            loadModelAction_.init(commentTagsModel);
            loadModelAction_.build(new Runnable() {
              @Override
              public void run() {
                if (dialog != null) {
                  dialog.dismiss();
                }
                // A code of 1 is success; any other code only closes the dialog and leaves the tag
                // grid as it was.
                int code = commentTagsModel.getCode();
                if (code == 1) {
                  tagBeans = commentTagsModel.getData();
                  // Tags are laid out only when the list is non-empty and both the layout and the
                  // activity still exist, so a result that arrives after the view is gone is
                  // dropped.
                  if (tagBeans != null && !tagBeans.isEmpty() && tagLayout != null && getActivity() != null) {
                    tagLayout.setItems(tagBeans, new RectangleGridLayout.DefaultItemViewCreator<CommentTagBean>() {

                      @Override
                      public View createView(final CommentTagBean item) {
                        // Each tag gets its own inflated item view, with the CheckBox labelled by
                        // the tag text.
                        View view = getActivity().getLayoutInflater().inflate(R.layout.view_item_comment_tags, null);
                        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.text);
                        checkBox.setText(item.getTags());
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                          @Override
                          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking a box adds its tag id and unchecking removes it, so
                            // selectedTagIds follows the checked boxes; saveComment2 later turns
                            // these ids into tags[] parameters.
                            if (!checkBox.isChecked()) {
                              selectedTagIds.remove(item.getId());
                            } else {
                              selectedTagIds.add(item.getId());
                            }
                          }
                        });
                        return view;
                      }
                    });
                  }
                }
              }
            }, new OnFailedRunnable() {
              @Override
              public void run() {
                // On failure an error toast is shown, and the dialog is closed when that toast
                // action completes.
                ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                action_.init(R.string.toast_error_message);
                action_.build(new Runnable() {
                  @Override
                  public void run() {
                    if (dialog != null) {
                      dialog.dismiss();
                    }
                  }
                });
                action_.execute();
              }
            });
            // The holder's done and failed runnables go to the request, so completing the
            // background load drives the callbacks above; execute then runs the holder.
            initCommentTagsModel(WriteCommentFragment_.this.getActivity(), "g_id=" + g_id + "&uid=" + uid + "&page=1", "commenttags", "", loadModelAction_.getDone(), loadModelAction_.getFailed());
            loadModelAction_.execute();
          }
        }, null, null);
        // The dialog is taken before execute, so it is already stored when the nested callbacks
        // need to dismiss it.
        dialog = action.dialog();
        action.execute();

      }
    };
    action_.run();
  }

  @Override
  public void loadCommentTags() {
    loadCommentTags2();
  }

  public void submitComment() {
    // The whole submit is skipped while DisplayUtils.isFastClick(1000) returns true.
    if (!DisplayUtils.isFastClick(1000)) {
      String commentInputText = commentInput.getText().toString();
      // Only an exactly empty string is rejected, with a toast saying the content can't be empty;
      // text of spaces alone passes.
      if (commentInputText.equals("")) {
        ToastUtils.show( "评论内容不能为空");
        return;
      }
      // A negative remainingChars blocks the submit with the 200-character limit message.
      if (remainingChars < 0) {
        ToastUtils.show("评价内容最大长度200");
        return;
      }

      // 有图片时先上传图片，否则直接保存评价信息
      tempList.clear();
      // Upload state is reset on every attempt, so image ids from an earlier try are not sent
      // again.
      uploadedImgIds.clear();
      uploadIndex = 0;
      // With no picture paths the comment is saved at once; otherwise a copy of picBase64 becomes
      // the queue that is uploaded once the progress dialog starts.
      if (picPaths.size() == 0) {
        saveComment();
      } else {
        pendingImages = new ArrayList<String>();
        pendingImages.addAll(picBase64);

        Runnable action = new Runnable() {
          @Override
          public void run() {
            // uploadPendingImages receives the queue length, for example 3 for three images.
            uploadPendingImages(pendingImages.size());
          }
        };

        ProgressDialogActionHolder_ holder = ProgressDialogActionHolder_.getInstance_(getActivity());
        holder.init();
        holder.message(uploadingMessage);
        holder.build(action, null, null);
        // Kept in a field so the save callbacks in saveComment2 can dismiss it.
        progressDialog = holder.dialog();
        holder.execute();
      }
    }
  }

  @Override
  public void onSubmitClicked() {
    submitComment();
  }

  public void saveComment2(){
    Runnable action_ = new Runnable() {
      StringBuilder imgIds_;
      String imgIds;
      @Override
      public void run() {
        // stringBuilder is rebuilt on every save so that tags from an earlier attempt are not
        // repeated.
        stringBuilder = new StringBuilder();
        imgIds = "";
        // Builds a comma-joined list: the ids a, b and c become a,b,c,, then substring drops the
        // last comma to give a,b,c. With no ids, imgIds stays empty.
        if (uploadedImgIds.size() > 0) {
          imgIds_ = new StringBuilder();
          for (String s : uploadedImgIds) {
            imgIds_.append(s + ",");
          }
          imgIds = imgIds_.substring(0, imgIds_.length() - 1);
        }
        // A new model on every save, filled from the fields and the current input text.
        saveCommentModel = new SaveCommentModel_();
        saveCommentModel.setUid(uid);
        saveCommentModel.setTicket(ticket);
        saveCommentModel.setOrder_sn(orderSn);
        saveCommentModel.setP_id(commentId);
        saveCommentModel.setRate("");
        saveCommentModel.setStar(starRating);
        saveCommentModel.setBody(commentInput.getText().toString());
        saveCommentModel.setImg_id(imgIds);

        Log.e("uid",uid+"=====");
        Log.e("order_sn",orderSn+"=====");
        Log.e("p_id",commentId+"=====");
        Log.e("rate","=====");
        Log.e("star",starRating+"=====");
        Log.e("body",commentInput.getText().toString()+"=====");
        Log.e("Img_id",imgIds);

        // With selected ids 4 and 9 this appends &tags[]=4&tags[]=9, which becomes the query of
        // the put request below.
        for (String s : selectedTagIds) {
          stringBuilder.append("&tags[]=" + s);
        }
        Log.e("stringBuilder", stringBuilder.toString());
        //初始化对话框
        PutModelActionHolder_ action  = PutModelActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
        action.init(saveCommentModel);
        action.build(new Runnable() {
          @Override
          public void run() {
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
            // A code of 1 is success: the server message is shown, then a refresh event is posted
            // and the fragment goes back.
            int code = saveCommentModel.getCode();
            if (code == 1) {
              ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
              action_.init(saveCommentModel.getMsg());
              action_.build(new Runnable() {
                @Override
                public void run() {

                  // Posted as sticky so that a subscriber registering later still receives
                  // tag_comment_refresh; handleBackPressed runs only after the post.
                  EventBus.getDefault().postSticky("tag_comment_refresh", new Object[]{new NULL()});
                  handleBackPressed();
                }
              });
              action_.execute();
            } else {
              ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
              action_.init(saveCommentModel.getMsg());
              action_.build(new Runnable() {
                @Override
                public void run() {
                  // When the code is not success, the server message is followed by failMessage if
                  // there are no pictures; if there are pictures, uploadSinglePic runs instead.
                  if (picPaths.size() == 0) {
                    ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                    action_.init(failMessage);
                    action_.build(null);
                    action_.execute();
                  } else {
                    uploadSinglePic();
                  }
                }
              });
              action_.execute();
            }

          }
        },new OnFailedRunnable() {
          @Override
          public void run() {
            // A transport failure closes the upload dialog and shows the generic error toast.
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
            ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
            action_.init(R.string.toast_error_message);
            action_.build(null);
            action_.execute();
          }
        });
        // Only the tag parameters travel in the query string; every other value is carried on the
        // model's fields.
        putSaveCommentModel("" + stringBuilder.toString(), "savecomment", "", action.getDone(), action.getFailed());
        action.execute();

      }
    };
   action_.run();
  }

  @Override
  public void saveComment() {
    saveComment2();
  }

  /**
   * The outer Runnable runs at once and only schedules the background task. A null result from
   * putModel_ is reported to failed as a RuntimeException, and any thrown error is reported the
   * same way.
   */
  void putSaveCommentModel(final String query, final String modelName, final String extra, Runnable done, OnFailedRunnable failedRun) {
    final OnFailedRunnable failed = failedRun != null? failedRun: new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    (new Runnable() {
      @Override
      public void run() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
          @Override
          public void execute() {
            try {
              if(saveCommentModel.putModel_(query, modelName, extra) == null){
                if (failed != null) {
                  failed.onFailed(new RuntimeException("Put operation over field \"saveCommentModel\" failed")); }
              } else {
                if (done != null) {
                  done.run();
                }
              }
            } catch (Throwable throwable) {
              if (failed != null) {
                failed.onFailed(throwable);
              } else {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
              }
            }
          }
        });
      }
    }).run();
  }

  public void uploadCommentPic() {
    // Only the first picture path is compressed to Base64 and sent, and the compression runs on
    // the calling thread before the request starts.
    uploadImgModel = new UploadCommentModel_();
    uploadImgModel.setUid(uid);
    uploadImgModel.setImgdata(compressImageToBase64(picPaths.get(0)));

    PutModelActionHolder_ action  = PutModelActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
    action.init(uploadImgModel);
    action.build(new Runnable() {
      @Override
      public void run() {
        int code = uploadImgModel.getCode();
        // A code of 1 shows failMessage and then goes back; any other code shows nothing.
        if (code == 1) {
          ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
          action_.init(failMessage);
          action_.build(new Runnable() {
            @Override
            public void run() {
              handleBackPressed();
            }
          });
          action_.execute();
        }
      }
    },new OnFailedRunnable() {
      @Override
      public void run() {
        ToastActionHolder_ action_ = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
        action_.init(R.string.toast_error_message);
        action_.build(null);
        action_.execute();
      }
    });
    // Sent under the removeCommmentPic model name using uploadImgModel, which was just replaced
    // above.
    putRemoveCommentPicModel("", "removeCommmentPic", "", action.getDone(), action.getFailed());
    action.execute();
  }

  @Override
  public void uploadSinglePic() {
    uploadCommentPic();
  }

  void putRemoveCommentPicModel(final String query, final String modelName, final String extra, Runnable done, OnFailedRunnable failedRun) {
    final OnFailedRunnable failed = failedRun != null? failedRun: new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    (new Runnable() {
      @Override
      public void run() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
          @Override
          public void execute() {
            try {
              // A null result from putModel_ counts as a failure and is reported through failed.
              if(uploadImgModel.putModel_(query, modelName, extra) == null){
                if (failed != null) {
                  failed.onFailed(new RuntimeException("Put operation over field \"removeCommmentPicModel\" failed")); }
              } else {
                if (done != null) {
                  done.run();
                }
              }
            } catch (Throwable throwable) {
              if (failed != null) {
                failed.onFailed(throwable);
              } else {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
              }
            }
          }
        });
      }
    }).run();
  }
}
