/*
 * Base fragment whose toolbar, injected by AndroidAnnotations, gets a left and a right menu item
 * from menu_hybird_item, with clicks routed to callbacks that subclasses override. Each item
 * carries an Intent. When the INTENT_KEY extra of that Intent equals INTENT_DEFAULT_TAG, the
 * no-argument callback runs; otherwise the Intent is passed to the one-argument callback. The
 * three-argument add methods build that default-tag Intent, and the four-argument ones take the
 * caller's. setMenuItem shows either a TextView action view, which gets its own click listener, or
 * a plain icon, whose clicks arrive through the toolbar's menu listener.
 */
package com.sellero.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseMenuFragment extends BaseFragment {

    /**
     * INTENT_KEY names the extra whose value selects the callback, and INTENT_DEFAULT_TAG is the
     * value that selects the no-argument one.
     */
    public static final String INTENT_KEY = "tag_intent_key";
    public static final String INTENT_DEFAULT_TAG = "tag_intent_default";
    public static final String INTENT_KEY_DATA = "tag_intent_key_data";

    @ViewById
    protected Toolbar toolbar;

    /**
     * Runs after views are injected. Without a view with id toolbar no menu is inflated, and the
     * add and visibility methods below need a toolbar because they use it unchecked.
     */
    @AfterViews
    public void initMenu() {
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_hybird_item);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // getIntent() returns whatever add...Menu set on the item, so an item must be
                    // set up through addLeftMenu or addRightMenu before it can be clicked.
                    Intent intent = item.getIntent();
                    String key = intent.getStringExtra(INTENT_KEY);
                    int id = item.getItemId();
                    if (id == R.id.menu_left) {
                        if (TextUtils.equals(key, INTENT_DEFAULT_TAG)) {
                            onLeftMenuClick();
                        } else {
                            onLeftMenuClick(intent);
                        }
                    } else if (id == R.id.menu_right) {
                        if (TextUtils.equals(key, INTENT_DEFAULT_TAG)) {
                            onRightMenuClick();
                        } else {
                            onRightMenuClick(intent);
                        }
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void addLeftMenu(int icon, String title, int color) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY, INTENT_DEFAULT_TAG);
        addLeftMenu(icon, title, color, intent);
    }

    public void addLeftMenu(int icon, String title, int color, Intent intent) {

        // Setting a new Intent replaces the earlier one, so calling this again rebinds the item.
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_left);
        menuItem.setIntent(intent);
        setMenuItem(menuItem, icon, title, color);
        // An action view exists only when setMenuItem got a non-empty title. Such a view takes the
        // clicks itself, so this listener routes them by reading the Intent back from the view's
        // tag.
        View view = menuItem.getActionView();
        if (view != null) {
            view.setTag(intent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = (Intent) v.getTag();
                    String key = intent.getStringExtra(INTENT_KEY);

                    if (TextUtils.equals(key, INTENT_DEFAULT_TAG)) {
                        onLeftMenuClick();
                    } else {
                        onLeftMenuClick(intent);
                    }
                }
            });
        }
    }

    public void addRightMenu(int icon, String title, int color) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY, INTENT_DEFAULT_TAG);
        addRightMenu(icon, title, color, intent);
    }

    public void addRightMenu(int icon, String title, int color, Intent intent) {

        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_right);
        menuItem.setIntent(intent);
        setMenuItem(menuItem, icon, title, color);
        View view = menuItem.getActionView();
        if (view != null) {
            view.setTag(intent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = (Intent) v.getTag();
                    String key = intent.getStringExtra(INTENT_KEY);

                    if (TextUtils.equals(key, INTENT_DEFAULT_TAG)) {
                        onRightMenuClick();
                    } else {
                        onRightMenuClick(intent);
                    }
                }
            });
        }
    }

    public void setLeftMenuVisible(boolean visible) {
        // The item is looked up on each call, and a missing item is ignored.
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_left);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    public void setRightMenuVisible(boolean visible) {
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_right);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    /**
     * Default no-op, as are the three callbacks below, so a subclass overrides only the ones its
     * menu items use.
     */
    public void onLeftMenuClick() {

    }

    public void onLeftMenuClick(Intent intent) {

    }

    public void onRightMenuClick() {

    }

    public void onRightMenuClick(Intent intent) {

    }

    /**
     * 设置item
     */
    public void setMenuItem(MenuItem menuItem, int icon, String title, int color) {
        // The item is made visible even when both the title is empty and the icon is 0, in which
        // case it keeps whatever it showed before.
        if (menuItem != null) {
            menuItem.setVisible(true);
            /**如果title不为空，优先显示title,否则显示图标*/
            if (!TextUtils.isEmpty(title)) {
                TextView textView = new TextView(getContext());
                // Padding is 30 raw pixels on each side, not dp.
                textView.setPadding(30, 0, 30, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The theme's borderless selectable background gives the text the usual press
                // feedback; the TypedArray is recycled right after index 0 is read.
                TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
                Drawable drawable = typedArray.getDrawable(0);
                textView.setBackgroundDrawable(drawable);
                typedArray.recycle();
                textView.setText(title);
                textView.setTextColor(color);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                // Only a positive id counts as an icon. For example, title "Save" with a positive
                // icon id shows the icon to the left of the text.
                if (icon > 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                }
                menuItem.setActionView(textView);
            } else if (icon > 0) {
                menuItem.setIcon(icon);
            }
        }
    }

}
