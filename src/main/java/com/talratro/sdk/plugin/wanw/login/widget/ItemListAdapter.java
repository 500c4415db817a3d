/*
 * Base list adapter that renders each item as a one-line text row with a delete icon at its right.
 * Rows are built in code on every getView call and show the item's toString text. The icon image
 * comes from the ResourceLoader, and tapping it reports the row position to the ItemDeleteListener
 * through a DeleteClickListener. setItems replaces the items and a clamped selected index
 * together.
 */
package com.talratro.sdk.plugin.wanw.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlib.sdk.lib.internal.ResourceLoader;
import com.hlib.sdk.lib.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter
{
    /**
     * getView uses this to load the delete icon, so it must be non-null before rows are drawn; the
     * one-argument constructor leaves it unset.
     */
    ResourceLoader resourceLoader;
    /**
     * DeleteClickListener reads this with no null check, so it should be set before any row can be
     * tapped.
     */
    ItemDeleteListener listener;
    private Context context;
    private LayoutInflater inflater;
    private List<T> items;
    private int selectedIndex;
    
    public ItemListAdapter(final Context context) {
        this.items = new ArrayList<T>();
        this.selectedIndex = 0;
        this.init(context);
    }
    
    public ItemListAdapter(final Context context, final ResourceLoader resourceLoader) {
        this.items = new ArrayList<T>();
        this.selectedIndex = 0;
        this.resourceLoader = resourceLoader;
        this.init(context);
    }
    
    /**
     * The list is kept as given, so later changes by the caller show in the adapter. The index is
     * clamped into range: with 5 items, -2 becomes 0 and 9 becomes 4, and with an empty list it
     * becomes -1.
     */
    public final void setItems(final List<T> mItems, int selectedIndex) {
        this.items = mItems;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        this.selectedIndex = ((selectedIndex >= this.items.size()) ? (this.items.size() - 1) : selectedIndex);
    }
    
    private void init(final Context mContext) {
        this.context = mContext;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater)mContext.getSystemService("layout_inflater");
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public Object getItem(final int position) {
        // Returns the item's toString, so getView can cast the result to String for any T.
        return this.items.get(position).toString();
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is never reused; each call builds a new row, so scrolling creates fresh
        // views.
        final LinearLayout root = new LinearLayout(this.context);
        root.setBackgroundColor(-2302756);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        final ViewHolder holder = new ViewHolder();
        holder.label = new TextView(this.context);
        holder.label.setTextColor(Color.BLACK);
        holder.label.setTextSize(16.0f);
        holder.label.setSingleLine();
        final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 8, 0, 8);
        root.addView(holder.label, labelParams);
        holder.spacer = new View(this.context);
        // The weight-1 spacer takes the free width and pushes the icon to the row's right edge.
        final LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        root.addView(holder.spacer, spacerParams);
        holder.icon = new ImageView(this.context);
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(this.dpToPx(15.0f), this.dpToPx(15.0f));
        iconParams.setMargins(0, 8, 8, 8);
        root.addView(holder.icon, iconParams);
        final String text = (String)this.getItem(position);
        holder.label.setText(text);
        setBackground(holder.icon, this.loadDrawable("btn_account_del.png"));
        // Each row's listener holds its own position, so a delete reports the index the row had
        // when it was built.
        holder.icon.setOnClickListener(new DeleteClickListener(this, position));
        return root;
    }
    
    public final void setOnItemDeleteListener(final ItemDeleteListener listener) {
        this.listener = listener;
    }
    
    @SuppressLint({ "NewApi" })
    private static void setBackground(final View view, final Drawable background) {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        }
        else {
            view.setBackground(background);
        }
    }
    
    private String resolveName(final String key) {
        return this.resourceLoader.getString(key);
    }
    
    private Drawable loadDrawable(final String key) {
        return this.resourceLoader.getDrawable(key);
    }
    
    // The argument is ignored; the icon size is always 15dp.
    private int dpToPx(final float dp) {
        return DeviceUtil.dpToPx(this.context, 15.0f);
    }
    
    public static final class ViewHolder
    {
        public TextView label;
        public View spacer;
        public ImageView icon;
    }
    
    public interface ItemDeleteListener
    {
        void onDelete(final int position);
    }
    
    public interface ItemClickListener
    {
        void onItemClick(final int position);
    }
}
