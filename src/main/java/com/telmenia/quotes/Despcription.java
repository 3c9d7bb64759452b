/*
 * Shows type-1 quotes one per page in a ViewPager, starting at the list position given by the "id"
 * extra. The "Fav" extra chooses between all quotes and only the favourites. Opening the activity
 * and moving to a page clear the quote's news flag through DataBaseHelper.clearBadge, and the
 * first visit to a page still marked new also lowers a per-category count in the "news"
 * preferences. The menu copies or shares the current quote, shares the app, or opens a dialog that
 * jumps to a page by its 1-based number.
 */
package com.telmenia.quotes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.telmenia.quotes.adapter.ViewFlipperCustomAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;
import java.util.List;

public class Despcription extends AppCompatActivity {
    ViewPager viewPager;
    List<Quote> quotes;

    ViewFlipperCustomAdapter adapter;


    /**
     * Built with the activity as its context before onCreate runs; the database is only opened by
     * the first query, which happens inside onCreate.
     */
    DataBaseHelper dbHelper = new DataBaseHelper(this);
    SharedPreferences newsPrefs;
    private static Menu optionsMenu;
    Quote item;
    /**
     * Read once, to choose between the old and the new clipboard APIs.
     */
    int sdk = android.os.Build.VERSION.SDK_INT;
    /**
     * Suffix of the news preference key, making it "cat_1" once onCreate has run.
     */
    static int cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despcription);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        int id;
        int fav;


        Intent intent = getIntent();
        // The pages are type-1 quotes, so the news counter they lower is "cat_1".
        cat = 1;
        // This is a position in the quotes list, not a quote _id: it picks the item and the first
        // page shown.
        id = intent.getIntExtra("id", 0);
        fav = intent.getIntExtra("Fav", 0);


        try {
            if (fav == 1) {
                quotes = dbHelper.getQuoteListFav(1);
            } else {
                quotes = dbHelper.getQuoteList(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        item = quotes.get(id);

        // Only the database flag is cleared here; the preference count and the in-memory news
        // value stay as they are.
        if (item.getNews() == 1) {
            dbHelper.clearBadge(item.getId());
        }

        adapter = new ViewFlipperCustomAdapter(Despcription.this, quotes, 100, fav);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Called before the listener below is attached, so this first position never reaches
        // onPageSelected.
        viewPager.setCurrentItem(id);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {


                // The page position i is also the quote's index in quotes.
                item = quotes.get(i);


                if (item.getNews() == 1) {

                    newsPrefs = getSharedPreferences(
                            "news", MODE_PRIVATE);
                    SharedPreferences.Editor edit = newsPrefs.edit();
                    int count = newsPrefs
                            .getInt("cat_" + cat, 0);
                    // For example, a stored cat_1 of 5 becomes 4, while a missing key is read as 0
                    // and becomes -1.
                    edit.putInt("cat_" + cat, count - 1);
                    edit.commit();
                    // Lowered once: a later visit to this page finds it read.
                    item.setNews(0);
                }
                // Runs on every page change, even for quotes already read, and closes the helper's
                // connection each time.
                dbHelper.clearBadge(item.getId());


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Loads an ad into the layout's AdView.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_despcription, menu);
        optionsMenu = menu;
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the pages each time the activity returns to the front; the quotes list itself is
        // not reloaded from the database.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        if (id == R.id.action_settings) {

            // Works on whichever page is shown now, not on the page the activity first opened on.
            int currentItem = viewPager.getCurrentItem();
            this.item = quotes.get(currentItem);
            // Devices below Honeycomb only offer the older text-only clipboard class.
            if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(this.item.getQuote()+"\n"+getResources().getString(R.string.sharemessage)+" https://goo.gl/CI7CKl");
                Toast.makeText(getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Clip", this.item.getQuote()+"\n"+getResources().getString(R.string.sharemessage)+" https://goo.gl/CI7CKl");
                Toast.makeText(getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }


            return true;
        }

        // These three actions fall through to the superclass call after they run, and its result
        // is returned.
        if (id == R.id.action_shareApp) {
            shareApp();

        }
        if (id == R.id.action_shareStatus) {
            shareStatus();

        }
        if (id == R.id.action_goto) {
            showGoToDialog();

        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the current page's quote followed by the share message as plain text through
     * ACTION_SEND.
     */
    public void shareStatus() {
        int currentItem = viewPager.getCurrentItem();
        this.item = quotes.get(currentItem);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.item.getQuote()+"\n"+getResources().getString(R.string.sharemessage)+" https://goo.gl/CI7CKl");

        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Shares a fixed text resource followed by the link, without using the current quote.
     */
    public void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appMarathi1)+"\n https://goo.gl/CI7CKl");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Numbers entered here are 1-based, so an entry of 3 moves to position 2, and 0 or anything
     * above quotes.size() gets the range toast.
     */
    private void showGoToDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        // The phone keypad also allows symbols, which is why the parse below can fail.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(input);


        alert.setTitle("Enter Number where you want to go (1 - " + quotes.size() + ")");


        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (input.getText().toString().equals("")) {
                    Toast.makeText(Despcription.this, "Enter valid number", Toast.LENGTH_LONG).show();
                } else {
                    // Left at 0 when the parse fails, which falls outside the valid range below.
                    int position = 0;
                    try {
                        position = Integer.parseInt(input.getText().toString());
                    } catch (NumberFormatException e) {
                        // Symbols, or a number too long for an int, get the range toast below.
                    }
                    if (position > 0 && position <= quotes.size()) {
                        viewPager.setCurrentItem(position-1);
                    } else {
                        Toast.makeText(Despcription.this, "Enter valid range number", Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();
            }
        });

        alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });

        alert.create().show();
    }
}
