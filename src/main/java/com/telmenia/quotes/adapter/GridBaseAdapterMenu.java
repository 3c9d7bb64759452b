/*
 * Builds the category menu grid: each GridItems entry becomes a card with a background colour
 * chosen by its position, its name, an image found by name in R.mipmap, and a BadgeView. The badge
 * count comes from the "news" shared preferences under "cat_" plus the item's category, and the
 * badge is shown only when that count is positive. A new cell and holder are inflated on every
 * getView call.
 */
package com.telmenia.quotes.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenia.quotes.DataBaseHelper;
import com.telmenia.quotes.GridItems;
import com.telmenia.quotes.R;
import com.telmenia.quotes.ui_extra.BadgeView;

import java.lang.reflect.Field;
import java.util.List;

public class GridBaseAdapterMenu extends BaseAdapter {
    private final Context context;
    private static LayoutInflater inflater = null;
    List<GridItems> items;
    GridItems currentItem;
    SharedPreferences prefs;
    DataBaseHelper dbHelper;
    /**
     * Colour strings for Color.parseColor, picked by grid position; with 14 entries only positions
     * 0 to 13 have a colour, and there is no wrap-around.
     */
    String[] colors={"#aa82b1ff","#aaa7ffeb","#aaf4ff81","#aaffd180","#aaff9e80","#aaffe57f","#aaccff90","#aa84ffff","#aa8c9eff","#aaff80ab","#aaea80fc","#aaff8a80","#aab388ff","#aa80d8ff"};

    public GridBaseAdapterMenu(Context mContext, List<GridItems> gridItems) {
        this.context = mContext;
        this.items = gridItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs=context.getSharedPreferences("news", Context.MODE_PRIVATE);
        dbHelper =new DataBaseHelper(mContext);
    }
    /**
     * Turns a resource name into its id by reflection on class c, returning -1 when the field is
     * missing or unreadable; for a static field the argument to getInt is ignored.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return -1;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final GridMenuCellHolder gridCellHolder=new GridMenuCellHolder();

        View view;
        currentItem=items.get(i);
        // A missing key reads as 0; for category "4" the key is "cat_4".
        int count=prefs.getInt("cat_" + currentItem.getCat(),0);
        view = inflater.inflate(R.layout.main_menu_grid, null);
        gridCellHolder.card=(CardView) view.findViewById(R.id.card_view_buttonstyle);
        gridCellHolder.layout=(LinearLayout)view.findViewById(R.id.gridItem_Layout);
        gridCellHolder.nameView=(TextView)view.findViewById(R.id.menuNameTV);
        gridCellHolder.imageView=(ImageView) view.findViewById(R.id.menuImage);
        gridCellHolder.card.setCardBackgroundColor(Color.parseColor(colors[i]));

        gridCellHolder.nameView.setText(currentItem.getName());
        // getImage() is used as a field name of R.mipmap, so it has to match a mipmap resource
        // name.
        gridCellHolder.imageView.setImageResource(getId(currentItem.getImage(), R.mipmap.class));
        gridCellHolder.badge=new BadgeView(context,gridCellHolder.layout);

        dbHelper.getNew(Integer.parseInt(currentItem.getCat()));
        // With a count of 3 the badge reads "3"; with 0, show is never called.
        if(count>0){
            gridCellHolder.badge.setText(""+count);
            gridCellHolder.badge.show(true);
        }


        return view;
    }
    class GridMenuCellHolder {
        TextView nameView;
        ImageView imageView;
        LinearLayout layout;
        BadgeView badge;
        CardView card;
    }
}
