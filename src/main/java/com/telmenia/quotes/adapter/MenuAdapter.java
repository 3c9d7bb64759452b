/*
 * Feeds a grid menu from two parallel arrays, names and image resource ids, using the
 * main_menu_grid layout. Each getView call inflates a new cell and attaches a BadgeView with fixed
 * colours and text.
 */
package com.telmenia.quotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.quotes.R;
import com.telmenia.quotes.ui_extra.BadgeView;

public class MenuAdapter extends BaseAdapter {
    Context context;
    String[] names;
    int[] imageIds;
    private LayoutInflater inflater = null;


    public MenuAdapter(String[] menu, int[] ids, Context context) {
        this.names = menu;
        this.imageIds = ids;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows names only, so imageIds needs at least as many entries or getView
        // fails at imageIds[i].
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed: callers get null and id 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        MenuCellHolder gridCellHolder=new MenuCellHolder();
        View view;

        view = inflater.inflate(R.layout.main_menu_grid, null);
        gridCellHolder.layout=view.findViewById(R.id.gridItem_Layout);
        gridCellHolder.nameView=(TextView)view.findViewById(R.id.menuNameTV);
        gridCellHolder.imageView=(ImageView) view.findViewById(R.id.menuImage);

        gridCellHolder.imageView.setImageResource(imageIds[i]);
        gridCellHolder.nameView.setText(names[i]);
        // The badge is attached to the cell's layout view and shown at once, with the same text
        // "5" in every cell.
        gridCellHolder.badge=new BadgeView(context,gridCellHolder.layout);

        gridCellHolder.badge.setBadgeBackgroundColor(Color.parseColor("#A4C639"));
        gridCellHolder.badge.setTextColor(Color.BLACK);
        gridCellHolder.badge.setText("5");
        gridCellHolder.badge.show();

        return view;
    }
    class MenuCellHolder {
        ImageView imageView;
        TextView nameView;
        BadgeView badge;
        View layout;
    }
}
