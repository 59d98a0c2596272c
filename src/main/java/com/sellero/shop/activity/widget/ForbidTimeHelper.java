/*
 * Keeps two timed records in preferences, one for when a name was muted and one for when it left a
 * room, each stored as Gson JSON of a ListResponse. isForbidden and isOutTimeBlocked read the
 * record back and compare its age in seconds with 600 and 21600. A matching name inside the window
 * returns true; a match past the window deletes the stored record. Each record call writes a
 * one-item list, replacing any earlier name stored under that key.
 */
package com.sellero.shop.activity.widget;

import android.content.Context;

import com.sellero.shop.activity.data.ListResponse;
import com.sellero.shop.activity.data.ListResponse.TimedItem;
import com.google.gson.Gson;
import com.ogow.libs.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 记录禁言时间(10分钟)和离开房间的时间(6小时)
 * @操作 根据某人的名字来操作的
 */
public class ForbidTimeHelper {
	public static final String TAG = "AtHelper";

	/**
	 * Limits are in seconds to match the timestamps, which are currentTimeMillis divided by 1000:
	 * 21600 is 6 hours and 600 is 10 minutes.
	 */
	private static final long OUT_TIME_LIMIT = 21600; // 离开房间的限制时间 6小时
	private static final long FORBID_TIME_LIMIT = 600;// 禁言时间10分钟


	/**
	 * Created lazily and keeps the context from the first getInstance call; contexts passed to
	 * later calls are ignored.
	 */
	private static ForbidTimeHelper instance;
	private Context context;
	private ForbidTimeHelper(Context context) {
		this.context=context;
	}

	public static ForbidTimeHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ForbidTimeHelper(context);
		}
		return instance;
	}

	/**
	 * @功能	记录被禁言的时间
	 * @param name
	 */
	public void recordForbiddenTime(String name){
			// Builds a one-element list holding the name and the current time in whole seconds,
			// and stores its JSON under the forbiten_time key.
			List<TimedItem> items= new ArrayList<TimedItem>();
			TimedItem item = new TimedItem();
			item.setName(name);
			long timestamp = System.currentTimeMillis()/1000;
			item.setTimestamp(timestamp);
			items.add(item);
			ListResponse lst = new ListResponse();
			lst.setItems(items);
			Gson gson = new Gson();
			String string = gson.toJson(lst);
			PreferenceUtil.putString(context, "forbiten_time", string);
	}

	/**
	 * @功能	记录离开的时间
	 * @param name
	 */
	public void recordOutTime(String name){
		List<TimedItem> items= new ArrayList<TimedItem>();
		TimedItem item = new TimedItem();
		item.setName(name);
		long timestamp = System.currentTimeMillis()/1000;
		item.setTimestamp(timestamp);
		items.add(item);
		ListResponse lst = new ListResponse();
		lst.setItems(items);
		Gson gson = new Gson();
		String string = gson.toJson(lst);
		PreferenceUtil.putString(context, "out_time", string);
	}
	/**
	 * @return 是否在限制时间内(true - 在限制时间内)
	 */
	public boolean isForbidden(String name) {
		// Gson returns null for a null string and parse errors are caught, so with no stored
		// record the method returns false.
		ListResponse listResponse = null;
		try {
			String string = PreferenceUtil.getString(context, "forbiten_time");
			Gson gson = new Gson();
			listResponse = gson.fromJson(string, ListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(listResponse!=null){
			for (int i = 0; i <listResponse.getItems().size(); i++){
					if(listResponse.getItems().get(i).getName().equals(name)){
						long canTransfromTimestamp = listResponse.getItems().get(i).getTimestamp();
						long currentTimestamp = System.currentTimeMillis()/1000;
						long result = (currentTimestamp-canTransfromTimestamp);
						// result is the number of seconds since recording. For example, recorded
						// at 1000 and now 1300 gives 300, which is under 600, so the name is still
						// forbidden. A negative result returns false.
						if(result>=0&&result<FORBID_TIME_LIMIT){
							return true;
						}else if(result>=FORBID_TIME_LIMIT){
							// Once the window has passed, the whole key is removed, so the next
							// check finds no record.
							PreferenceUtil.remove(context,"forbiten_time");
							return false;
						}
					}
			}
		}
		return false;
	}

	/**
	 * @return 是否退出房间在限制时间内(true - 在限制时间内)
	 */
	public boolean isOutTimeBlocked(String name) {
		ListResponse listResponse = null;
		try {
			String string = PreferenceUtil.getString(context, "out_time");
			Gson gson = new Gson();
			listResponse = gson.fromJson(string, ListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(listResponse!=null){
			for (int i = 0; i < listResponse.getItems().size(); i++){
					if(listResponse.getItems().get(i).getName().equals(name)){
						long canTransfromTimestamp = listResponse.getItems().get(i).getTimestamp();
						long currentTimestamp = System.currentTimeMillis()/1000;
						// Example: recorded at 1000 and checked at 22000 gives 21000, under 21600,
						// so true; at 22600 the age equals the limit, the key is removed and false
						// is returned.
						long result = (currentTimestamp-canTransfromTimestamp);
						if(result>=0&&result<OUT_TIME_LIMIT){
							return true;
						}else if(result>=OUT_TIME_LIMIT){
							PreferenceUtil.remove(context,"out_time");
							return false;
						}
					}
			}
		}
		return false;
	}
}
