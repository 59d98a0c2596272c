/*
 * Shows and edits the banner list of one live area in a fragment. The area comes from the
 * arguments, and the views are bound only after the layout exists. Loading banners and deleting
 * one run as background model calls wrapped in progress-dialog and toast actions. onCreate
 * registers the fragment with its own view notifier, and onViewCreated fires that notifier so
 * onViewChanged binds the views and calls initViews. loadBannerList fetches the model, and its
 * success path renders through refreshBanners only while a view exists. deleteBanner2 puts a fresh
 * delete model and, on success, removes the selected entry from both banners and updateBeans.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveBannerAdapter_;
import com.sellero.shop.dialog.DeleteBannerOrNoticeDialog_;
import com.sellero.shop.rpc.DeleteNoticeOrBannerModel_;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.sellero.shop.rpc.bean.LiveBannerBean;
import com.sellero.shop.rpc.bean.UpdateNoticeOrBannerBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class LiveBannerManageFragment3_ extends LiveBannerManageFragment3 implements HasViews, OnViewChangedListener {


  /**
   * Key for the area argument; readArguments and FragmentBuilder_.withArea spell out the same
   * "area" literal, so all three must stay equal.
   */
  public static final String ARG_AREA = "area";
  private View rootView;
  private TextView submitButton3;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  /**
   * Starts true and becomes true again in onDestroyView; only onCreateView clears it, so callbacks
   * that arrive while no view exists skip rendering and button updates.
   */
  private volatile boolean viewDestroyed = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs viewNotifier as the global notifier and returns the old one, so the
    // registerOnViewChangedListener call inside initData attaches this fragment to its own
    // notifier; the old notifier is put back after super.onCreate.
    OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // initData runs before super.onCreate and calls getActivity(), so the fragment must already be
    // attached at this point.
    initData(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups go through the inflated root, so a call before onCreateView or after onDestroyView
    // returns null.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The parent may supply its own view; the banner manage layout is inflated, without attaching
    // it to the container, only when the parent returns null.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_live_banner_manage_layout, container, false);
    }
    viewDestroyed = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing the view references lets the old view tree be collected, and setting viewDestroyed
    // last makes refreshBanners and the delete callback skip their UI work until a new view is
    // created.
    rootView = null;
    submitButton = null;
    bannerList = null;
    submitButton3 = null;
    viewDestroyed = true;
  }

  private void initData(Bundle savedInstanceState) {
    final Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Arguments are read first, so area is already set when a load later builds its query from it.
    readArguments();
    this.progressMessage = resources_.getString(R.string.progress_message);
    this.bannerAdapter = LiveBannerAdapter_.create(getActivity());
    this.confirmDialog = DeleteBannerOrNoticeDialog_.create(getActivity());
    // Both models start null, which is what makes getLiveNoticeModel and getDeleteNoticeModel
    // start a load on first access.
    liveBannerModel = null;
    deleteBannerModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged on each listener registered with viewNotifier in onCreate, which here is
    // this fragment.
    viewNotifier.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when its id is absent from the layout; only the button is checked
    // before use.
    this.submitButton = (TextView) hasViews.findViewById(R.id.tv_submit);
    this.bannerList = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
    if (submitButton != null) {
      submitButton3 = submitButton;
      submitButton3.setOnClickListener(
        (new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            LiveBannerManageFragment3_.this.submitBanners();
          }

        }));
    }
    // initViews runs after both fields are assigned, so it sees the bound button and list whenever
    // the layout contains them.
    initViews();
  }

  @SuppressWarnings("unchecked")
  private void readArguments() {
    final Bundle args_ = this.getArguments();
    if (args_!= null) {
      // When the key is absent, area keeps whatever value it already had.
      if (args_ .containsKey("area")) {
        this.area = args_ .getString("area");
      }
    }
  }

  @Override
  void refreshBanners() {
    // renderBanners writes to bannerList and submitButton, so it is skipped once the view has been
    // destroyed.
    if (!viewDestroyed) {
      renderBanners();
    }
  }

  public LiveNoticeAndBannerModel_ getLiveNoticeModel() {
    if (liveBannerModel == null) {
      // For uid 7, ticket t and area 2, the query is "uid=7&ticket=t&area_id=2", and a null area
      // turns into "area_id=null" by string concatenation. The load runs as a background task that
      // this method does not wait for, so it returns the field as it stands at that moment.
      loadLiveNoticeModel(getActivity(),"uid=" + uid + "&ticket=" + ticket + "&area_id=" + area, "liveNoticeAndBanner", "", null, null);
    }
    return liveBannerModel;
  }

  void loadLiveNoticeModel(final Context context_, final String localQuery, final String localEndpoint, final String localId, final Runnable onSuccess, final OnFailedRunnable onFailed) {
// A missing failure callback is replaced by an OnFailedRunnable whose run body is empty, so the
// catch below has a non-null callback to report to.
final OnFailedRunnable onFailed_ = ((onFailed!= null)?onFailed:new OnFailedRunnable(){@Override public void run(){}});
BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
    @Override
    public void execute() {
   try {
        // getModel_ fetches the model for the query, endpoint and id, and modelInit_ then receives
        // the same three values; both calls and onSuccess run on the background thread, in that
        // order.
        LiveBannerManageFragment3_.this.liveBannerModel = LiveNoticeAndBannerModel_.getModel_(context_, localQuery, localEndpoint, localId, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
        LiveBannerManageFragment3_.this.liveBannerModel.modelInit_(localQuery, localEndpoint, localId);
        if (onSuccess!= null) {
          onSuccess.run();
        }
      } catch (Throwable exception__) {
        if (onFailed_!= null) {
          onFailed_.onFailed(exception__);
        } else {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception__);
        }
      }
      }});
  }

  public DeleteNoticeOrBannerModel_ getDeleteNoticeModel() {
    if (deleteBannerModel == null) {
      // The delete model is requested with an empty query and id; like getLiveNoticeModel, this
      // method does not wait for the background load, so the returned field can still be null.
      loadDeleteNoticeModel(getActivity(),"", "deleteNoticeOrBanner", "", null, null);
    }
    return deleteBannerModel;
  }

  void loadDeleteNoticeModel(final Context context_, final String localQuery, final String localEndpoint, final String localId, final Runnable onSuccess, final OnFailedRunnable onFailed) {
final OnFailedRunnable onFailed_ = ((onFailed!= null)?onFailed:new OnFailedRunnable(){@Override public void run(){}});
BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
    @Override
    public void execute() {
   try {
        LiveBannerManageFragment3_.this.deleteBannerModel = DeleteNoticeOrBannerModel_.getModel_(context_, localQuery, localEndpoint, localId, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
        LiveBannerManageFragment3_.this.deleteBannerModel.modelInit_(localQuery, localEndpoint, localId);
        if (onSuccess!= null) {
          onSuccess.run();
        }
      } catch (Throwable exception__) {
        if (onFailed_!= null) {
          onFailed_.onFailed(exception__);
        } else {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception__);
        }
      }
      }});
  }

  private void reserved() {
  }

  public void loadBannerList() {
// Runs a chain immediately: it shows a progress dialog, starts the banner load from the dialog
// action's build runnable, and closes the dialog when the load either succeeds or fails.
new Runnable() {
  Dialog dialog;

  @Override
  public void run() {
    ProgressDialogActionHolder_ prepare = ProgressDialogActionHolder_.getInstance_(LiveBannerManageFragment3_.this.getActivity());
    prepare.init();
    prepare.message(LiveBannerManageFragment3_.this.progressMessage);
    prepare.build(new Runnable() {
  @Override
  public void run() {
    LoadModelActionHolder_ binding = LoadModelActionHolder_.getInstance_(LiveBannerManageFragment3_.this.getActivity());
    // The load holder is bound to whatever liveBannerModel holds right now, which is null until a
    // previous load has filled it.
    binding.init(LiveBannerManageFragment3_.this.liveBannerModel);
    binding.build(new Runnable() {
  @Override
  public void run() {
    if (dialog != null) {
      dialog.dismiss();
    }
    // refreshBanners checks viewDestroyed again, so a load that finishes after the view is gone
    // renders nothing.
    LiveBannerManageFragment3_.this.refreshBanners();
  }

},new OnFailedRunnable() {
  @Override
  public void run() {
    if (dialog != null) {
      dialog.dismiss();
    }
    // On failure only a generic error toast is shown, and the list keeps what it displayed before.
    ToastActionHolder_ binding = ToastActionHolder_.getInstance_(LiveBannerManageFragment3_.this.getActivity());
    binding.init(R.string.toast_error_message);
    binding.build(null);
    binding.execute();
  }

});
    // The holder's done and failed runnables become the background load's success and failure
    // callbacks, which is how the two branches above are reached.
    LiveBannerManageFragment3_.this.loadLiveNoticeModel(LiveBannerManageFragment3_.this.getActivity(),"uid=" + LiveBannerManageFragment3_.this.uid + "&ticket=" + LiveBannerManageFragment3_.this.ticket + "&area_id=" + LiveBannerManageFragment3_.this.area, "liveNoticeAndBanner", "", binding.getDone(),binding.getFailed());
    binding.execute();
  }

},null,null);
    // The dialog is captured before execute so both callbacks can dismiss it; when the holder
    // returns null, the dismiss calls are skipped.
    dialog = prepare.dialog();
    prepare.execute();
  }

}.run();
  }

  @Override
  public void loadBanners() {
    loadBannerList();
  }

  public void renderBanners() {
    // A code of 1 is the only success value; any other code shows the model's message and disables
    // submitting.
    if (liveBannerModel.getCode() == 1) {
      if (updateBeans != null && updateBeans.size() != 0) {
        // Old entries are cleared so updateBeans is rebuilt from scratch and stays index-aligned
        // with banners.
        updateBeans.clear();
      }
      bannerJson = "";
      banners = liveBannerModel.getBanners();
      if (banners != null && banners.size() != 0) {
        bannerList.setVisibility(View.VISIBLE);
        bannerAdapter.setData(banners);
        // Each banner produces one update entry, with its id from getData and its url from getUrl;
        // three banners give three entries in the same order, which deleteBanner2 relies on when
        // it removes the same index from both lists.
        for (int i = 0; i < banners.size(); i++) {
          LiveBannerBean bannerBean = banners.get(i);
          UpdateNoticeOrBannerBean updateBean = new UpdateNoticeOrBannerBean();
          updateBean.setId(bannerBean.getData());
          updateBean.setUrl(bannerBean.getUrl());
          updateBeans.add(updateBean);
        }
      } else {
        // With no banners, addEmptyBanner runs instead of filling the adapter, and the list's
        // visibility is left as it was.
        addEmptyBanner();
      }
    } else {
      ToastActionHolder_ binding = ToastActionHolder_.getInstance_(getActivity());
      binding.init(liveBannerModel.getMsg());
      binding.build(new Runnable() {
  @Override
  public void run() {
    // The button is disabled from the runnable passed to the toast's build call.
    submitButton.setEnabled(false);
  }

});
    binding.execute();
    }
  }

  /**
   * Deletes the selected banner on the server: it shows a progress dialog, puts a new delete
   * model, and uses the result to decide whether the local lists shrink or an error message is
   * shown.
   */
  public void deleteBanner2() {
new Runnable() {
  Dialog dialog;

  @Override
  public void run() {
    ProgressDialogActionHolder_ prepare = ProgressDialogActionHolder_.getInstance_(LiveBannerManageFragment3_.this.getActivity());
    prepare.init();
    prepare.message(LiveBannerManageFragment3_.this.progressMessage);
    prepare.build(new Runnable() {
  @Override
  public void run() {
      // A new model is created for each delete, replacing any earlier one, and is filled with uid,
      // ticket, bannerType and positionId before the put.
      deleteBannerModel = new DeleteNoticeOrBannerModel_();
      deleteBannerModel.setUid(uid);
      deleteBannerModel.setTicket(ticket);
      deleteBannerModel.setType(bannerType);
      deleteBannerModel.setPositionid(positionId);
      PutModelActionHolder_ binding = PutModelActionHolder_.getInstance_(LiveBannerManageFragment3_.this.getActivity());
      binding.init(deleteBannerModel);
      binding.build(new Runnable() {
  @Override
  public void run() {
    if (dialog != null) {
      dialog.dismiss();
    }
    // The local entry is removed only on code 1; removing selectedPosition from both banners and
    // updateBeans keeps them aligned, so with A, B, C and position 1 both lists end up as A, C.
    if (deleteBannerModel.getCode() == 1) {
      banners.remove(selectedPosition);
      updateBeans.remove(selectedPosition);
      bannerAdapter.setData(banners);
      // The button is changed only while a view exists, and it stays enabled only if at least one
      // banner remains.
      if (!viewDestroyed) {
        if (banners == null || banners.size() == 0) {
          submitButton.setEnabled(false);
        } else {
          submitButton.setEnabled(true);
        }
      }
    } else {
      ToastActionHolder_ binding = ToastActionHolder_.getInstance_(getActivity());
      binding.init(deleteBannerModel.getMsg());
      binding.build(null);
      binding.execute();
    }
  }

},new OnFailedRunnable() {
  @Override
  public void run() {
    if (dialog != null) {
      dialog.dismiss();
    }
    ToastActionHolder_ binding = ToastActionHolder_.getInstance_(LiveBannerManageFragment3_.this.getActivity());
    binding.init(R.string.toast_error_message);
    binding.build(null);
    binding.execute();
  }

});
    // putDeleteModel sends the model built above and passes its outcome to the holder's done and
    // failed runnables.
    putDeleteModel("", "deleteNoticeOrBanner", "", binding.getDone(),binding.getFailed());
    binding.execute();
  }

},null,null);
    dialog = prepare.dialog();
    prepare.execute();
  }

}.run();
  }

  @Override
  public void deleteBanner() {
    deleteBanner2();
  }

  void putDeleteModel(final String localQuery, final String localEndpoint, final String localId, final Runnable onSuccess, final OnFailedRunnable onFailed) {
final OnFailedRunnable onFailed_ = ((onFailed!= null)?onFailed:new OnFailedRunnable(){@Override public void run(){}});
(new Runnable() {
  @Override
  public void run() {
BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
    @Override
    public void execute() {
   try {
        // A null result from putModel_ is reported as a RuntimeException; any non-null result
        // counts as success here, and the server code is checked later in the done callback.
        Object object_ = LiveBannerManageFragment3_.this.deleteBannerModel.putModel_(localQuery, localEndpoint, localId);
        if (object_ == null) {
          if (onFailed_!= null) {
            onFailed_.onFailed(new RuntimeException("Put operation over field \"deleteNoticeOrBannerModel\" failed"));
          }
        } else {
          if (onSuccess!= null) {
            onSuccess.run();
          }
        }
      } catch (Throwable exception__) {
        if (onFailed_!= null) {
          onFailed_.onFailed(exception__);
        } else {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception__);
        }
      }
      }});
  }
}).run();
  }

  /**
   * Creates the fragment with an arguments bundle; build delegates to create, and withArea stores
   * the area under the key that readArguments reads.
   */
  public static class FragmentBuilder_ extends FragmentBuilder {

    @Override
    public Object build() {
      return create();
    }

    public LiveBannerManageFragment3 create() {
      LiveBannerManageFragment3_ fragment_ = new LiveBannerManageFragment3_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ withArea(String area_) {
      args.putString("area", area_);
      return this;
    }

  }

}
