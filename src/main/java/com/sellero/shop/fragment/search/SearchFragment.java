/*
 * Hosts a search screen whose behaviour is chosen at start-up. The `keyword` argument names one of
 * the `TYPE_` constants, and `onText` turns it into a presenter. That presenter supplies hints,
 * suggestions, history and results, and it calls back into the `SearchResultView` methods at the
 * bottom, which update the `FloatingSearchView` and the tag lists on the UI thread. A
 * press-and-hold audio button adds voice input through the iFlytek `SpeechRecognizer`. Pressing
 * shows a dialog and starts listening, sliding far enough cancels, and releasing stops. Each
 * recognised fragment is then joined into the search text. `presenter` is assigned only in
 * `onText`, which `init2` calls last, so every listener registered earlier relies on it being set
 * by the time it fires.
 */
package com.sellero.shop.fragment.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.activeandroid.query.Delete;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.util2.SpeechResultParser;
import com.github.mzule.activityrouter.annotation.Router;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@Router("search")
@EFragment(R.layout.fragment_search_layout)
public class SearchFragment extends BaseFragment implements SearchResultView {

    /**
     * 搜索商城的商品
     */
    public static final String TYPE_GOODS = "search_type_goods";

    /**
     * 搜索商城的商品--直播
     */
    public static final String TYPE_LIVE = "search_type_live";

    /**
     * 搜索商城的店铺
     */
    public static final String TYPE_SHOP = "search_type_shop";

    /**
     * 搜索IM用户--添加好友
     */
    public static final String TYPE_IM_ADD_FRIEND = "search_type_im_add_friend";

    /**
     * IM 搜索所有（好友，群，用户）
     */
    public static final String TYPE_IM_ALL = "search_type_im_all";

    /**
     * 搜索周边列表
     */
    public static final String TYPE_NEAR_THINGS = "search_type_near_things";

    /**
     * Despite the name, `onText` matches this value against the `TYPE_` constants to choose the
     * presenter. If it is empty, `init2` closes the screen instead.
     */
    @FragmentArg
    String keyword;
    /**
     * When non-empty, this text is put into the search box only after the presenter has been
     * attached and has loaded its history.
     */
    @FragmentArg
    String initialSearchText;
    @ViewById
    FloatingSearchView searchView;

    @ViewById
    TagContainerLayout historyTags;

    @ViewById
    TagContainerLayout recommendTags;

    /**
     * Made visible only for the goods and nearby search types.
     */
    @ViewById
    View filterView;

    /**
     * Hidden when the presenter reports no local entries and after the user clears the history.
     */
    @ViewById
    View historyLayout;

    @ViewById
    View imLayout;

    @ViewById
    TextView tipText;

    @ViewById
    TextView audioButton;

    @ViewById
    View imHeader;

    /**
     * Visible only while the search bar has focus, toggled by the focus listener in `init2`.
     */
    @ViewById
    View suggestionsLayout;

    /**
     * Assigned once in `onText` to one of six presenter implementations. It stays null if the type
     * is unknown or empty.
     */
    SearchSuggestionsPresenter presenter;


    /**
     * Built lazily on the first press of the audio button and then reused for every later gesture.
     */
    private AlertDialog audioDialog;

    private TextView audioNotify;

    private ImageView voiceState;

    /**
     * True while the current gesture has slid past the cancel distance. `ACTION_DOWN` resets it to
     * false.
     */
    private boolean cancelled;

    private static String TAG = SearchFragment.class.getSimpleName();
    // 语音听写对象
    private SpeechRecognizer speechRecognizer;
    /**
     * Holds the return code of the most recent `startListening` call.
     */
    int resultCode = 0;
    // 用HashMap存储听写结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    // 是否翻译
    private boolean translateEnabled = false;
    // 引擎类型
    private String engineType = SpeechConstant.TYPE_CLOUD;
    /**
     * A single Toast reused by `showToast`, with only its text swapped on each call.
     */
    private Toast toast;

    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {
        // Only logs and warns on a non-success code. The recognizer reference from
        // `createRecognizer` is kept either way, and `onAudioTouch` checks it separately for null.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showToast("语音初始化失败，请检查权限是否允许语音输入");
            }
        }
    };

    /**
     * Order matters here: styling, recognizer and toast setup, then all listeners, and finally
     * `onText`, which creates the presenter those listeners call into.
     */
    @AfterViews
    void init2() {
        searchView.setBackgroundColor(0xFFFFFFFF);
        searchView.setShowSearchKey(true);
        audioButton.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(45).solidColor(Color.parseColor("#E4E5E5")).strokeColor(Color.parseColor("#999999")).build());
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        speechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), initListener);
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Deleting the last character, so the text goes from non-empty to empty, clears
                // the list instead of asking the presenter about an empty query. An empty-to-empty
                // change still goes to the presenter.
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    searchView.clearSuggestions();
                } else {
                    presenter.onQueryChange(newQuery);
                }
            }
        });

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion currentQuery) {
                // Uses the presenter's display text when it has one, saves the suggestion body to
                // history and lets the presenter act on the click. Dropping focus then hides
                // `suggestionsLayout` through `onFocusCleared`.
                String text = presenter.getSuggestionText(currentQuery);
                if (!TextUtils.isEmpty(text))
                    searchView.setSearchText(text);
                submitQuery(currentQuery.getBody());
                presenter.onSuggestionClick(currentQuery);
                searchView.setSearchFocused(false);
            }

            @Override
            public void onSearchAction(String query) {
                // The keyboard search key saves the query to history and then opens results for
                // it.
                submitQuery(query);
                onSuggestionPicked(query);
            }
        });

        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {

            @Override
            public void onFocus() {
                // `ADJUST_RESIZE` shrinks the window for the keyboard while typing. Cached
                // suggestions are swapped back in so the list is not blank when focus returns.
                suggestionsLayout.setVisibility(View.VISIBLE);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                List<? extends SearchSuggestion> tmp = presenter.getSuggestions();
                if (tmp != null && !tmp.isEmpty()) {
                    searchView.swapSuggestions(tmp);
                }
            }

            @Override
            public void onFocusCleared() {
                suggestionsLayout.setVisibility(View.GONE);
                // Once focus leaves, the window stops resizing for the keyboard.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        });


        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
                presenter.bindSuggestionView(suggestionView, leftIcon, textView, item, itemPosition);
            }
        });

        searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                handleBackPressed();
            }
        });

        historyTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tapping a history tag behaves like the search action, and also copies the tag
                // into the search box. Long-press and cross taps do nothing.
                submitQuery(text);
                searchView.setSearchText(text);
                onSuggestionPicked(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        recommendTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Recommended tags use the same flow as history tags.
                submitQuery(text);
                searchView.setSearchText(text);
                onSuggestionPicked(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // An empty type leaves the screen without creating a presenter. Otherwise the presenter is
        // set up and the bar is focused, which shows the suggestions panel.
        if (TextUtils.isEmpty(keyword)) {
            handleBackPressed();
        } else {
            onText(keyword);
            searchView.setSearchFocused(true);
        }
    }

    @Click
    void clearHistory() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setMessage("确定要清空历史记录？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Delete().from(presenter.getModelClass()).execute();
                historyTags.removeAllTags();
                historyLayout.setVisibility(View.GONE);
            }
        });
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Touch
    void onAudioTouch(View v, MotionEvent ev) {
        if (null == speechRecognizer){
            showToast("语音初始化失败，请检查权限是否允许");
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press, it clears the search text and the stored fragments and applies
                    // fresh parameters before starting. The dialog is shown even when starting
                    // fails.
                    FlowerCollector.onEvent(getActivity(), "iat_recognize");
                    searchView.setSearchText(null);// 清空显示内容
                    resultMap.clear();
                    // 设置参数
                    setRecognizerParams();
                    // 开始听写
                    resultCode = speechRecognizer.startListening(recognizerListener);
                    if (resultCode != ErrorCode.SUCCESS) {
                        showToast("没听清楚哦，请重新说一遍");
                    }
                    float curY = ev.getY();
                    Log.d(TAG, "audioButtonDown() MotionEvent.ACTION_DOWN");
                    showAudioDialog();
                    updateAudioState(false);
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, the dialog is dismissed. Listening is stopped only if the slide
                    // has not already cancelled the session.
                    float curUpY = ev.getY();
                    dismissAudioDialog();
                    // cancelled changes only through updateAudioState on down and move events.
                    if (!cancelled) {
                        // 结束语音
                        speechRecognizer.stopListening();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curMoveY = ev.getY();
                    // `getY` is measured from the top of the audio button. A finger 150 px below
                    // it gives 150 > 100 and cancels, while 30 px above gives 30 and keeps
                    // listening.
                    int instance = (int) Math.abs(curMoveY - 0);
                    Log.d(TAG, "--action move--instance:" + instance);
                    if (instance > 100) {
                        updateAudioState(true);
                        // 结束听语音
                        speechRecognizer.cancel();
                    } else {
                        updateAudioState(false);
                    }
                    break;
            }
        }

    }

    /**
     * Stores the parsed text under the result's "sn" value and rebuilds the whole search text from
     * all stored fragments. If the JSON cannot be parsed, `sn` stays null and the text is stored
     * under the null key. Example: sn "1" → "red" then sn "2" → " shoes" shows "red shoes".
     */
    private void appendResult(RecognizerResult rs){
        String text = SpeechResultParser.parse(rs.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(rs.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        searchView.setSearchText(resultBuffer.toString());
    }

    private void showToast(String text){
        toast.setText(text);
        toast.show();
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {}
        @Override
        public void onError(SpeechError error) {
            // Error code 14002 gets the SDK's own description plus a translation hint, but only
            // while translation is enabled. All other errors show the generic retry message.
            if (translateEnabled && error.getErrorCode() == 14002) {
                showToast(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToast("没听清楚哦，请重新说一遍");
            }
        }
        @Override
        public void onEndOfSpeech() {}

        @Override
        public void onResult(RecognizerResult rs, boolean isLast) {
            Log.d(TAG, rs.getResultString());
            if (translateEnabled) {
                showTranslateResult(rs);
            } else {
                appendResult(rs);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only logs the size of each audio buffer. The volume level is not shown in the
            // dialog.
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {}
    };

    /**
     * Called on every press so each session starts from the same settings. Clearing `PARAMS` first
     * stops values from an earlier session carrying over. The result type must be JSON, because
     * `appendResult` reads the "sn" field from it.
     */
    public void setRecognizerParams(){
        // 清空参数
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        if (translateEnabled) {
            Log.i(TAG, "translate enable");
            speechRecognizer.setParameter(SpeechConstant.ASR_SCH, "1");
            speechRecognizer.setParameter(SpeechConstant.ADD_CAP, "translate");
            speechRecognizer.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        // `lag` is fixed to "mandarin", so only the `zh_cn` branch runs, with the accent set to
        // mandarin.
        String lag = "mandarin";
        if (lag.equals("en_us")) {
            // 设置语言
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
            // 设置语言区域
            speechRecognizer.setParameter(SpeechConstant.ACCENT, null);

            if (translateEnabled) {
                speechRecognizer.setParameter(SpeechConstant.ORI_LANG, "en");
                speechRecognizer.setParameter(SpeechConstant.TRANS_LANG, "cn");
            }
        } else {
            // 设置语言
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter(SpeechConstant.ACCENT, lag);

            if (translateEnabled) {
                speechRecognizer.setParameter(SpeechConstant.ORI_LANG, "cn");
                speechRecognizer.setParameter(SpeechConstant.TRANS_LANG, "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // The recording is written as wav to `msc/iat.wav` under external storage.
        speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    /**
     * 显示翻译结果。
     */
    private void showTranslateResult(RecognizerResult results) {
        String trans  = SpeechResultParser.parseField(results.getResultString(), "dst");
        String oris = SpeechResultParser.parseField(results.getResultString(), "src");
        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showToast("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            searchView.setSearchText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * Cancels any active session before destroying the recognizer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (speechRecognizer != null){
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    /**
     * Page statistics use `TAG` as the page name; `onPause` ends the page that `onResume` starts.
     */
    @Override
    public void onResume() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onResume(getActivity());
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onPause() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(getActivity());
        super.onPause();
    }

    /**
     * Only records the query in history. Opening results is done separately by
     * `onSuggestionPicked`, and callers invoke both.
     */
    void submitQuery(String query) {
        presenter.saveHistory(query);
    }

    void onSuggestionPicked(String suggestion) {
        presenter.openSearchResult(suggestion);
    }



    /**
     * The switch sets the presenter and adjusts the layout per type: goods and nearby show the
     * filter and recommended tags, and both IM types hide `imLayout` and whiten the header. An
     * unrecognised type leaves the screen and returns before the presenter is touched. Otherwise
     * the hint and menu adapter are applied and the view is attached before any load, so the
     * presenter's callbacks have a view to report to.
     */
    @Override
    public void onText(String type) {
        switch (type) {
            case TYPE_GOODS:
                presenter = SearchPresenter_.create(getContext());
                filterView.setVisibility(View.VISIBLE);
                recommendTags.setVisibility(View.VISIBLE);
                break;
            case TYPE_LIVE:
                presenter = LiveSearchSuggestions_.create(getContext());
                break;
            case TYPE_SHOP:
                presenter = ShopSuggestionProvider_.newInstance(getContext());
                break;
            case TYPE_IM_ADD_FRIEND:
                imLayout.setVisibility(View.GONE);
                imHeader.setBackgroundColor(Color.WHITE);
                presenter = FriendSearchHelper_.create(getContext());
                break;
            case TYPE_IM_ALL:
                imLayout.setVisibility(View.GONE);
                imHeader.setBackgroundColor(Color.WHITE);
                presenter = ImSearchAllSuggestions_.create(getContext());
                break;
            case TYPE_NEAR_THINGS:
                filterView.setVisibility(View.VISIBLE);
                recommendTags.setVisibility(View.VISIBLE);
                presenter = NearThingsSearchPresenter_.create(getContext());
                break;
            default:
                handleBackPressed();
                return;
        }
        this.searchView.setSearchHint(presenter.getHint());
        this.searchView.setOnBindViewHolderCallback(presenter.getMenuAdapter());
        presenter.attachView(this);
        presenter.onBundle(getArguments());
        presenter.loadHistory();
        presenter.loadBeforeList();
        if (!TextUtils.isEmpty(initialSearchText))
            searchView.setSearchText(initialSearchText);
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public <T extends SearchSuggestion> void showSuggestions(List<T> suggestions) {
        recommendTags.removeAllTags();
        if (suggestions != null && !suggestions.isEmpty()) {
            for (T suggestion: suggestions) {
                recommendTags.addTag(suggestion.getBody());
            }
        }
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public <T extends SearchSuggestion> void showResults(List<T> results) {
        // IM-all results are shown whenever they are non-empty. Other types also require
        // searchView.isSearchBarFocused().
        if (presenter instanceof ImSearchAllSuggestions_) {
            // Null or empty results are ignored, so the list already shown stays in place.
            if (results != null && !results.isEmpty()) {
                searchView.showProgress();
                searchView.swapSuggestions(results);
                searchView.hideProgress();
            }
        } else if (results != null && !results.isEmpty() && searchView.isSearchBarFocused()) {
            searchView.showProgress();
            searchView.swapSuggestions(results);
            searchView.hideProgress();
        }
    }


    /**
     * Fills the history tags from each non-null entry's body. An empty or null list only hides the
     * layout, and the old tags are left in it until the next non-empty update.
     */
    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public <T extends SearchSuggestion> void showLocalShops(List<T> localSuggestions) {
        if (localSuggestions == null || localSuggestions.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyTags.removeAllTags();
            for (T local: localSuggestions) {
                if (null != local)
                    historyTags.addTag(local.getBody());
            }
        }
    }

    @Override
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    public void setEmptyVisibility(int visibility) {
        // The requested visibility applies only when the presenter has an empty-state hint. With
        // no hint, the tip is always hidden.
        tipText.setVisibility(visibility);
        String tip = presenter.getEmptyHint();
        if (TextUtils.isEmpty(tip))
            tipText.setVisibility(View.GONE);
        else
            tipText.setText(tip);
    }

    /**
     * On first use it builds a transparent dialog and shows it. It then installs `audio_dialog` as
     * the window content and looks up its views from that content. Later calls just re-show the
     * dialog. Every call restarts the recording animation, which the cast assumes is an
     * `AnimationDrawable`.
     */
    public void showAudioDialog() {
        if (audioDialog == null) {
            audioDialog = new AlertDialog.Builder(getActivity()).create();
            audioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            audioDialog.show();
            audioDialog.getWindow().setContentView(R.layout.audio_dialog);
            audioDialog.getWindow().setGravity(Gravity.CENTER);

            audioNotify = (TextView) audioDialog.findViewById(R.id.audio_nofity);
            voiceState = (ImageView) audioDialog.findViewById(R.id.voice_state);

        } else if (!audioDialog.isShowing()) {
            audioDialog.show();
        }
        voiceState.setImageResource(R.drawable.message_audio);
        ((AnimationDrawable) voiceState.getDrawable()).start();
    }

    private void dismissAudioDialog() {
        if (audioDialog != null && audioDialog.isShowing()) {
            audioDialog.dismiss();
        }
    }

    /**
     * Does nothing unless the state actually changes. The dialog's look is updated only while it
     * is showing, but `cancelled` is stored either way. True shows the red quit icon and text, and
     * false restores white text and the running animation.
     */
    private void updateAudioState(boolean value) {

        if (cancelled != value) {
            if (audioDialog != null && audioDialog.isShowing() && audioNotify != null) {
                if (value) {
                    voiceState.setImageResource(R.mipmap.message_voice_quit);
                    audioNotify.setTextColor(Color.RED);
                    audioNotify.setText(R.string.fingers);
                } else {
                    audioNotify.setTextColor(Color.WHITE);
                    audioNotify.setText(R.string.fingers_slide_to);
                    voiceState.setImageResource(R.drawable.message_audio);
                    ((AnimationDrawable) voiceState.getDrawable()).start();
                }

            }
            cancelled = value;
        }
    }
}
