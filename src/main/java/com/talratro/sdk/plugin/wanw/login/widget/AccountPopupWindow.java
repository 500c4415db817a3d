/*
 * Drop-down popup that lists saved accounts in a ListView backed by an AccountAdapter. The
 * constructor builds the layout once. setListeners routes row taps to an ItemClickListener and
 * delete-icon taps to the adapter's ItemDeleteListener, and updateItems swaps in the account
 * strings. The stored itemCount sets the list height when the layout is built, and dismissing
 * rebuilds the layout for short lists.
 */
package com.talratro.sdk.plugin.wanw.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.util.DeviceUtil;

import java.util.List;

public final class AccountPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener
{
    private Context context;
    /**
     * Entry count used only for layout: above 3 the list gets a fixed height, and at 3 or fewer
     * dismiss rebuilds the layout.
     */
    private int itemCount;
    private ResourceLoader resourceLoader;
    LinearLayout container;
    private ListView listView;
    private AccountAdapter adapter;
    private ItemListAdapter.ItemClickListener itemClickListener;
    
    public AccountPopupWindow(final Context context, final ResourceLoader resourceLoader, final int itemCount) {
        super(context);
        this.resourceLoader = resourceLoader;
        this.context = context;
        this.itemCount = itemCount;
        this.buildLayout();
    }
    
    /**
     * Call this after the constructor, since it writes to the adapter built there. Call it again
     * after a dismiss that rebuilds the layout, because that creates a new adapter.
     */
    public final void setListeners(final ItemListAdapter.ItemClickListener itemClickListener, final ItemListAdapter.ItemDeleteListener onItemDeleteListener) {
        this.itemClickListener = itemClickListener;
        this.adapter.setOnItemDeleteListener(onItemDeleteListener);
    }
    
    private void buildLayout() {
        (this.container = new LinearLayout(this.context)).setOrientation(LinearLayout.VERTICAL);
        this.container.setBackgroundColor(Color.LTGRAY);
        this.setContentView(this.container);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus from the window below while it shows.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        (this.listView = new ListView(this.context)).setVerticalScrollBarEnabled(false);
        this.listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        this.listView.setDividerHeight(1);
        this.adapter = new AccountAdapter(this.context, this.resourceLoader);
        this.listView.setAdapter(this.adapter);
        // More than three entries get a fixed list height; otherwise it wraps its content.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (this.itemCount > 3) ? DeviceUtil.dpToPx(this.context, 79.0f) : LinearLayout.LayoutParams.WRAP_CONTENT);
        this.container.addView(this.listView, params);
        System.out.println("ssssss");
        this.listView.setOnItemClickListener(this);
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
        // Short lists get a fresh container, list view and adapter, so the items for the next
        // showing must be set again with updateItems; longer lists keep their views.
        if (this.itemCount <= 3) {
            this.container.removeAllViews();
            this.buildLayout();
        }
    }
    
    /**
     * Sizes a list to show all rows at once. Each row is built and measured unconstrained, then
     * the row heights and the dividers between rows are summed; for example, three 40px rows with
     * a 1px divider give 122px. The list's layout params must be margin params.
     */
    private static void measureListHeight(final ListView listView) {
        final ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); ++i) {
                final View view = adapter.getView(i, null, (ViewGroup)listView);
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
            ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(layoutParams);
        }
    }
    
    public final void updateItems(final List<String> items, final int selectedIndex) {
        if (items != null) {
            this.itemCount = items.size();
            this.adapter.setItems(items, 0);
        }
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The popup closes before the listener runs, so the listener sees a dismissed, and for
        // short lists rebuilt, window.
        this.dismiss();
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
    }
    
    private int dpToPx(final float dp) {
        return DeviceUtil.dpToPx(this.context, 79.0f);
    }
}
