/*
 * Fills a grid with one cell per Quote from R.layout.main_menu_grid_stag, loading each image
 * through a Picasso instance that belongs to this adapter. getView builds a new cell and holder on
 * every call without reusing convertView. The click listener captures that call's position and
 * Quote, so each cell acts on its own item.
 */
package com.telmenia.quotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmenia.quotes.DataBaseHelper;
import com.telmenia.quotes.Despcription;
import com.telmenia.quotes.Quote;
import com.telmenia.quotes.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Grid adapter that shows each Quote's text over an image loaded with Picasso. Tapping the image
 * opens Despcription.
 */
public class GridBaseAdapter extends BaseAdapter {
    private final Context context;
    private List<Quote> quotes;
    /**
     * Static, so every instance shares it and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    DataBaseHelper dbHelper;
    Picasso picasso;
    public GridBaseAdapter(Context mContext,List<Quote> quotes) {
        this.context = mContext;
        this.quotes = quotes;
        dbHelper=new DataBaseHelper(this.context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This Picasso runs its work on a single thread, so the grid's images load one after
        // another rather than in parallel.
        picasso =new Picasso.Builder(mContext).executor(Executors.newSingleThreadExecutor()).build();
    }
    /**
     * Resolves a resource name to its id by reading the int field of that name declared on class
     * c, such as a generated R class; Field.getInt ignores its argument for a static field.
     * Returns -1 after printing the stack trace when no such field exists or it cannot be read.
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
        return quotes.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Quote.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        // A fresh holder per call, closed over by the Picasso callback and the click listener, so
        // both always touch this cell's views.
        final GridCellHolder gridCellHolder=new GridCellHolder();
        final View view;


        final Quote quote=quotes.get(i);
        view = inflater.inflate(R.layout.main_menu_grid_stag, null);

        gridCellHolder.layout=(LinearLayout)view.findViewById(R.id.gridItem_Layout);
        gridCellHolder.titleView=(TextView)view.findViewById(R.id.menuNameTV);
        gridCellHolder.imageView=(ImageView) view.findViewById(R.id.menuImage);
        gridCellHolder.progressBar=(ProgressBar)view.findViewById(R.id.progressBar2);
        gridCellHolder.titleView.setText(quote.getQuote());
        // fit() scales the image to the ImageView's measured size; the progress bar is hidden in
        // both callbacks so that a failed load does not leave it showing.
        picasso.load(quote.getImg_url()).fit().into(gridCellHolder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                gridCellHolder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                gridCellHolder.progressBar.setVisibility(View.GONE);
            }
        });
        gridCellHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only news quotes (getNews() == 1) have their badge cleared in the database before
               // Despcription opens.
               if(quote.getNews()==1){
                   dbHelper.clearBadge(quote.getId());
               }
                Intent it=new Intent(context,Despcription.class);
                // Despcription receives the grid position under "id", not quote.getId().
                it.putExtra("id",i);
                context.startActivity(it);

            }
        });

        return view;
    }
    class GridCellHolder {
        TextView titleView;
        ImageView imageView;
        LinearLayout layout;
        ProgressBar progressBar;
    }
}
