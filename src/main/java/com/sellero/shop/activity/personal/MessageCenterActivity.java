/*
 * Shows a screen with a title, a back button and a vertical RecyclerView. bindViews first looks up
 * the views in initViews, because initRecyclerView needs recyclerView to be set. The list always
 * holds three freshly constructed Type entries, which are rendered by MessageCenterAdapter.
 */
package com.sellero.shop.activity.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.adapter.MessageCenterAdapter;
import com.sellero.shop.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends OgowBaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private TextView titleText;
    private ImageButton backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.message_center;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        initViews();
        initRecyclerView();
    }

    private void initRecyclerView() {

        List<Type> mTypes = new ArrayList<>();
        // Three default Type objects are created, so the adapter always receives exactly three
        // items.
        for (int i = 0; i < 3; i++){
            Type type = new Type();
            mTypes.add(type);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        MessageCenterAdapter mAdapter = new MessageCenterAdapter(this,mTypes);

        recyclerView.setAdapter(mAdapter);

    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        titleText = (TextView) findViewById(R.id.t_service);
        titleText.setText(R.string.message_center);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener, and tapping it finishes the
        // activity.
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                break;

        }
    }

}
