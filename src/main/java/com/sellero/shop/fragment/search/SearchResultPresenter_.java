/*
 * Presenter subclass that loads search results of one type through a server model and turns them
 * into a sectioned list for the view. fetchData builds a fresh model from the current user,
 * keyword, page and search type. It wires success and failure handlers through a put-model action
 * and passes them to putModel, which sends the request on a background executor. On code 1 the
 * success handler prepends header rows that depend on the search type and hands the list and page
 * count to view.showSellers; any other code toasts the server message. Both outcomes end with
 * view.hideLoading.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.text.TextUtils;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.IMSearchMoreModel_;
import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class SearchResultPresenter_ extends SearchResultPresenter {
  private Context boundContext;

  private SearchResultPresenter_(Context boundContext) {
	this.boundContext=boundContext;
	resetFields();
  }

  public static SearchResultPresenter_ create(Context boundContext) {
	return new SearchResultPresenter_(boundContext);
  }

  private void resetFields() {
	// Clearing searchMoreModel makes the next getSearchMoreModel load again under the new context.
	context = boundContext;
	searchMoreModel=null;
  }

	public void setContext(Context boundContext) {
	  this.boundContext = boundContext;
	  resetFields();
	}

  public IMSearchMoreModel_ getSearchMoreModel() {
	// Loading is asynchronous, so this call returns null. A later call returns the model once the
	// background task has stored it.
	if (searchMoreModel == null) {
          loadModel(boundContext,"","searchMore","",null,null);
    	}
	return searchMoreModel;
  }

  void loadModel(final Context context, final String key, final String _type, final String _query, final Runnable callback,final OnFailedRunnable failedCallback) {
    // Because an empty failure callback replaces a missing one, errors in the task below are
    // swallowed instead of reaching the default uncaught handler.
    final OnFailedRunnable _failed=failedCallback!=null?failedCallback:new OnFailedRunnable(){public void run() {}};
	BackgroundExecutor.execute(new BackgroundExecutor.Task("",0L,"") {
      @Override
      public void execute() {
        try {
          searchMoreModel = IMSearchMoreModel_.getModel_(context,key,_type,_query,Arrays.asList(Annotation.class,ServerModel.class,Model.class));
          // Any throwable from creating or initialising the model, or from the callback, goes to
          // the failure callback.
          searchMoreModel.modelInit_(key,_type,_query);
          if(callback!=null) { callback.run(); }
        } catch (Throwable e) {
          if (_failed != null) {  _failed.onFailed(e); } else { Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e); }
        }
      }
    });}
  private void doNothing() {}

  public void fetchData() {
    new Runnable() {
      List<IMSearchAllItemBean> data;

      @Override
      public void run() {
        PutModelActionHolder_ _putModelAction;
        // Each call creates a new model, replacing one loaded by getSearchMoreModel. The request
        // parameters are set directly on it.
        searchMoreModel = new IMSearchMoreModel_();
        searchMoreModel.setUid(AppGlobals.currentUser.getUid());
        searchMoreModel.setTicket(AppGlobals.currentUser.getTicket());
        searchMoreModel.setSearchName(keyword);
        // The page number is sent as a string; for example, page 2 becomes "2".
        searchMoreModel.setP("" + page);
        searchMoreModel.setType(searchType);
        _putModelAction = PutModelActionHolder_.getInstance_(boundContext);
        _putModelAction.init(searchMoreModel);
        _putModelAction.keepCallingThread();
        // The handlers are registered on the action and come back through its getDone and
        // getFailed, which are passed to putModel below.
        _putModelAction.build(new Runnable() {
          @Override
          public void run() {
            if (searchMoreModel.getCode() == 1) {
              // results is rebuilt on every success, so an empty or null data list still reaches
              // the view as an empty list, without headers.
              results = new ArrayList<>();
              if (searchMoreModel.getData() != null && !searchMoreModel.getData().isEmpty()) {
                // Type "4" adds one header of view type 1 and retags every returned item as type
                // 4. Types "1", "2" and "3" add their headers and keep the items' own types, and
                // any other type adds only the data.
                if (TextUtils.equals(searchType, "4")) {
                  groupHeaderItem = new IMSearchAllItemBean();
                  groupHeaderItem.setNickname("群聊");
                  groupHeaderItem.setType(1);
                  results.add(groupHeaderItem);
                  data = searchMoreModel.getData();
                  for (IMSearchAllItemBean item : data) {
                    item.setType(4);
                    results.add(item);
                  }
                } else {
                  // Types "1" and "2" add two headers, of view types 1 and 2. For example, type
                  // "1" with three items gives five rows: two headers, then the three items.
                  if (TextUtils.equals(searchType, "1")) {
                    groupHeaderItem = new IMSearchAllItemBean();
                    groupHeaderItem.setNickname("人脉");
                    groupHeaderItem.setType(1);
                    results.add(groupHeaderItem);
                    goldHeaderItem = new IMSearchAllItemBean();
                    goldHeaderItem.setNickname("金牌关系");
                    goldHeaderItem.setType(2);
                    results.add(goldHeaderItem);
                  } else if (TextUtils.equals(searchType, "2")) {
                    groupHeaderItem = new IMSearchAllItemBean();
                    groupHeaderItem.setNickname("人脉");
                    groupHeaderItem.setType(1);
                    results.add(groupHeaderItem);
                    goldHeaderItem = new IMSearchAllItemBean();
                    goldHeaderItem.setNickname("银牌关系");
                    goldHeaderItem.setType(2);
                    results.add(goldHeaderItem);
                  } else if (TextUtils.equals(searchType, "3")) {
                    // Type "3" adds only the view type 1 header.
                    groupHeaderItem = new IMSearchAllItemBean();
                    groupHeaderItem.setNickname("好友");
                    groupHeaderItem.setType(1);
                    results.add(groupHeaderItem);
                  }
                  results.addAll(searchMoreModel.getData());
                }
              }
              // The page count comes from the same response as the data.
              view.showSellers(results, searchMoreModel.getPageCount());
            } else {
              ToastActionHolder_ _toastAction;
              _toastAction = ToastActionHolder_.getInstance_(boundContext);
              _toastAction.init(searchMoreModel.getMsg());
              _toastAction.build(null);
              _toastAction.execute();
            }
            // Runs after both the success and the error-message branch.
            view.hideLoading();
          }
        }, new OnFailedRunnable() {

          @Override
          public void run() {
            ToastActionHolder_ _toastAction1;
            // On a failed request the loading state is hidden first, then a generic error toast is
            // shown.
            view.hideLoading();
            _toastAction1 = ToastActionHolder_.getInstance_(boundContext);
            _toastAction1.init(R.string.toast_error_message);
            _toastAction1.build(null);
            _toastAction1.execute();
          }
        });
        // Starts the background request before the action's own execute runs.
        putModel("","searchMore","",_putModelAction.getDone(),_putModelAction.getFailed());
        _putModelAction.execute();
      }
    }.run();
  }

    @Override
    public void loadData() {
      fetchData();
	  }

  /**
   * Sends the current searchMoreModel on a background task. A null result from putModel_ is
   * reported to the failure callback as a RuntimeException; any other result runs the callback.
   */
  void putModel(final String key, final String _type, final String _query, final Runnable callback,final OnFailedRunnable failedCallback) {
    final OnFailedRunnable _failed=failedCallback!=null?failedCallback:new OnFailedRunnable(){public void run() {}};
    new Runnable () {
      @Override
      public void run() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",0L,"") {
          @Override
          public void execute() {
            try {
              // Needs searchMoreModel to be set first, as fetchData does. A null field throws
              // inside the try and is routed to the failure callback.
              if(searchMoreModel.putModel_(key,_type,_query)==null) {
                if( _failed!=null) {  _failed.onFailed(new RuntimeException("Put operation over field \"imSearchMoreModel\" failed")); }
              } else {
                if(callback!=null) { callback.run(); }
              }
            } catch (Throwable e) {
              if (_failed != null) {  _failed.onFailed(e); } else { Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e); }
            }
          }
        });}
      }.run(); }
  }
