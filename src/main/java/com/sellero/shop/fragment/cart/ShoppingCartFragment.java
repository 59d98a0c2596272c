/*
 * Shows the signed-in user's shopping cart and keeps its selection, totals and quantities in step
 * with the server. registerEventBus checks the login through newsModel, then loadCart fetches the
 * cart, and bindCart rebuilds the shared groups list and productsByGroup map that every other
 * handler walks. Row callbacks from ShopCartAdapter and the bottom-bar clicks update product
 * choice flags and recompute the count and total. Quantity, spec and delete actions first write
 * the request fields (uid, cartId, quantity and so on) and then run the matching server model. Pay
 * joins the chosen cart ids and routes to the confirmation page.
 */
package com.sellero.shop.fragment.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ShopCartAdapter;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.bean.GouwucheBean;
import com.sellero.shop.bean.GroupInfo;
import com.sellero.shop.bean.ProductInfo;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.rpc.DeleteBeanModel_;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.GouwucheModel_;
import com.sellero.shop.rpc.ModifiesTheNumberModel_;
import com.sellero.shop.rpc.NewsModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.simple.eventbus.EventBus;

/**
 * Registers the fragment under the "shopping_cart" route with a boolean "showBack" parameter.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "shopping_cart", booleanParams = "showBack")
@EFragment(value = R.layout.activity_zixunmain)
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,
        ShopCartAdapter.CheckChangeListener, ShopCartAdapter.ProductActionListener {
    /**
     * Route name that the pay branch of onClick passes to UrlRouter.route.
     */
    public static final String CONFIRMATION_PAGE = "confirmation";
    /**
     * Shown by registerEventBus; loadCart and removeDeleted dismiss it.
     */
    public Dialog loadingDialog;
    /**
     * Holds the last cart passed to bindCart, which may be null.
     */
    GouwucheBean cartBean;
    /**
     * Set to the host activity in onCreate; the delete-confirm dialog and several toasts use it.
     */
    private Context context;
    /**
     * Replaced by a new adapter on every bindCart, and null until the first bind, which is why
     * toggleAllChoosed checks it.
     */
    private ShopCartAdapter cartAdapter;
    /**
     * Run by deleteSelected after the confirm handler has put the comma-joined cart ids into
     * cartId.
     */
    @ServerModel
    @Model(query = "action=cartdel&uid={uid}&cart_id={cart_id}", orderBy = "deletecart", async = true, lazy = true)
    DeleteBeanModel_ deleteModel;
    /**
     * Run by submitQuantity after an add, a reduce or a spec change has filled in the request
     * fields.
     */
    @ServerModel
    @Model(query = "quantity={quantity}&cart_seller=51277&cart_id={cart_id}&goods_id={goods_id}&is_checked=1&specs_goods={specs_goods}&" +
            "bindGoodsID={bindGoodsID}&action=cartedit&cart_index=0&uid={uid}&_=1535615800682", orderBy = "number", async = true, lazy = true)
    ModifiesTheNumberModel_ modifyNumberModel;
    /**
     * Fetched by loadCart; on code 1 its getList() result is handed to bindCart.
     */
    @ServerModel
    @Model(query = "action=ylmgmycart_old&uid={uid}&_=1534756433942", orderBy = "shoppingcart", async = true, lazy = true)
    GouwucheModel_ cartModel;
    /**
     * Fetched by checkLogin; any code other than 1 logs the user out.
     */
    @ServerModel
    @Model(query = "uid={uid}&ticket={ticket}", orderBy = "news", async = true, lazy = true)
    NewsModel_ newsModel;
    /**
     * When true, bindListeners makes backButton visible.
     */
    @FragmentArg boolean showBackButton;
    @ViewById ImageView backButton;
    @ViewById ExpandableListView cartListView;
    @ViewById CheckBox allCheckBox;
    @ViewById CheckBox editCheckBox;
    /**
     * Read from AppGlobals.currentUser in registerEventBus; uid is read again before each quantity
     * or delete request.
     */
    String uid;
    String ticket;
    /**
     * Holds one cart id for a quantity or spec edit, or a comma-joined list of ids for a delete.
     */
    String cartId;
    /**
     * Underscore-joined ids of the chosen valid rows, sent to the confirmation page.
     */
    String cartIds;
    /**
     * Request values written by onAddClicked, onReduceClicked and the spec buy callback just
     * before submitQuantity.
     */
    int quantity;
    int goodsId;
    String specsGoods;
    int bindGoodsId;
    @ViewById TextView payButton;
    @ViewById TextView editTipView;
    @ViewById TextView deleteButton;
    @ViewById TextView totalPriceView;
    @ViewById TextView titleView;
    /**
     * Set by the pay branch and by the spec buy callback; after a code-1 reply, submitQuantity
     * reloads the cart only when this is set, then clears it.
     */
    boolean needReload;
    /**
     * Recomputed from the chosen rows by updateTotal, by the select-all listener and by the pay
     * branch.
     */
    private double totalPrice = 0.00;
    /**
     * Normally the number of chosen rows, but updateCartCount briefly uses it for the count of all
     * rows.
     */
    private int selectedCount = 0;
    /**
     * Display order of the list: seller groups from getList() come first, then invalid groups with
     * ids "a0", "a1" and so on. Every group id must have an entry in productsByGroup, because the
     * loops call size() on the map lookup.
     */
    private List<GroupInfo> groups = new ArrayList<>();
    private Map<String, List<ProductInfo>> productsByGroup = new HashMap<>();
    /**
     * Filled in the delete confirm handler with groups whose own choose flag is set; removeDeleted
     * drops them from groups after a code-1 reply.
     */
    List<GroupInfo> removedGroups = new ArrayList<>();
    boolean canLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so dialogs and toasts have a Context.
        this.context = getActivity();
    }

    /**
     * Runs only when a user is signed in. It runs the login check first and then the cart load,
     * and resets the bottom bar to nothing chosen, a zero total and browse mode.
     */
    @Override
    public void registerEventBus() {
        // canLoad is cleared before loading and set again once the load returns, so later calls
        // do nothing while a load is in progress.
        if (AppGlobals.currentUser != null && canLoad) {
            canLoad = false;
            // 显示加载Dialog
            this.loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "加载中...");
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
            checkLogin();
            loadCart();
            // If the box was checked, this fires the select-all listener's unchecked branch, which
            // rewrites the labels from the current fields; the next lines then set the fixed
            // texts.
            allCheckBox.setChecked(false);
            totalPriceView.setText("¥0.00");
            payButton.setText("结算");
            deleteButton.setText("删除");
            // Checked means browse mode. The checked-change listener fires only on a change, so
            // the next two lines set pay and delete visibility directly.
            editCheckBox.setChecked(true);
            payButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * After a failure toast it still reads getCode(). A code other than 1 logs out, asks the
     * parent MainTabFragment to switch to the INDEX tab, and shows a long toast, so the parent
     * fragment must be a MainTabFragment or the cast fails.
     */
    void checkLogin() {
        Action.$LoadModel(newsModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        if (newsModel.getCode() != 1) {
            //判断账户一旦在其他地方登录，退出登录到主页
            UserSession.logout();
            Bundle args=new Bundle();
            // The INDEX tab name is passed under "positionTag" to the parent's onNewBundle.
            args.putString("positionTag",MainTabFragment.TabType.INDEX.getName());
            ((MainTabFragment)getParentFragment()).onNewBundle(args);
            Toast.makeText(getActivity(), "账户已在其他地方登录，请重新登录", Toast.LENGTH_LONG).show();
        }
    }

    //获取购物车列表
    public void loadCart() {
        // Both the failure path and the normal path dismiss the loading dialog and set canLoad
        // back to true, so a failed load does not block later loads.
        Action.$LoadModel(cartModel);
        if (Action.LoadModel.Failed) {
            DialogUtils.dismissDialog(loadingDialog);
            canLoad = true;
            Action.$Toast(cartModel.getMsg());
        }
        DialogUtils.dismissDialog(loadingDialog);
        canLoad = true;
        // Only code 1 rebinds; with any other code the list already shown stays as it is.
        if (cartModel.getCode() == 1) {
            Log.e("gouwucheModel", "" + cartModel.getCode());
            Log.e("gouwucheModel", "" + cartModel.getList());
            bindCart(cartModel.getList());
        }
    }

    //绑定购物车列表
    public void bindCart(GouwucheBean cart) {
        try {
            cartBean = cart;
            // This branch sets no adapter listeners and skips updateCartCount, so the title shows
            // no count.
            if (cart == null) {
                // Null cart: an empty adapter is shown, and the groups, productsByGroup and
                // cartAdapter fields are replaced with empty contents.
                titleView.setText("购物车" );
                //数据初始化
                groups = new ArrayList<>();

                productsByGroup = new HashMap<>();

                cartAdapter = new ShopCartAdapter(groups, productsByGroup, getActivity());


                cartListView.setAdapter(cartAdapter);
            } else {
                Log.e("gouwucheModel", "" + (cart.getList() == null ? 0 : cart.getList().size()));
                //初始化
                groups = new ArrayList<>();

                productsByGroup = new HashMap<>();
                Log.e("gouwucheModel", "" + (cart.getInvalid() == null ? 0 : cart.getInvalid().size()));
                // Each inner list is one seller, and its first item supplies the seller id and
                // store name; an empty inner list throws at get(0) and ends the bind through the
                // catch.
                if (cart.getList() != null) {
                    // 商家信息
                    for (int i = 0; i < cart.getList().size(); i++) {
                        // The group id is the seller id as text, and the same id keys
                        // productsByGroup below. If two lists share a seller id, the later product
                        // list replaces the earlier one in the map and both groups show it.
                        groups.add(new GroupInfo(cart.getList().get(i).get(0).getSeller_id() + "", cart.getList().get(i).get(0).getStore_name()));
                        // 商品信息
                        List<ProductInfo> products = new ArrayList<>();
                        for (int j = 0; j < cart.getList().get(i).size(); j++) {
                            // 商品规格信息
                            String product_specs = "";
                            // Joins the spec attribute strings with no separator, for example
                            // ["Red", "XL"] gives "RedXL".
                            for (int n = 0; n < cart.getList().get(i).get(j).getSpec_attr().getSpec_Attr().size(); n++) {
                                product_specs = product_specs + cart.getList().get(i).get(j).getSpec_attr().getSpec_Attr().get(n);
                            }
                            products.add(new ProductInfo(
                                    cart.getList().get(i).get(j).getCart_id() + "",   //购物车商品id
                                    cart.getList().get(i).get(j).getIs_shortage() + "",     //是否缺货
                                    cart.getList().get(i).get(j).getProduct_info().getGoodsNowStock(), //库存
                                    cart.getList().get(i).get(j).getGoods_id(),   //商品id
                                    cart.getList().get(i).get(j).getBindGoodsID(),        //搭配商品
                                    cart.getList().get(i).get(j).getQuantity(),   //购买商品数量
                                    cart.getList().get(i).get(j).getProduct_info().getDefault_image(), //商品缩略图
                                    cart.getList().get(i).get(j).getProduct_info().getGoods_name(),    //商品名称
                                    cart.getList().get(i).get(j).getProduct_info().getPrice(),    //商品价格
                                    cart.getList().get(i).get(j).getQuantity(),   //购买数量
                                    cart.getList().get(i).get(j).getSpec_id(),    //规格id
                                    product_specs,     //规格属性
                                    cart.getList().get(i).get(j).getSpec_attr().getSpec_Attr(),   //属性列表
                                    cart.getList().get(i).get(j).getSpecs(),      //规格列表
                                    cart.getList().get(i).get(j).getSpec_selected()       //购买的规格
                            ));
                            Log.e("购物车", cart.getList().get(i).get(j).getProduct_info().getPrice() + "");
                        }
                        // Index i matches this seller's group because groups was emptied just
                        // above and seller groups are added before any invalid ones.
                        productsByGroup.put(groups.get(i).getId(), products);

                    }
                }
                if (cart.getInvalid() != null) {
                    // The same three placeholder objects are passed to every invalid product
                    // rather than one set per row.
                    List<String> placeholderAttrs = new ArrayList<>();
                    List<GoodsDetailModel.SpecsBean> placeholderSpecs = new ArrayList<>();
                    GouwucheBean.ListBean.SpecSelectedBean specSelected = new GouwucheBean.ListBean.SpecSelectedBean();
                    // 商家信息
                    for (int i = 0; i < cart.getInvalid().size(); i++) {
                        groups.add(new GroupInfo("a" + i, cart.getInvalid().get(i).get(0).getStore_name()));
                        // 商品信息
                        List<ProductInfo> products = new ArrayList<>();
                        for (int j = 0; j < cart.getInvalid().get(i).size(); j++) {
                            // Invalid rows get zero stock, goods id, bind id and spec id, and the
                            // spec text "aaaa". The pay branch uses "aaaa" to leave these rows
                            // out. Price and quantity are real, so updateTotal and the select-all
                            // listener, which do not check "aaaa", add a chosen invalid row to the
                            // shown total.
                            products.add(new ProductInfo(
                                    cart.getInvalid().get(i).get(j).getCart_id() + "",   //购物车商品id
                                    cart.getInvalid().get(i).get(j).getIs_shortage() + "",     //是否缺货
                                    0, //库存
                                    0,   //商品id
                                    0,        //搭配商品
                                    0,   //购买商品数量
                                    cart.getInvalid().get(i).get(j).getProduct_info().getDefault_image(), //商品缩略图
                                    cart.getInvalid().get(i).get(j).getProduct_info().getGoods_name(),    //商品名称
                                    cart.getInvalid().get(i).get(j).getProduct_info().getPrice(),    //商品价格
                                    cart.getInvalid().get(i).get(j).getQuantity(),   //购买数量
                                    0,    //规格id
                                    "aaaa",     //规格属性
                                    placeholderAttrs,   //属性列表
                                    placeholderSpecs,      //规格列表
                                    specSelected       //购买的规格
                            ));

                        }
                        productsByGroup.put("a" + i, products);

                    }
                }
                // 数据准备
                cartAdapter = new ShopCartAdapter(groups, productsByGroup, getActivity());
                // This fragment receives the adapter's check-change and product action callbacks.
                cartAdapter.setCheckListener(ShoppingCartFragment.this);
                cartAdapter.setProductListener(ShoppingCartFragment.this);
                cartListView.setAdapter(cartAdapter);
                // Expands every group so all rows are visible without tapping a header.
                for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
                    cartListView.expandGroup(i);
                }
                updateCartCount();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Counts every row in every group, chosen or not, for the title. For example, sellers with 3
     * and 1 items give "(4)". It writes the result into selectedCount, which the next updateTotal
     * replaces with the chosen count, and then posts "tag_update_car_num" on the default EventBus.
     */
    private void updateCartCount() {
        selectedCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            GroupInfo group = groups.get(i);
            List<ProductInfo> products = productsByGroup.get(group.getId());
            // A group id missing from productsByGroup gives null here, and size() throws.
            for (int j = 0; j < products.size(); j++) {
                ProductInfo product = products.get(j);
                selectedCount++;
            }
        }
        titleView.setText("购物车" + "(" + selectedCount + ")");
        EventBus.getDefault().post("tag_update_car_num", new Object[0]);
    }

    /**
     * Runs once the injected views exist; it wires the back button, the bottom-bar clicks and both
     * checkbox listeners.
     */
    @AfterViews
    void bindListeners() {
        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        allCheckBox.setChecked(false);
        // A tap on this box fires both listeners: the CompoundButton toggles and fires the
        // checked-change listener first, then the click listener calls toggleAllChoosed, which
        // reads the new state. A call to setChecked from code fires only the checked-change
        // listener.
        allCheckBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // The checkbox text names the mode a tap switches to. Checked shows pay, the tip and the
        // total; unchecked shows only delete.
        editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editCheckBox.setText("编辑");
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    editTipView.setVisibility(View.VISIBLE);
                    totalPriceView.setVisibility(View.VISIBLE);
                } else {
                    editCheckBox.setText("完成");
                    deleteButton.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    editTipView.setVisibility(View.GONE);
                    totalPriceView.setVisibility(View.GONE);
                }
            }
        });
        // When checked, it marks every product chosen and sums price times count over all rows.
        // For example, rows at 12.5 × 2 and 3 × 1 give 28 and a count of 2. Group flags are not
        // set here; toggleAllChoosed sets them on a tap.
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedCount = 0;
                totalPrice = 0.00;
                if (isChecked) {
                    for (int i = 0; i < groups.size(); i++) {
                        GroupInfo group = groups.get(i);
                        List<ProductInfo> products = productsByGroup.get(group.getId());
                        for (int j = 0; j < products.size(); j++) {
                            ProductInfo product = products.get(j);
                            product.setChoosed(true);
                            selectedCount++;
                            totalPrice = totalPrice + Double.valueOf(product.getPrice()) * product.getCount();

                        }
                    }
                    totalPriceView.setText("¥" + CommonUtils.FORMAT_PRICE.format(totalPrice));
                    payButton.setText("结算" + "(" + selectedCount + ")");
                    deleteButton.setText("删除" + "(" + selectedCount + ")");
                } else {
                    // Products keep their choices: a tap on the box clears them in
                    // toggleAllChoosed, and an unchecked row or shop leaves the others chosen.
                    totalPriceView.setText("¥" + CommonUtils.FORMAT_PRICE.format(totalPrice));
                    payButton.setText("结算" + "(" + selectedCount + ")");
                    deleteButton.setText("删除" + "(" + selectedCount + ")");
                }
            }


        });
        deleteButton.setOnClickListener(this);
    }

    /**
     * Dispatches the select-all, delete and pay clicks by view id; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_chekbox:
                toggleAllChoosed();
                break;
            case R.id.tv_delete:
                // Recomputes selectedCount from the chosen rows so the empty check below sees the
                // current choices.
                updateTotal();
                if (selectedCount == 0) {
                    Toast.makeText(context, "请选择要移除的商品", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("操作提示");
                    alertDialog.setMessage("您确定要将这些商品从购物车中移除吗？");
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    // Collects the chosen groups and chosen rows, joins the row ids with commas
                    // and runs the delete. For example, ids 11 and 15 give "11,15" once the
                    // trailing comma is cut.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            removedGroups = new ArrayList<>();
                            List<ProductInfo> deleteList = new ArrayList<>();
                            StringBuffer cartIdBuffer = new StringBuffer();
                            for (int i = 0; i < groups.size(); i++) {
                                GroupInfo group = groups.get(i);
                                if (group.isChoosed()) {
                                    removedGroups.add(group);
                                }
                                List<ProductInfo> childs = productsByGroup.get(group.getId());
                                for (int j = 0; j < childs.size(); j++) {
                                    if (childs.get(j).isChoosed()) {
                                        deleteList.add(childs.get(j));
                                        cartIdBuffer.append(childs.get(j).getId()).append(",");
                                    }
                                }
                                // The chosen rows leave the local lists right away, before the
                                // server replies; a later reload rebuilds the lists anyway.
                                childs.removeAll(deleteList);
                            }
                            uid = AppGlobals.currentUser.getUid();
                            // When no row was chosen, cartId keeps whatever value an earlier
                            // action left in it.
                            if (cartIdBuffer.length() > 1) {
                                cartId = cartIdBuffer.substring(0, cartIdBuffer.length() - 1);
                            }
                            Log.e("cart_id", cartId);
                            // Order: server delete first, which on success reloads the cart, then
                            // the title count, then the select-all box is cleared.
                            deleteSelected();
                            updateCartCount();

                            allCheckBox.setChecked(false);
                        }
                    });
                    alertDialog.show();
                }
                break;
            // Counts the chosen rows and adds their totals, then takes back any row marked "aaaa".
            // For example, a chosen valid row at 10 × 2 plus a chosen invalid row at 5 × 1 gives a
            // count of 1 and a total of 20.
            case R.id.tv_go_to_pay:
                selectedCount = 0;
                totalPrice = 0.00;
                for (int i = 0; i < groups.size(); i++) {
                    GroupInfo group = groups.get(i);
                    List<ProductInfo> childs = productsByGroup.get(group.getId());
                    for (int j = 0; j < childs.size(); j++) {
                        ProductInfo product = childs.get(j);
                        if (product.isChoosed()) {
                            selectedCount++;
                            totalPrice = totalPrice + Double.valueOf(product.getPrice()) * product.getCount();
                            if (product.getSpec_Attr().equals("aaaa")) {
                                selectedCount = selectedCount - 1;
                                totalPrice = totalPrice - Double.valueOf(product.getPrice()) * product.getCount();
                            }
                        }
                    }
                }
                if (selectedCount == 0) {
                    Toast.makeText(context, "请选择要支付的商品", Toast.LENGTH_LONG).show();
                } else {
                    StringBuffer cartIdBuffer = new StringBuffer();
                    for (int i = 0; i < groups.size(); i++) {
                        GroupInfo group = groups.get(i);
                        List<ProductInfo> childs = productsByGroup.get(group.getId());
                        for (int j = 0; j < childs.size(); j++) {
                            if (childs.get(j).isChoosed() && childs.get(j).getSpec_Attr() != "aaaa") {
                                cartIdBuffer.append(childs.get(j).getId()).append("_");
                            }
                        }
                    }
                    // Set here so that the next code-1 reply in submitQuantity reloads the cart.
                    needReload = true;
                    cartIds = cartIdBuffer.substring(0, cartIdBuffer.length() - 1);
                    Log.e("购物车商品列表id", cartIds);
                    Bundle bundle = new Bundle();
                    // The confirmation page receives the joined ids under "cart_ids" and "direct"
                    // set to "0".
                    bundle.putString("cart_ids", cartIds);
                    bundle.putString("direct", "0");
                    UrlRouter.route(getActivity(), CONFIRMATION_PAGE, bundle);
                }
                break;
            default:
                break;
        }
    }


    /**
     * After a failure toast it still reads getCode(). Code 1 removes the chosen groups and reloads
     * through removeDeleted; any other code shows the server's message.
     */
    public void deleteSelected() {

        Action.$LoadModel(deleteModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(deleteModel.getMsg());
        }
        if (deleteModel.getCode() == 1) {
            removeDeleted();
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), deleteModel.getMsg(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Drops the chosen groups and refreshes the adapter and totals at once, then loadCart fetches
     * the cart again and bindCart rebuilds the lists from the server.
     */
    protected void removeDeleted() {
        groups.removeAll(removedGroups);
        cartAdapter.notifyDataSetChanged();
        updateTotal();
        loadCart();
        DialogUtils.dismissDialog(loadingDialog);
    }

    /**
     * Raises the row's count by one unless it already equals maxCount; for example, 3 with a
     * maximum of 5 sends 4, and 5 does nothing. The row, adapter and totals update before the
     * request. needReload is not set, so a code-1 reply does not reload the cart, and a failed
     * reply leaves the local count raised.
     */
    @Override
    public void onAddClicked(int groupPosition, int childPosition, int maxCount, View countView, boolean isChecked) {
        ProductInfo product = (ProductInfo) cartAdapter.getChild(groupPosition, childPosition);
        int currentCount = product.getCount();
        final int newCount = currentCount + 1;
        // 未达到上限时数量加一
        if (currentCount != maxCount) {
            product.setCount(newCount);
            ((TextView) countView).setText(newCount + "");
            cartAdapter.notifyDataSetChanged();
            updateTotal();
            uid = AppGlobals.currentUser.getUid();
            cartId = product.getId();
            quantity = newCount;
            goodsId = product.getGoods_id();
            // Quantity edits send an empty spec string; only the spec buy callback sends a spec.
            specsGoods = "";
            bindGoodsId = product.getBindGoodsID();
            Log.e("uid", "" + uid);
            Log.e("cart_id", "" + cartId);
            Log.e("quantity", "" + quantity);
            Log.e("goods_id", "" + goodsId);
            Log.e("specs_goods", "" + specsGoods);
            Log.e("bindGoodsID", "" + bindGoodsId);
            submitQuantity();
        }
    }

    /**
     * Lowers the count by one but never below 1; for example, 2 sends 1, and 1 does nothing. The
     * local update comes first and the request after, as in onAddClicked.
     */
    @Override
    public void onReduceClicked(int groupPosition, int childPosition, View countView, boolean isChecked) {
        ProductInfo product = (ProductInfo) cartAdapter.getChild(groupPosition, childPosition);
        int currentCount = product.getCount();
        final int newCount = currentCount - 1;
        if (currentCount != 1) {
            product.setCount(newCount);
            ((TextView) countView).setText(newCount + "");
            cartAdapter.notifyDataSetChanged();
            updateTotal();
            uid = AppGlobals.currentUser.getUid();
            cartId = product.getId();
            quantity = newCount;
            goodsId = product.getGoods_id();
            specsGoods = "";
            bindGoodsId = product.getBindGoodsID();
            Log.e("uid", "" + uid);
            Log.e("cart_id", "" + cartId);
            Log.e("quantity", "" + quantity);
            Log.e("goods_id", "" + goodsId);
            Log.e("specs_goods", "" + specsGoods);
            Log.e("bindGoodsID", "" + bindGoodsId);
            submitQuantity();
        }
    }

    /**
     * Opens the spec dialog with the thumbnail, price and stock of the selected spec. Confirm
     * routes to the "product_info" page for this goods id. Buy updates the cart row's spec through
     * submitQuantity and, because needReload is set, reloads the cart on success.
     */
    @Override
    public void onSpecClicked(Context context, int dialogMode, int groupPosition, int childPosition, List<GoodsDetailModel.SpecsBean> specsBeans, int goods_id, int productprice, GouwucheBean.ListBean.SpecSelectedBean spec_selected, List<String> spec_attr) {
        SpecSelectDialog specSelectDialog = new SpecSelectDialog();
        String product_image = spec_selected.getThumb();
        // Parses the selected spec's price into a double for the dialog.
        double product_sk_price = Double.valueOf(spec_selected.getProductprice());
        long goodsNowStock = spec_selected.getStock();
        Log.e("购物车", specsBeans.toString());
        Log.e("goods_id", goods_id + "");
        specSelectDialog.showDialog(context, dialogMode, spec_attr, specsBeans, goods_id + "", productprice, product_image, product_sk_price, goodsNowStock, false, false,
                new SpecSelectDialog.OnSpecConfirmListener() {
                    @Override
                    public void onSpecConfirmed(String product_image, int product_price, String product_specs) {
                        Log.e("goods_id", goods_id + "");
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", goods_id+"");
                        UrlRouter.route(getActivity(), "product_info", bundle);
                    }
                }, new SpecSelectDialog.OnSpecBuyListener() {
                    @Override
                    public void onSpecBuy(String product_image, int bindGoodsID, String product_specs) {
                        // The row is looked up again when the callback runs, by the positions
                        // given when the dialog opened.
                        ProductInfo product = (ProductInfo) cartAdapter.getChild(groupPosition, childPosition);
                        uid = AppGlobals.currentUser.getUid();
                        cartId = product.getId();
                        quantity = product.getQuantity();
                        goodsId = product.getGoods_id();
                        specsGoods = product_specs;
                        bindGoodsId = bindGoodsID;
                        needReload = true;
                        Log.e("uid", uid + "");
                        Log.e("cart_id", cartId + "");
                        Log.e("quantity", quantity + "");
                        Log.e("goods_id", goodsId + "");
                        Log.e("specs_goods", specsGoods + "");
                        Log.e("bindGoodsID", bindGoodsId + "");
                        submitQuantity();
                    }
                });
    }

    /**
     * Relies on the request fields set by its caller. After a failure toast it still reads
     * getCode(). Code 1 reloads and clears select-all only when needReload is set; any other code
     * shows the server's message.
     */
    public void submitQuantity() {

        Action.$LoadModel(modifyNumberModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(modifyNumberModel.getMsg());
        }
        if (modifyNumberModel.getCode() == 1) {
            if (needReload) {
                loadCart();
                needReload = false;
                allCheckBox.setChecked(false);
            }
        } else {
            Toast.makeText(getActivity(), modifyNumberModel.getMsg(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Copies the group's state onto every row in it, then syncs select-all. When select-all turns
     * on, its listener marks all rows and sums them; when it turns off, its listener zeroes the
     * labels. The updateTotal call at the end writes the real chosen total over either result.
     */
    @Override
    public void onGroupChecked(int groupPosition, boolean isChecked) {
        final GroupInfo group = groups.get(groupPosition);
        List<ProductInfo> childs = productsByGroup.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }
        if (isAllChoosed()) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Sets the group flag only when every row's current flag equals isChecked, so it needs the
     * clicked row's flag to be updated already. For example, 3 rows with 2 chosen after one is
     * unchecked means the group is not chosen; 3 chosen rows mean the group is chosen.
     */
    @Override
    public void onChildChecked(int groupPosition, int childPotistion, boolean isChecked) {

        final GroupInfo group = groups.get(groupPosition);
        List<ProductInfo> childs = productsByGroup.get(group.getId());

        boolean allChildChoose = true;
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChoosed() != isChecked) {
                allChildChoose = false;
                break;
            }
        }
        if (allChildChoose) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }
        if (isAllChoosed()) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * True only when every group flag is set; an empty groups list gives true.
     */
    private boolean isAllChoosed() {
        boolean choosed = true;
        for (GroupInfo group : groups) {
            if (!group.isChoosed()) {
                choosed = false;
                break;
            }
        }

        return choosed;
    }

    /**
     * Copies the select-all box's state, already toggled by the tap, onto every group and row. It
     * does not recompute totals; the checked-change listener has already updated the labels.
     */
    private void toggleAllChoosed() {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setChoosed(allCheckBox.isChecked());
            GroupInfo group = groups.get(i);
            List<ProductInfo> childs = productsByGroup.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).setChoosed(allCheckBox.isChecked());
            }
        }
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums price times count over the chosen rows, including rows marked "aaaa". For example,
     * chosen rows at 8 × 3 and 2 × 1 give 26 and "(2)" on both buttons.
     */
    private void updateTotal() {
        selectedCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            GroupInfo group = groups.get(i);
            List<ProductInfo> childs = productsByGroup.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfo product = childs.get(j);
                if (product.isChoosed()) {
                    selectedCount++;
                    totalPrice += Double.valueOf(product.getPrice()) * product.getCount();
                }
            }
        }
        totalPriceView.setText("¥" + CommonUtils.FORMAT_PRICE.format(totalPrice));
        payButton.setText("结算" + "(" + selectedCount + ")");
        deleteButton.setText("删除" + "(" + selectedCount + ")");
    }
}
