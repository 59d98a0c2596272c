/*
 * Lists contact groups for management, where each row has an editable name, a delete toggle icon
 * and a delete confirmation button. Tapping a row's delete icon enters or leaves edit mode and
 * marks that row as selected, then redraws the list so only the selected row shows its
 * confirmation button. Confirming posts the selected position on the default event bus with
 * "tag_group_del", and the adapter itself removes nothing. Name edits are written straight into
 * the row's bean, and row 0 cannot be renamed and shows no icons.
 */
package com.sellero.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.IMChatContactsGroupManageItemNewView;
import com.sellero.shop.adapter.view.IMChatContactsGroupManageItemNewView_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.simple.eventbus.EventBus;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class ChatContactsGroupManageAdapter extends BaseRecyclerAdapter<IMChatContactsListBean, IMChatContactsGroupManageItemNewView>{

    /**
     * The item view calls this with the new name text, and the adapter uses it to copy each edit
     * into the bound bean.
     */
    public interface OnTextChangedListener{
        void onTextChanged(String str);
    }
    @RootContext
    Context context;

    boolean editMode = false;
    /**
     * selectedPosition changes together with editMode, and -1 means no row shows its confirmation
     * button.
     */
    int selectedPosition = -1;

    @Override
    protected IMChatContactsGroupManageItemNewView createItemView(ViewGroup parent, int viewType) {
        IMChatContactsGroupManageItemNewView build = IMChatContactsGroupManageItemNewView_.create(context);
        AutoUtils.autoSize(build);
        return build;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<IMChatContactsGroupManageItemNewView>) holder, position);
    }

    public void bindItemHolder(BaseViewHolder<IMChatContactsGroupManageItemNewView> holder, final int position) {
        final IMChatContactsListBean bean = getItem(position);
        final IMChatContactsGroupManageItemNewView view = holder.getView();

        ImageView ivGroupDelete = (ImageView) view.findViewById(R.id.iv_imchat_contacts_group_del);
        ImageView ivGroupEdit = (ImageView) view.findViewById(R.id.iv_imchat_contacts_group_more);
        final TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        EditText etName = (EditText) view.findViewById(R.id.tv_imchat_contacts_group_name);
        // Each branch sets every control explicitly, because a recycled row may still carry state
        // from another position.
        if (position == 0) {
            etName.setEnabled(false);
            ivGroupDelete.setVisibility(View.GONE);
            ivGroupEdit.setVisibility(View.GONE);
        }else{
            etName.setEnabled(true);
            ivGroupDelete.setVisibility(View.VISIBLE);
            ivGroupEdit.setVisibility(View.VISIBLE);
        }

        // Only the row equal to selectedPosition shows the button, and with -1 no row does.
        if (selectedPosition == position) {
            tvDelete.setVisibility(View.VISIBLE);//这里是显示删除按钮了
        }else{
            tvDelete.setVisibility(View.GONE);
        }

        // This is a toggle shared by all rows. In edit mode, tapping any row's icon clears the
        // selection and leaves edit mode. Otherwise the tapped row becomes selected. Example:
        // tapping row 3 gives selectedPosition 3 and editMode true, and tapping row 5 next gives
        // -1 and false.
        ivGroupDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open keyboard is hidden before the list is rebuilt.
                hideSoftInput();
                if(editMode){
                    selectedPosition = -1;
                    editMode = false;
                }else{
                    selectedPosition = position;
                    editMode = true;
                }
                notifyDataSetChanged();//了这里进行刷新
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends selectedPosition together with "tag_group_del" on the default event bus,
                // and whatever receives it does the removal.
                EventBus.getDefault().post("tag_group_del",selectedPosition);
            }
        });

        view.bind(getItem(position));
        // Each bind installs a new listener that holds this position's bean, so typing updates
        // that bean's name directly.
        view.setOnTextChangedListener(new OnTextChangedListener(){

            @Override
            public void onTextChanged(String str) {
                bean.setName(str);
            }
        });
    }

    /**
     * Turning edit mode off also clears the selection, while turning it on keeps the current one.
     * The list is not refreshed here, so the caller must notify the adapter.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        if(!this.editMode){
            selectedPosition = -1;
            this.editMode = false;
        }
    }

    //隐藏虚拟键盘
    void hideSoftInput(){
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists. The context is cast to Activity, so this adapter must be created
        // from an Activity.
        if (mInputMethodManager.isActive()&&((Activity)context).getCurrentFocus()!=null&&((Activity)context).getCurrentFocus().getWindowToken()!=null) {
            mInputMethodManager.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
