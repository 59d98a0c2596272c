/*
 * Fragment subclass for the live preparation screen: it binds the form views and click handlers,
 * loads tips and preparation data, saves a description and creates the live stream. Server work
 * follows one pattern. An action holder is given callbacks, then the matching load or put method
 * starts a BackgroundExecutor task that later calls the holder's done or failed runnable, and then
 * execute starts the action. onCreate resets the three model fields to null and those tasks refill
 * them. viewReady tells bindPrepareData whether a view is attached. Publishing runs checkInputs
 * first and calls createLive only after it.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.rpc.LiveCreateModel;
import com.sellero.shop.rpc.LivePrepareDescripitonModel_;
import com.sellero.shop.rpc.LivePrepareModel_;
import com.sellero.shop.rpc.LivePrepareTipsModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.action.structure.ActionResult;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.ogow.libs.util.AppContext;

import io.rong.imlib.model.Conversation;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivePrepareFragment_
        extends LivePrepareFragment
        implements HasViews, OnViewChangedListener {

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LivePrepareFragment> {
        /**
         * Arguments put into args through the inherited builder methods become the new instance's
         * arguments.
         */
        @Override
        public LivePrepareFragment build() {
            LivePrepareFragment_ fragment = (new LivePrepareFragment_());
            fragment.setArguments(args);
            return (fragment);
        }
    }

    /**
     * The builder used to build fragments of type
     * {@link com.sellero.shop.fragment.live.LivePrepareFragment}
     */
    public static FragmentBuilder_ newBuilder() {
        return (new FragmentBuilder_());
    }

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Aliases of the found views that received a click handler; onDestroyView clears them with the
     * other view fields.
     */
    private ImageButton takePhotoButton;
    private ImageButton modifyPhotoButton;
    private ImageView closeImage;
    private TextView agreeText;
    private TextView editInfoText;
    private TextView addProductText;
    private Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only the registration made in
        // loadStrings lands on annotationHelper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        loadStrings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Null before onCreateView and after onDestroyView; onViewChanged then leaves those fields
        // null and attaches no listener.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * True while no view is attached. It starts true, onCreateView sets it false and onDestroyView
     * sets it true again. It is volatile so that a write made on one thread is seen by the others.
     */
    private volatile boolean viewReady = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback layout for when the parent supplies no view. It is not attached to
            // container because the fragment manager adds it.
            rootView = inflater.inflate(R.layout.fragment_live_prepare_layout, container, false);
        }
        // Marks the view as present, so bindPrepareData fills it rather than only closing the
        // dialog.
        viewReady = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        coverImage = null;
        headerImage = null;
        nicknameView = null;
        tipsView = null;
        infoView = null;
        descView = null;
        limitView = null;
        titleEdit = null;
        descEdit = null;
        nicknameEdit = null;
        submitButton = null;
        categorySpinner = null;
        removeCoverButton = null;
        editCoverButton = null;
        coverPreview = null;
        coverContainer = null;
        coverDeleteView = null;
        closeImage = null;
        agreeText = null;
        editInfoText = null;
        addProductText = null;
        startButton = null;
        takePhotoButton = null;
        modifyPhotoButton = null;
        // Back to the no-view state, so a load that finishes after this point only dismisses the
        // dialog.
        viewReady = true;
    }

    private void loadStrings(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds during onCreate of an attached
        // fragment.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadingMessage = resources_.getString(R.string.progress_message);
        errorMessage = resources_.getString(R.string.toast_error_message);
        // Clearing the models makes the lazy getters start a fresh load after recreation instead
        // of reusing earlier data.
        this.tipsModel = null;
        this.prepareModel = null;
        this.descriptionModel = null;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field-to-id pairs are kept exactly as listed. coverImage comes from imgHeader and
        // headerImage from imgClose, and headerImage is the view that receives the close handler
        // below.
        coverImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        headerImage = (ImageView) hasViews.findViewById(R.id.imgClose);
        nicknameView = (TextView) hasViews.findViewById(R.id.tvName);
        tipsView = (TextView) hasViews.findViewById(R.id.tvTips);
        infoView = (TextView) hasViews.findViewById(R.id.tvAddProduct);
        descView = (TextView) hasViews.findViewById(R.id.edit_info);
        limitView = (TextView) hasViews.findViewById(R.id.agree_xieyi);
        titleEdit = (EditText) hasViews.findViewById(R.id.etTitle);
        descEdit = (EditText) hasViews.findViewById(R.id.etDesc);
        nicknameEdit = (EditText) hasViews.findViewById(R.id.etName);
        submitButton = (Button) hasViews.findViewById(R.id.btnStart);
        categorySpinner = (Spinner) hasViews.findViewById(R.id.spinnerType);
        removeCoverButton = (ImageButton) hasViews.findViewById(R.id.take_photo);
        editCoverButton = (ImageButton) hasViews.findViewById(R.id.modify_photo);
        coverPreview = (ImageView) hasViews.findViewById(R.id.photo);
        coverContainer = (FrameLayout) hasViews.findViewById(R.id.photo_frame_layout);
        coverDeleteView = (ImageView) hasViews.findViewById(R.id.wait_pic);
        // Each handler is set only when its view was found. closeImage and the other clickable
        // fields become aliases of the views just looked up.
        if (headerImage != null) {
            closeImage = headerImage;
            closeImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showExitDialog();
                }
            });
        }
        if (limitView != null) {
            agreeText = limitView;
            agreeText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showUserAgreement();
                }
            });
        }
        if (descView != null) {
            editInfoText = descView;
            editInfoText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    editInfo();
                }
            });
        }
        if (infoView != null) {
            addProductText = infoView;
            addProductText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    openLiveRoom();
                }
            });
        }
        if (submitButton != null) {
            startButton = submitButton;
            startButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    onPublishClick();
                }
            });
        }
        if (removeCoverButton != null) {
            takePhotoButton = removeCoverButton;
            takePhotoButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showCoverSourceDialog();
                }
            });
        }
        if (editCoverButton != null) {
            modifyPhotoButton = editCoverButton;
            modifyPhotoButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showCoverSourceDialogAlt();
                }
            });
        }
        // Called after every lookup and listener, so initView sees the bound fields.
        initView();
    }

    @Override
    void bindPrepareData() {
        // With a view attached, the data is shown and showPrepareInfo dismisses the dialog itself.
        // With no view, only the dialog is closed, so it does not stay on screen.
        if (!viewReady) {
            showPrepareInfo();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public LivePrepareTipsModel_ getTipsModel() {
        // Lazy getter. A null model starts a background load and the field is returned at once, so
        // the first call returns null unless the task has already finished.
        if ((this.tipsModel) == null) {
            loadTipsModel(getActivity(), "", "liveTxt", "", null, null);
        }
        return this.tipsModel;
    }

    void loadTipsModel(final Context context, final String userKey, final String modelName, final String argValue, final Runnable done, final OnFailedRunnable failed) {
        // A null failed callback is replaced by an empty handler, so a failing load started
        // without a callback is silently ignored.
        final OnFailedRunnable failedHandler = ((failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {

            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The model is fetched and then initialised with the same key, name and
                    // argument. done runs on the executor thread, and only after both steps
                    // succeed.
                    tipsModel = LivePrepareTipsModel_.getModel_(context, userKey, modelName, argValue, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    tipsModel.modelInit_(userKey, modelName, argValue);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedHandler != null) {
                        failedHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy rule as getTipsModel, for the preparation model named livePrepare.
     */
    public LivePrepareModel_ getPrepareModel() {
        if ((this.prepareModel) == null) {
            loadPrepareModel(getActivity(), "", "livePrepare", "", null, null);
        }
        return this.prepareModel;
    }

    void loadPrepareModel(final Context context, final String userKey, final String modelName, final String argValue, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failedHandler = ((failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {

            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    prepareModel = LivePrepareModel_.getModel_(context, userKey, modelName, argValue, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    prepareModel.modelInit_(userKey, modelName, argValue);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedHandler != null) {
                        failedHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy rule, for the description model named liveSaveDes.
     */
    public LivePrepareDescripitonModel_ getDescriptionModel() {
        if ((this.descriptionModel) == null) {
            loadDescriptionModel(getActivity(), "", "liveSaveDes", "", null, null);
        }
        return this.descriptionModel;
    }

    void loadDescriptionModel(final Context context, final String userKey, final String modelName, final String argValue, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failedHandler = ((failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {

            }
        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    descriptionModel = LivePrepareDescripitonModel_.getModel_(context, userKey, modelName, argValue, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    descriptionModel.modelInit_(userKey, modelName, argValue);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedHandler != null) {
                        failedHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void emptyHook() {
    }

    public void checkInputs() {
        // result is shared with the toast callbacks; setting finished is the only thing that stops
        // the checks.
        ActionResult result = new ActionResult();
        // Example: an empty title shows titleEmptyMessage. If the toast action ran its callback by
        // the time execute returned, the method returns before checking the description; otherwise
        // checking continues.
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
            toastActionHolder.init(titleEmptyMessage);
            toastActionHolder.build(new Runnable() {
                @Override
                public void run() {
                    result.finished = true;
                }
            });
            toastActionHolder.execute();
            if (result.finished) {
                return;
            }
        }
        if (TextUtils.isEmpty(descEdit.getText().toString())) {
            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
            toastActionHolder.init(contentEmptyMessage);
            toastActionHolder.build(new Runnable() {
                @Override
                public void run() {
                    result.finished = true;
                }
            });
            toastActionHolder.execute();
            if (result.finished) {
                return;
            }
        }
        // Reached only when neither check has stopped the method.
        publishLive();
    }

    @Override
    public void onPublishClick() {
        // Publish button handler; all validation lives in checkInputs.
        this.checkInputs();
    }

    public void refreshTips() {
        // The holder's done callback shows the tip text only when the response code is 1. Any
        // other code leaves tipsView unchanged.
        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelActionHolder.init(tipsModel);
        loadModelActionHolder.build(new Runnable() {
            @Override
            public void run() {
                if (tipsModel.getCode() == 1) {
                    tipsView.setText(tipsModel.getData().getTxt());
                }
            }
        }, null);
        // The background load is started before execute and is wired to this holder's done and
        // failed runnables.
        this.loadTipsModel(getActivity(), "", "liveTxt", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
        loadModelActionHolder.execute();
    }

    @Override
    public void loadTips() {
        this.refreshTips();
    }

    public void saveDescription(final String text) {
        Log.i("description", text);
        // A new model replaces any loaded one and carries only the current user's uid and the
        // given text. AppGlobals.currentUser is dereferenced, so a user must be set.
        descriptionModel = new LivePrepareDescripitonModel_();
        descriptionModel.setUid(AppGlobals.currentUser.getUid());
        descriptionModel.setDescription(text);
        ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
        progressDialogActionHolder.init();
        progressDialogActionHolder.message(loadingMessage);
        // The put is set up inside the dialog action's callback, so it starts only when that
        // action runs the callback.
        progressDialogActionHolder.build(new Runnable() {
            @Override
            public void run() {
                PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                putModelActionHolder.init(descriptionModel);
                putModelActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // On success the dialog is always dismissed, but the success toast appears
                        // only for code 1.
                        progressDialog.dismiss();
                        if (descriptionModel.getCode() == 1) {
                            Toast.makeText(getActivity(), "编辑成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        Log.i("test111111", "..." + descriptionModel.getCode());
                        // On failure the dialog is closed from the toast's callback, after the
                        // error toast action runs.
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(errorMessage);
                        toastActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        toastActionHolder.execute();
                    }
                });
                putDescriptionModel("", "liveSaveDes", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                putModelActionHolder.execute();
            }
        }, null, null);
        // progressDialog is assigned before execute so that the nested callbacks can dismiss it.
        this.progressDialog = progressDialogActionHolder.dialog();
        progressDialogActionHolder.execute();
    }

    @Override
    public void savePrepareDescription(String description) {
        this.saveDescription(description);
    }

    void putDescriptionModel(final String userKey, final String modelName, final String argValue, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failedHandler = ((failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {

            }
        });
        // The wrapper runs immediately; the put itself happens in the queued background task.
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // putModel_ signals failure by returning null, which becomes a
                            // RuntimeException passed to the failure handler.
                            Object put_result = descriptionModel.putModel_(userKey, modelName, argValue);
                            if (put_result != null) {
                                if (done != null) {
                                    done.run();
                                }
                            } else {
                                if (failedHandler != null) {
                                    failedHandler.onFailed(new RuntimeException("Put operation over field \"livePrepareDescripitonModel\" failed"));
                                }
                            }
                        } catch (Throwable e) {
                            if (failedHandler != null) {
                                failedHandler.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    public void refreshPrepare() {
        // Same dialog-then-load shape as saveDescription. The load starts inside the dialog
        // action's callback, and success goes through bindPrepareData, which decides whether to
        // fill the view.
        ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
        progressDialogActionHolder.init();
        progressDialogActionHolder.message(loadingMessage);
        progressDialogActionHolder.build(new Runnable() {
            @Override
            public void run() {
                LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelActionHolder.init(prepareModel);//set model being loaded
                loadModelActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        bindPrepareData();
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(errorMessage);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
                //call load method
                loadPrepareModel(getActivity(), "", "livePrepare", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                loadModelActionHolder.execute();
            }
        }, null, null);
        this.progressDialog = progressDialogActionHolder.dialog();
        progressDialogActionHolder.execute();
    }

    @Override
    public void loadPrepareData() {
        this.refreshPrepare();
    }

    public void showPrepareInfo() {
        // Runs at once and expects progressDialog and prepareModel to be set; refreshPrepare
        // assigns the dialog before execute, and the load task fills the model before calling
        // done.
        new Runnable() {
            String coverUrl;

            @Override
            public void run() {
                progressDialog.dismiss();
                if (prepareModel.getCode() == 1) {
                    coverUrl = prepareModel.getUser().getImg();
                    // An empty or null image URL falls back to the default mipmap. Both are drawn
                    // round with CircleTransform.
                    if (!TextUtils.isEmpty(coverUrl)) {
                        com.squareup.picasso.Picasso.with(getContext()).load(coverUrl).transform(new CircleTransform()).into(coverImage);
                    } else {
                        com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(coverImage);
                    }
                    // The first category is preselected as a string, for example id 7 gives "7".
                    // An empty category list makes get(0) throw.
                    selectedCategoryId = "" + prepareModel.getCategory().get(0).getId();
                    // ArrayAdapter shows each LiveCategoryItemsBean in the spinner through its
                    // toString.
                    categoryAdapter = new ArrayAdapter<LiveCategoryItemsBean>(getContext(), R.layout.view_item_sppiner_layout, prepareModel.getCategory()
                            .toArray(new LiveCategoryItemsBean[0]));
                    categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    categorySpinner.setAdapter(categoryAdapter);
                } else {
                    // Any code other than 1 shows the server's message in a toast.
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                    toastActionHolder.init(prepareModel.getMsg());
                    toastActionHolder.build(null);
                    toastActionHolder.execute();
                }
            }
        }.run();
    }

    public void createLive() {
        new Runnable() {
            // dialog is taken from the action holder before execute, so the request callbacks can
            // dismiss it.
            Dialog dialog;
            Map<String, String> params;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogActionHolder.init();
                progressDialogActionHolder.message(startLiveText);
                progressDialogActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // Built inside the dialog action's callback, so the form is read when that
                        // action runs.
                        params = new HashMap<String, String>();
                        params.put("uid", AppGlobals.currentUser.getUid());
                        params.put("ticket", AppGlobals.currentUser.getTicket());
                        params.put("live_title", titleEdit.getText().toString());
                        params.put("live_desc", descEdit.getText().toString());
                        params.put("nickname", nicknameEdit.getText().toString());
                        params.put("type_id", selectedCategoryId);
                        params.put("live_id", prepareModel.getLive_id());
                        // Without a chosen cover the key is still sent, with an empty value.
                        if (coverBitmap != null)
                            params.put("cover_pic", encodeBitmapToBase64(coverBitmap));
                        else
                            params.put("cover_pic", "");
                        // Posts the form to the stream-creation action together with the app's
                        // version parameters. LiveCreateModel is the class the response is parsed
                        // into.
                        RequestHelper.post("", "https://preapi.example/interface?action=createStream" + AppConstants.VERSION_QUERY_PARAMS + "&appver=3.5.06&devicetype=android&platform=android", params, new EntityCallback() {
                            @Override
                            public void onSuccess2(RbEntity entity) {
                                dialog.dismiss();
                                LiveCreateModel model = (LiveCreateModel) entity.data;
                                // Only a successful model opens the chat room. Otherwise the
                                // dialog closes and nothing else happens.
                                if (model.isSuccess()) {
                                    JSONObject jsonObject = new JSONObject();
                                    Log.i("olkjjhkkk", new Gson().toJson(model.getData()));
                                    try {
                                        // The response data is converted to JSON with Gson and
                                        // wrapped under "data" as the message content.
                                        jsonObject.put("data", new JSONObject(new Gson().toJson(model.getData())));
                                        // The chat room id is the live id with a prefix, for
                                        // example live id 42 gives "chatroom42". The screen is
                                        // left only after this call returns.
                                        RongLauncher.getInstance().startConversationWithContent(
                                                AppContext.getContext(),
                                                Conversation.ConversationType.CHATROOM,
                                                "chatroom" + prepareModel.getLive_id(),
                                                titleEdit.getText().toString(),
                                                "liveCreate",
                                                jsonObject.toString(),
                                                prepareModel.getLive_id()
                                        );
                                        handleBackPressed();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RbEntity entity) {
                                dialog.dismiss();
                                // A failure toast appears only when the response carries extra
                                // text.
                                if (!TextUtils.isEmpty(entity.extra))
                                    Toast.makeText(getContext(), entity.extra, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onEvent2(int eventCode, @Nullable Object... args) {

                            }
                        }, LiveCreateModel.class, false);
                    }
                }, null, null);
                this.dialog = progressDialogActionHolder.dialog();
                progressDialogActionHolder.execute();
            }
        }.run();
    }

    @Override
    public void publishLive() {
        // Reached from checkInputs once both the title and the description are filled.
        this.createLive();
    }

}
