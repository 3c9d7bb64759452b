/*
 * Runs in one of two modes chosen by the int extra "cat": category mode lists
 * DataBaseHelper.getMainGridItems through GridBaseAdapterMenu, and mode 1 lists every type-1 quote
 * through GridBaseAdapter. onCreate picks the mode, seeds one "news" count per category and wires
 * taps, and onResume then builds the adapter from that state. A tap on category "1" reopens this
 * activity in mode 1, and any other category opens ListDetails with its numeric code; both carry
 * the cell name as "title".
 */
package com.telmenia.quotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telmenia.quotes.adapter.GridBaseAdapter;
import com.telmenia.quotes.adapter.GridBaseAdapterMenu;

import java.sql.SQLException;
import java.util.List;

/**
 * The start: the grid of categories. Started with the extra "cat" 1, it shows the grid of type-1
 * quotes instead.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Built with the instance, using this activity as its context; the tests read it directly to
     * compare the grid with the database.
     */
    DataBaseHelper dbHelper = new DataBaseHelper(this);
    GridView gridView;
    List<GridItems> items;
    int cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        gridView = (GridView) findViewById(R.id.gridView);

        // A missing extra gives 0, so only an explicit 1 selects quote mode.
        cat = getIntent().getIntExtra("cat", 0);
        if (cat == 1) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        } else {
            // Kept in the field because the listener and onResume use this same list; in quote
            // mode it stays null and no listener is set.
            items = dbHelper.getMainGridItems();
            // Each category's "news" count starts from its new quotes; the screens lower it.
            SharedPreferences newsPrefs = getSharedPreferences("news", MODE_PRIVATE);
            SharedPreferences.Editor edit = newsPrefs.edit();
            for (GridItems item : items) {
                // Only missing keys are written, so a count lowered on another screen survives
                // later starts: a stored 4 stays 4 even if getNew now returns 5.
                if (!newsPrefs.contains("cat_" + item.getCat())) {
                    edit.putInt("cat_" + item.getCat(), dbHelper.getNew(Integer.parseInt(item.getCat())));
                }
            }
            edit.commit();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GridItems item = items.get(position);
                    Intent intent;
                    // The code is compared as text here and parsed as an int otherwise;
                    // Integer.parseInt throws on a non-numeric code.
                    if (item.getCat().equals("1")) {
                        intent = new Intent(MainActivity.this, MainActivity.class).putExtra("cat", 1);
                    } else {
                        intent = new Intent(MainActivity.this, ListDetails.class)
                                .putExtra("code", Integer.parseInt(item.getCat()));
                    }
                    startActivity(intent.putExtra("title", item.getName()));
                }
            });
        }
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is set again on every resume, so counts and flags changed on another screen
        // show when the user returns.
        if (cat == 1) {
            try {
                gridView.setAdapter(new GridBaseAdapter(this, dbHelper.getQuoteList(1)));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            gridView.setAdapter(new GridBaseAdapterMenu(this, items));
        }
    }
}
