/*
 * Shows quotes from the database in a list screen: rows are tapped to open Despcription, and
 * long-pressed to share, copy or view one. The launch intent supplies filterType and columnName,
 * and onResume uses them to reload quotes through dbHelper and build a fresh CustomAdapter. The
 * long-click listener stores longPressPosition before the context menu opens. The share, copy and
 * view actions then read that value as an index into quotes. onCreate has to run first, because it
 * assigns listView and dbHelper, which onResume uses.
 */
package com.telmenia.quotes;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.SQLException;
import java.util.List;

public class ListDetails extends AppCompatActivity {
	Quote selectedQuote;
	DataBaseHelper dbHelper = new DataBaseHelper(this);
	List<Quote> quotes;
	CustomAdapter adapter;
	int listId;
	String columnName;
	int filterType;
	ListView listView;
	String title;
	/**
	 * Row index that onResume scrolls back to with setSelection; a long press sets it to the
	 * pressed row.
	 */
	int scrollPosition;
	/**
	 * Index into quotes of the row last long-pressed, read by every context menu action.
	 */
	int longPressPosition;
	Intent launchIntent;
	InterstitialAd interstitialAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_details);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


		launchIntent = getIntent();

		title = launchIntent.getStringExtra("title");

		toolbar.setTitle(title);
		setSupportActionBar(toolbar);
		/* toolbar */





		scrollPosition = 0;
		listId = launchIntent.getIntExtra("ids", 1);

		// Defaults to 1 when the extra is absent; in onResume a value of 0 picks favourites and
		// any other value is passed to getItemList.
		filterType = launchIntent.getIntExtra("code", 1);
		columnName = launchIntent.getStringExtra("col");
		listView = (ListView) findViewById(R.id.list_item);
		dbHelper = new DataBaseHelper(this);

		try {
			quotes = dbHelper.getQuoteListFav(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}



		adapter = new CustomAdapter(this, quotes, columnName);
		listView.setAdapter(adapter);


		// Returning false leaves the long press unconsumed, so the context menu registered below
		// still opens after the position is recorded.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				longPressPosition = position;
				/* Setting Default ScrollPosition */
				scrollPosition = position;
				/* Setting Default ScrollPosition */
				return false;
			}
		});
		registerForContextMenu(listView);

		/* interstitial ad */
		interstitialAd = new InterstitialAd(this);
		// The ad unit id comes from a string resource; loadAd fetches in the background, so
		// displayInterstitial only shows the ad once loading has finished.
		interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
		AdRequest adRequest=new AdRequest.Builder().build();
		// Prepare the ad for the next show
		interstitialAd.loadAd(adRequest);

		/* interstitial ad */


	}

	protected void onResume() {

		super.onResume();
		// Runs after onCreate and on every return to this screen, so the rows show the database as
		// it is at that moment. If a query throws, the trace is printed and quotes keeps its
		// earlier value.
		if (filterType == 0) {
			try {
				quotes = dbHelper.getQuoteListFav(1);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				quotes = dbHelper.getItemList(filterType);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// A new adapter resets the list to the top, which is why setSelection restores
		// scrollPosition afterwards.
		adapter = new CustomAdapter(this, quotes, columnName);
		listView.setAdapter(adapter);
		/* Scrolling the listviw to its last Position */
		listView.setSelection(scrollPosition);
		/* Scrolling the listviw to its last Position */
	}





	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// Only the quote list gets menu_list; other views get just what the superclass adds.
		if (v.getId() == R.id.list_item) {
			getMenuInflater().inflate(R.menu.menu_list, menu);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		switch (item.getItemId()) {

			case R.id.action_shareStatus:
				shareStatus();
				return true;

			case R.id.action_copy:
				copyStatus();
				return true;

			case R.id.action_view: {
				// "id" carries the row's position in the current list, not a field of the Quote;
				// "Fav" is always 1 here.
				Intent intent = new Intent(ListDetails.this, Despcription.class);
			/* Putting The Launch Intent key values in to the intent */
				intent.putExtra("id", longPressPosition);
				intent.putExtra("Fav", 1);
			/* Putting The Launch Intent key values in to the intent */
				startActivity(intent);
				return true;
			}
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_list_new, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only action_settings is handled, and it shares the app; every other item goes to the
		// superclass.
		int id = item.getItemId();
		switch (id) {
			case R.id.action_settings:

				shareApp();


				return true;

		}
		return super.onOptionsItemSelected(item);
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void copyStatus() {
		// Below Honeycomb (API 11) the legacy text ClipboardManager is used; otherwise the text
		// goes in as ClipData. Both branches copy the quote, a newline, the sharemessage resource
		// and the app link.
		int sdk = android.os.Build.VERSION.SDK_INT;
		selectedQuote = quotes.get(longPressPosition);
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(selectedQuote.getQuote() + "\n" + getResources().getString(R.string.sharemessage) + " https://quotes.example/app");
			Toast.makeText(getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Clip", selectedQuote.getQuote() + "\n" + getResources().getString(R.string.sharemessage) + " https://quotes.example/app");
			Toast.makeText(getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
			clipboard.setPrimaryClip(clip);
		}
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}


	public void shareStatus() {
		selectedQuote = quotes.get(longPressPosition);
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Same text as copyStatus, sent through the system share chooser as plain text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, selectedQuote.getQuote() + "\n" + getResources().getString(R.string.sharemessage) + "  https://quotes.example/app");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);

	}

	public void shareApp() {
		Intent sharingApp = new Intent();

		sharingApp.setAction(Intent.ACTION_SEND);
		// Shares only the appMarathi1 resource text and the link, with no quote.
		sharingApp.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.appMarathi1) + "\n https://quotes.example/app");
		sharingApp.setType("text/plain");
		startActivity(sharingApp);
	}

	/**
	 * Cached on each row view through setTag so a recycled row returns its holder; getView still
	 * looks its fields up again on every bind.
	 */
	class ViewHolder {
		Button actionButton;

		TextView quoteText;
		TextView authorText;
		TextView newsText;
		RelativeLayout itemLayout;

	}

	public class CustomAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		int selectedIndex = 0;
		List<Quote> quotes;
		Quote currentQuote;
		String column;
		SharedPreferences newsPreferences;

		public CustomAdapter(Context applicationContext, List<Quote> statuses, String col) {
			this.context = applicationContext;
			this.quotes = statuses;
			inflater = LayoutInflater.from(this.context);
			this.column = col;
		}

		public int getCount() {

			return quotes.size();
		}

		/**
		 * Returns the position itself boxed as an Integer, not the Quote; getItemId returns 0 for
		 * every row.
		 */
		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// currentQuote is one field shared by all rows and overwritten on each bind. For that
			// reason the click handler reads quotes.get(position) again instead of trusting it.
			currentQuote = quotes.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adlayout, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlid);
			holder.quoteText = (TextView) convertView.findViewById(R.id.textView);
			holder.authorText = (TextView) convertView.findViewById(R.id.textView1);
			holder.newsText = (TextView) convertView.findViewById(R.id.textView2);

			holder.actionButton = (Button) convertView.findViewById(R.id.button);
			// Each bind attaches a new listener that captures this call's final position.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					displayInterstitial();
					currentQuote = quotes.get(position);
					// For a news quote the "cat_1" counter in the "news" preferences drops by one,
					// for example from 3 to 2; with no stored value it starts at 0 and becomes -1.
					// commit writes it synchronously before Despcription starts.
					if (currentQuote.getNews() == 1) {
						newsPreferences = context.getSharedPreferences("news", Context.MODE_PRIVATE);

						SharedPreferences.Editor preferenceEditor;
						preferenceEditor = newsPreferences.edit();
						int count = newsPreferences.getInt("cat_1", 0);
						preferenceEditor.putInt("cat_1", --count);
						preferenceEditor.commit();

					}
					Intent i = new Intent(context, Despcription.class);
					// Same extras as the context menu's view action, so both paths open the same
					// screen for the same row.
					i.putExtra("id", position);
					i.putExtra("Fav", 1);
					context.startActivity(i);
				}
			});


			holder.quoteText.setText(currentQuote.getQuote().trim());
			holder.authorText.setText(currentQuote.getAuthor().trim());
			// The label is set to GONE as well as VISIBLE so a recycled row does not keep the news
			// label from an earlier quote.
			if (currentQuote.getNews() == 1) {
				holder.newsText.setVisibility(View.VISIBLE);

			} else {
				holder.newsText.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
