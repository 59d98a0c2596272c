/*
 * Inflates activity_mainpage with two vertical five-column staggered grids, both fed by one
 * CategoryGridAdapter, and a checkbox that hides the first grid while it is checked.
 */
package com.sellero.shop.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sellero.shop.R;
import com.sellero.shop.adapter.CategoryGridAdapter;
import com.sellero.shop.fragment.SpacingItemDecoration;

public class MainPageFragment extends Fragment {

    /**
     * Top grid; the checkbox toggles its visibility.
     */
    private RecyclerView faxianList;
    private RecyclerView historyList;
    private CheckBox selectCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mainpage, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        faxianList = (RecyclerView) view.findViewById(R.id.faxian);
        historyList = (RecyclerView) view.findViewById(R.id.lishi);
        selectCheckBox = (CheckBox) view.findViewById(R.id.check);
        faxianList.setLayoutManager(new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL));
        // One decoration instance with spacing 10 is shared by both grids.
        SpacingItemDecoration decoration = new SpacingItemDecoration(10);
        faxianList.addItemDecoration(decoration);
        // Keeps this grid from taking focus when the layout is shown.
        faxianList.setFocusable(false);
        historyList.setLayoutManager(new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL));
        historyList.addItemDecoration(decoration);
        historyList.setFocusable(false);

        // Both lists get the same adapter instance, so they show the same items.
        CategoryGridAdapter topListadapter=new CategoryGridAdapter(getActivity());
        faxianList.setAdapter(topListadapter);
        historyList.setAdapter(topListadapter);
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // GONE frees the grid's space so the history grid moves up; unchecking brings it
                // back.
                if (isChecked) {
                    faxianList.setVisibility(View.GONE);
                } else {
                    faxianList.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
