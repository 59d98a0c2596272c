/*
 * Binds one RedRecordBean into a row with a name, a points figure and a time.
 * RedPckRecordItemView_ assigns the three TextViews before bind can use them.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.RedRecordBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.receive_record_item)
public class RedPckRecordItemView  extends AutoLinearLayout implements ItemBinder<RedRecordBean> {
	
	@ViewById
	TextView nicknameText;
	@ViewById
	TextView pointsText;
	@ViewById
	TextView timeText;
	
	public RedPckRecordItemView(Context context) {
		super(context);
	}

	@Override
	public void bind(RedRecordBean bean) {
		// Concatenating with "" turns the points value into text, so 50 shows as 50.
		pointsText.setText(bean.getPoints()+"");
		// A non-empty get time wins and is shown with the bean's nickname. Failing that, a
		// non-empty send time is shown with a fixed label in place of a nickname. With neither,
		// both texts are cleared so a reused row shows nothing stale.
		if(!TextUtils.isEmpty(bean.getGet_time())){
			timeText.setText(bean.getGet_time());
			nicknameText.setText(bean.getNickname());
		}else if(!TextUtils.isEmpty(bean.getSend_time())){
			timeText.setText(bean.getSend_time());
			nicknameText.setText("普通红包");
		}else{
			timeText.setText("");
			nicknameText.setText("");
		}
	}

}
