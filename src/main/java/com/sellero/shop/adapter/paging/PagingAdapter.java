/*
 * Turns a list of records into RecyclerView rows, each wrapped in a ListItem whose index is its
 * view type. The constructor reads paging, selection and origin settings from an optional Bundle,
 * then builds the rows; fromMode, taken from FROM_TYPE_KEY, decides the single view type every row
 * gets. setData rebuilds the rows and addData appends to them, both followed by a full refresh.
 * onCreateViewHolder picks the holder class for each type, and onBindViewHolder passes the row's
 * ListItem to it along with the position and, depending on type, edit mode, the from string or the
 * action listener.
 */
package com.sellero.shop.adapter.paging;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.adapter.holder.BaseItemHolder;
import com.sellero.shop.adapter.holder.EmptyItemHolder;
import com.sellero.shop.adapter.holder.GiftCountHolder;
import com.sellero.shop.adapter.holder.ListItem;
import com.sellero.shop.adapter.holder.LiveGoodHolder;
import com.sellero.shop.adapter.holder.OnItemActionListener;
import com.sellero.shop.adapter.holder.PaymentItemHolder;
import com.sellero.shop.adapter.holder.PlaceholderItemHolder;
import com.sellero.shop.util.ListUtils;
import com.ogow.libs.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器
 */
public class PagingAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
	/**
	 * These values are also the view types. onCreateViewHolder builds holders for TYPE_LOADING,
	 * TYPE_LIVE_GOOD, TYPE_GIFT and TYPE_PAY, and empty placeholders for TYPE_SIXTH and
	 * TYPE_SEVENTH.
	 */
	public static final int TYPE_LOADING = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_LIVE_GOOD = 3;// 直播推荐
	public static final int TYPE_GIFT = 4;// 充值送礼物
	public static final int TYPE_PAY = 5;// 支付
	public static final int TYPE_SIXTH = 6;
	public static final int TYPE_SEVENTH = 7;

	// 从哪里进入的　有几个分类
	public static final int MODE_FIRST = 0;// 直播推荐进来
	/**
	 * These MODE values and MODE_FIRST above match the fromMode cases in loadData: 0 gives
	 * TYPE_LIVE_GOOD, 1 TYPE_GIFT, 2 TYPE_PAY, 3 TYPE_SIXTH and 4 TYPE_SEVENTH.
	 */
	public static final int MODE_SECOND = 1;// 第2个分类进来
	public static final int MODE_THIRD = 2;// 第3个分类进来
	public static final int MODE_FOURTH = 3;// 第4个分类进来
	public static final int MODE_FIFTH = 4;// 第5个分类进来

	public static final String FROM_USER = "from_user";
	public static final String FROM_ANCHOR = "from_achor";

	/** 总页数 KEY **/
	public static final String PAGE_COUNT_KEY = "KEY_PAGE_COUNT";
	/** 当前页码 KEY **/
	public static final String PAGE_INDEX_KEY = "KEY_PAGE_INDEX";
	public static final String PAGE_NUM_KEY = "KEY_PAGE_NUM";
	/** SELECT ITEM ID KEY **/
	public static final String SELECT_ITEM_IDS_KEY = "KEY_ARRAYLIST_SELECTITEMIDS";
	/** EXTRA KEY **/
	public static final String EXTRA_STRINGS_KEY = "KEY_ARRAYSTRING_EXTRA";
	/** APPEND_MORE KEY **/
	public static final String APPEND_MORE_ALL_KEY = "KEY_BOOLEAN_APPENDMOREALL";
	/** EDIT_MODE KEY **/
	public static final String EDIT_MODE_KEY = "KEY_BOOLEAN_ISEDITMODE";
	/** SELECT_ALL KEY **/
	public static final String SELECT_ALL_KEY = "KEY_BOOLEAN_ISSELECTALL";
	/** FROM KEY **/
	public static final String FROM_KEY = "KEY_STRING_FROM";
	/** FROM_TYPE KEY **/
	public static final String FROM_TYPE_KEY = "KEY_INT_FROM";


	/**
	 * Data passed to the constructor; setData and addData do not replace it, they only rebuild or
	 * extend items.
	 */
	private List<T> dataList;
	private T extraData;
	/**
	 * Rows actually displayed; getItemCount, getItemViewType, binding and removeItem all work on
	 * this list.
	 */
	private List<ListItem> items = new ArrayList<>();
	private List<Integer> itemTypes = new ArrayList<>();

	/**
	 * Paging state is only stored here and exposed through the getters and setters; nothing else
	 * in the adapter changes it.
	 */
	private int pageCount = 1;
	private int pageIndex = 1;
	private int pageNum = 1;

	private boolean appendMoreAll = false;
	private boolean editMode = false;
	private boolean selectAll = false;
	private List<String> selectedIds;
	private String[] extraStrings;

	/**
	 * Set from FROM_KEY or setFrom; passed to every created holder and again to LiveGoodHolder on
	 * each bind.
	 */
	private String from;// 表示一个category
	/**
	 * Set from FROM_TYPE_KEY; it defaults to 0, so without that key every row is a TYPE_LIVE_GOOD
	 * row.
	 */
	private int fromMode;// 表示哪里跳转过来

	private OnLoadMoreListener loadMoreListener;
	private OnItemActionListener itemActionListener;

	/**
	 * Each Bundle key overrides its default only when present, and a null Bundle keeps all
	 * defaults; fromMode must be read before loadData runs so the rows get the right type.
	 */
	public PagingAdapter(List<T> data, T sdata, Bundle args) {
		dataList = data;
		extraData = sdata;

		if (args != null) {
			if (args.containsKey(PAGE_COUNT_KEY))
				pageCount = args.getInt(PAGE_COUNT_KEY);
			if (args.containsKey(PAGE_INDEX_KEY))
				pageIndex = args.getInt(PAGE_INDEX_KEY);
			if (args.containsKey(PAGE_NUM_KEY))
				pageNum = args.getInt(PAGE_NUM_KEY);

			if (args.containsKey(SELECT_ITEM_IDS_KEY))
				selectedIds = args.getStringArrayList(SELECT_ITEM_IDS_KEY);
			if (args.containsKey(EXTRA_STRINGS_KEY))
				extraStrings = args.getStringArray(EXTRA_STRINGS_KEY);

			if (args.containsKey(APPEND_MORE_ALL_KEY))
				appendMoreAll = args.getBoolean(APPEND_MORE_ALL_KEY);
			if (args.containsKey(EDIT_MODE_KEY))
				editMode = args.getBoolean(EDIT_MODE_KEY);
			if (args.containsKey(SELECT_ALL_KEY))
				selectAll = args.getBoolean(SELECT_ALL_KEY);

			if (args.containsKey(FROM_KEY))
				from = args.getString(FROM_KEY);
			if (args.containsKey(FROM_TYPE_KEY))
				fromMode = args.getInt(FROM_TYPE_KEY);
		}
		initItemTypes();
		loadData(dataList, extraData, true);
	}

	public PagingAdapter(List<T> data, Bundle args) {
		this(data, null, args);
	}

	/**
	 * loadData builds rows only from the list argument, so the single record here is kept in
	 * extraData and produces no rows.
	 */
	public PagingAdapter(T sdata, Bundle args) {
		this(null, sdata, args);
	}

	private void initItemTypes() {
		itemTypes.add(TYPE_LOADING);
		itemTypes.add(TYPE_SECOND);
		itemTypes.add(TYPE_LIVE_GOOD);
		itemTypes.add(TYPE_GIFT);
		itemTypes.add(TYPE_PAY);
		itemTypes.add(TYPE_SIXTH);
		itemTypes.add(TYPE_SEVENTH);
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String mfrom) {
		from = mfrom;
	}

	/** set the OnLoadMoreListener **/
	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/** set the OnItemActionListener **/
	public void setItemActionListener(OnItemActionListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}

	/**
	 * Rebinds all rows so each LiveGoodHolder picks up the new selectable state.
	 */
	public void setEditMode(boolean mode) {
		this.editMode = mode;
		this.notifyDataSetChanged();
	}

	public void setSelectAll(boolean mode) {
		this.selectAll = mode;
		this.notifyDataSetChanged();
	}

	/** return the all pages **/
	public int getPageCount() {
		return pageCount;
	}

	/** save the all pages **/
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/** return the current page **/
	public int getPageIndex() {
		return pageIndex;
	}

	/** save the current page **/
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/** return the page number **/
	public int getPageNum() {
		return pageNum;
	}

	/** save the page number **/
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so a row's id changes when a row above it is removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the index addItem stored in the row's ListItem.
		return ListUtils.isEmpty(items) ? 0 : items.get(position).getIndex();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseItemHolder holder = null;
		// Rows from loadData carry only TYPE_LIVE_GOOD, TYPE_GIFT, TYPE_PAY, TYPE_SIXTH or
		// TYPE_SEVENTH; TYPE_LOADING and TYPE_SECOND are not produced by it, and TYPE_SECOND
		// creates no holder.
		switch (viewType) {
		case TYPE_LOADING:
			holder = new EmptyItemHolder(LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_listview_footer_loading_layout, null));
			break;
			case TYPE_LIVE_GOOD://直播推荐
				holder = new LiveGoodHolder(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_live_recommond, null));
				break;
			case TYPE_GIFT://充值送礼物
				holder = new GiftCountHolder(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_live_recharge, null));
				break;
			case TYPE_PAY://支付
				holder = new PaymentItemHolder(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_pay_recharge, null));
				break;

		case TYPE_SECOND:
			break;
		case TYPE_SIXTH:
		case TYPE_SEVENTH:
			// Both of these types get a bare View with no content.
			holder = new PlaceholderItemHolder(new View(parent.getContext()));
			break;


		}
		// Each created holder receives the from string at creation time.
		if (holder != null)
			holder.setType(getFrom());
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ListItem listItem = items.get(position);
		
		// TYPE_LOADING, TYPE_SIXTH and TYPE_SEVENTH rows take no data, so nothing is bound for
		// them.
		switch (getItemViewType(position)) {
		case TYPE_LOADING:
			EmptyItemHolder loadingHolder = (EmptyItemHolder) holder;
			break;
		case TYPE_LIVE_GOOD:
			final LiveGoodHolder goodHolder = (LiveGoodHolder) holder;
			goodHolder.setSelectable(editMode);
			goodHolder.setType(from);
			goodHolder.setPosition(position);
			goodHolder.bind(listItem);

			break;
		case TYPE_GIFT://充值送礼物
			GiftCountHolder giftHolder = (GiftCountHolder) holder;
			giftHolder.setPosition(position);
			giftHolder.bind(listItem);
			break;

		case TYPE_PAY://支付
			PaymentItemHolder payHolder = (PaymentItemHolder) holder;
			payHolder.setPosition(position);
			// Only payment rows receive itemActionListener here.
			payHolder.setListener(itemActionListener);
			payHolder.bind(listItem);
			break;

		case TYPE_SECOND:
			break;
		}
	}

	// 加载数据
	private void loadData(List<T> list, T mdata, boolean isReset) {
		// With isReset false the existing rows stay, so addData appends after them.
		if (isReset) {
			items.clear();
		}

		// One switch on fromMode gives every row added in this call the same view type; for
		// example, fromMode 2 with three records adds three ListItems with index 5, which become
		// PaymentItemHolder rows. Any other fromMode adds nothing.
		switch (fromMode) {
		case 0:
			addItemsOfType(list, TYPE_LIVE_GOOD);
			break;
		case 1:
			addItemsOfType(list, TYPE_GIFT);
			break;
		case 2:
			addItemsOfType(list, TYPE_PAY);
			break;
		case 3:
			addItemsOfType(list, TYPE_SIXTH);
			break;
		case 4:
			addItemsOfType(list, TYPE_SEVENTH);
			break;

		}

	}

	/**
	 * Null elements are skipped; returns true when the list was empty, and false once it had
	 * elements, even if all of them were null.
	 */
	private boolean addItemsOfType(List<T> items, int type) {
		boolean isOver = true;
		if (!CollectionUtils.isEmpty(items)) {
			isOver = false;
			for (T item : items) {
				if (item != null)
					addItem(item, type);
			}
		}
		return isOver;
	}

	/**
	 * Wraps one record in a ListItem whose index becomes the row's view type through
	 * getItemViewType.
	 */
	private void addItem(T item, int type) {
		if (item != null) {
			ListItem listItem = new ListItem();
			listItem.setData(item);
			listItem.setIndex(type);
			items.add(listItem);
		}

		else {
			ListItem listItem = new ListItem();
			listItem.setIndex(type);
			items.add(listItem);
		}
	}

	/**
	 * Replaces all rows, then refreshes the whole list.
	 */
	public void setData(List<T> list, T sData) {
		loadData(list, sData, true);
		this.notifyDataSetChanged();
	}

	public void setData(List<T> list) {
		setData(list, null);
	}

	public void setData(T sData) {
		setData(null, sData);
	}

	/**
	 * Appends rows of the current fromMode type, then refreshes the whole list rather than
	 * notifying only the added range.
	 */
	public void addData(List<T> list, T sData) {
		loadData(list, sData, false);
		this.notifyDataSetChanged();
	}

	public void addData(List<T> list) {
		addData(list, null);
	}

	public void addData(T sData) {
		addData(null, sData);
	}

	/**
	 * Removes only the displayed row, not the entry in dataList; position must be within items,
	 * and notifyItemRemoved lets the list animate the removal.
	 */
	public void removeItem(int position) {
		items.remove(position);
		this.notifyItemRemoved(position);
	}

	/** load more interface **/
	public interface OnLoadMoreListener {
		/** load more **/
		public void onLoadMore();
	}
}
