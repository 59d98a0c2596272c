/*
 * Search box for the professor list. Pressing the keyboard's search action hides the soft keyboard
 * and opens the professor list route with the typed text as keyword. The listener is set in
 * initViews, which needs searchInput bound by the subclass first.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_professor_index_search)
public class ProfessorIndexSearchView extends AutoLinearLayout {
    @ViewById
    EditText searchInput;

    public ProfessorIndexSearchView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions lets the
                // EditText apply its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Uri.encode escapes the input, e.g. "a b" becomes "a%20b"; empty input sends
                    // an empty keyword.
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://professor_list?title=鉴定师&type=list&gridRow=1&keyword="+Uri.encode(searchInput.getText().toString()));
                    HybridJumper.openActivity(getContext(), openActivityModel);

                    // Returning true consumes the action so it is not processed further.
                    return true;
                }
                return false;
            }
        });
    }
}
