/*
 * Binds rows and cells through CustomAdapter and MenuAdapter directly, with no activity, checking
 * text, images, the new marker and the badge.
 */
package com.telmenia.quotes.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.quotes.Quote;
import com.telmenia.quotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void customAdapterBindsQuoteAndNewMarker() {
        // The padded text checks that the adapter trims: " Someone " must show as "Someone".
        CustomAdapter adapter = new CustomAdapter(context, Arrays.asList(
                new Quote(1, 1, " New quote ", " Someone ", "", "", "", 0, 1),
                new Quote(2, 1, "Read quote", "Another", "", "", "", 0, 0)), null);
        // Author goes to textView, quote to textView1, and news 1 shows the textView2 marker.
        View row = adapter.getView(0, null, null);
        assertEquals("Someone", text(row, R.id.textView));
        assertEquals("New quote", text(row, R.id.textView1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView2).getVisibility());

        // Passing the first row back as convertView reuses it, so the marker must be hidden again
        // for the read quote, not left visible.
        row = adapter.getView(1, row, null);
        assertEquals("Read quote", text(row, R.id.textView1));
        assertEquals(View.GONE, row.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void menuAdapterShowsNameImageAndBadge() {
        // Names and image ids are parallel arrays; position 1 takes the second of each.
        MenuAdapter adapter = new MenuAdapter(new String[] {"Quotes", "Favourites"},
                new int[] {R.mipmap.ic_quotes, R.mipmap.ic_favourites}, context);
        assertEquals(2, adapter.getCount());
        View cell = adapter.getView(1, null, null);
        assertEquals("Favourites", text(cell, R.id.menuNameTV));
        assertEquals(R.mipmap.ic_favourites,
                shadowOf(((ImageView) cell.findViewById(R.id.menuImage)).getDrawable()).getCreatedFromResId());
        // The badge is child 1 of the frame around the cell layout, and the test expects it
        // visible with "5" on the Favourites cell.
        TextView badge = (TextView) ((ViewGroup) cell.findViewById(R.id.gridItem_Layout).getParent()).getChildAt(1);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
