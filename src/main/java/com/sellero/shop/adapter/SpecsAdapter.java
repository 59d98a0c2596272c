/*
 * Shows one RecyclerView row per product spec, each row holding a title and a TagFlowLayout of
 * that spec's options. The constructor preselects the first option of every spec into two maps
 * keyed by spec id, and the first map also carries the goods id. Each tag click overwrites the
 * entry for its row, turns both maps into comma-joined quoted key:value pairs and hands them to
 * the OnSpecSelectListener together with the context. Which tags appear checked comes from showAll
 * and selectedTitles, not from the maps.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.OGGWApplication;
import com.sellero.shop.R;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 产品详情规格适配器
 */
public class SpecsAdapter extends RecyclerView.Adapter {
    private List<GoodsDetailModel.SpecsBean> specs;
    private LayoutInflater inflater;
    private boolean showAll;//用户没有选择
    private Context context;
    /**
     * Title to show as checked for each row when showAll is false, indexed by row position.
     */
    private List<String> selectedTitles;
    private HashMap<String, String> selectedIds;//选择的id
    /**
     * Same spec-to-option entries as selectedIds but without the goods_id key.
     */
    private HashMap<String, String> selectedParamIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpecViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    //设置自定义监听器
    public void setListener(OnSpecSelectListener listener) {
        this.listener = listener;
    }

    //自定义接口回调参数
    private OnSpecSelectListener listener;

    public interface OnSpecSelectListener {
        void onSpecSelected(Context context, String selectedSpecsParam, String selectedSpecsId);
    }

    /**
     * A null specs list or a spec with no items throws inside the try; the exception is dropped
     * and the maps keep only the entries added before it.
     */
    public SpecsAdapter(Context context, List<GoodsDetailModel.SpecsBean> specs, boolean showAll, String id, List<String> selectedTitles) {
        try {
            this.specs = specs;
            this.context = context;
            this.showAll = showAll;
            this.selectedTitles = selectedTitles;
            inflater = LayoutInflater.from(context);
            selectedIds = new HashMap<>();
            selectedParamIds = new HashMap<>();
            if (specs.size() >= 1) {
                //默认选择每个规格的第一项
                for (int i = 0; i < specs.size(); i++) {
                    // Keys and values are turned into strings with + "", so spec id 12 whose first
                    // option has id 34 gives the entry "12" -> "34".
                    selectedIds.put(specs.get(i).getId() + "", specs.get(i).getItems().get(0).getId() + "");
                    selectedParamIds.put(specs.get(i).getId() + "", specs.get(i).getItems().get(0).getId() + "");
                }
                // Only added when at least one spec exists; the second callback argument includes
                // it, the third does not.
                selectedIds.put("goods_id", id);//商品的id
            }
        } catch (Exception e) {
        }
    }

    public SpecViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.commodityspecification_item, parent, false);
        return new SpecViewHolder(v);
    }


    /**
     * position is captured by the anonymous tag adapter and click listener below, so both refer to
     * the row this holder was bound to on this call.
     */
    public void bindHolder(final SpecViewHolder holder, final int position) {
        holder.title.setText(specs.get(position).getTitle());
        final List<GoodsDetailBean.GoodsParamBean> specsBeanList = specs.get(position).getItems();
        // Tag views are inflated with the application-level inflater rather than the inflater
        // field.
        final LayoutInflater mInflater = LayoutInflater.from(OGGWApplication.getInstance());

        holder.flowLayout.setAdapter(new TagAdapter<GoodsDetailBean.GoodsParamBean>(specsBeanList) {
            @Override
            public View getView(FlowLayout parent, int tagPosition, GoodsDetailBean.GoodsParamBean s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        holder.flowLayout, false);
                tv.setText(s.getTitle());
                return tv;
            }

            //判断是否默认选中该标签
            @Override
            public boolean setSelected(int tagPosition, GoodsDetailBean.GoodsParamBean s) {
                // position is the row index and tagPosition is the tag index. selectedTitles needs
                // one entry per spec row, in row order, when showAll is false.
                return showAll ? s.getTitle().equals("") : s.getTitle().equals(selectedTitles.get(position));
            }
        });

        holder.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                //记录点击选中的规格项
                selectedIds.put(specs.get(position).getId() + "", specs.get(position).getItems().get(tagPosition).getId() + "");
                selectedParamIds.put(specs.get(position).getId() + "", specs.get(position).getItems().get(tagPosition).getId() + "");

                // Appends "key":"value", for each entry in HashMap iteration order, which is
                // unspecified; for example {"12":"34","goods_id":"99"} gives
                // "12":"34","goods_id":"99", before the trim.
                StringBuffer buffer = new StringBuffer();
                for (String s : selectedIds.keySet()) {
                    buffer.append("\"" + s + "\":");
                    buffer.append("\"" + selectedIds.get(s) + "\",");
                }

                StringBuffer paramBuffer = new StringBuffer();
                for (String s : selectedParamIds.keySet()) {
                    paramBuffer.append("\"" + s + "\":");
                    paramBuffer.append("\"" + selectedParamIds.get(s) + "\",");
                }

                // Drops the trailing comma; the put calls above mean each map holds at least one
                // entry here, so neither buffer is empty.
                String mSpecs = buffer.substring(0, buffer.length() - 1);
                String mSpecsParam = paramBuffer.substring(0, paramBuffer.length() - 1);
                Log.e("StringBuffer", mSpecs);
                // The selectedIds string, with goods_id, goes as the second argument and the
                // selectedParamIds string as the third; setListener must have been called first
                // because listener is used without a check.
                listener.onSpecSelected(context, mSpecs, mSpecsParam);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return specs.size();
    }

    /**
     * Looks up the spec title view and its tag layout once per inflated row.
     */
    class SpecViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TagFlowLayout flowLayout;

        SpecViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.specifications);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
        }
    }
}
