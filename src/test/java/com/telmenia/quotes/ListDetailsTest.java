/*
 * Drives ListDetails under Robolectric. With code 0 it lists favourites with a new marker, opens
 * the pager on a row tap and acts through a long-press context menu; with another code it lists
 * the statuses of that type. The favourites helper sets up one new and one read favourite.
 */
package com.telmenia.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListDetailsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBaseHelper db = new DataBaseHelper(context);

    private static ListDetails start(int code) {
        // setup runs create through resume, so the list has its rows laid out before a test reads
        // them.
        return Robolectric.buildActivity(ListDetails.class, new Intent().putExtra("code", code)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Two favourites: the first still new, the second read. */
    private List<Quote> favourites() throws Exception {
        List<Quote> quotes = db.getQuoteList(1);
        db.setFav(quotes.get(0));
        db.setFav(quotes.get(1));
        // Clearing news on the second one only makes the two rows differ in their marker.
        db.clearBadge(quotes.get(1).getId());
        return db.getQuoteListFav(1);
    }

    @Test
    public void favouritesShowNewMarkerAndRowTapOpensPager() throws Exception {
        List<Quote> favourites = favourites();
        // Seeds the category count at 3 so the tap can be seen to lower it.
        context.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putInt("cat_1", 3).commit();
        ListDetails activity = start(0);
        ListView list = activity.findViewById(R.id.list_item);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(favourites.get(i).getQuote(), text(row, R.id.textView));
            // The marker is textView2, shown only for news 1; the expected rows follow
            // getQuoteListFav order.
            assertEquals(favourites.get(i).getNews() == 1 ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.textView2).getVisibility());
        }

        // The new favourite may sit at either position, so the test looks it up rather than assume
        // 0.
        int newRow = favourites.get(0).getNews() == 1 ? 0 : 1;
        // Tapping a new row lowers 3 to 2 and opens Despcription at that row's position with "Fav"
        // 1, so the pager shows favourites.
        list.getChildAt(newRow).findViewById(R.id.rlid).performClick();
        assertEquals(2, context.getSharedPreferences("news", Context.MODE_PRIVATE).getInt("cat_1", 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Despcription.class.getName(), intent.getComponent().getClassName());
        assertEquals(newRow, intent.getIntExtra("id", -1));
        assertEquals(1, intent.getIntExtra("Fav", 0));
    }

    @Test
    public void contextMenuActsOnLongPressedRow() throws Exception {
        Quote second = favourites().get(1);
        ListDetails activity = start(0);
        ListView list = activity.findViewById(R.id.list_item);
        // The long press records which row the menu is for, so each later item acts on the second
        // favourite.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);

        activity.onContextItemSelected(new RoboMenuItem(R.id.action_copy));
        assertTrue(((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString().startsWith(second.getQuote() + "\n"));

        activity.onContextItemSelected(new RoboMenuItem(R.id.action_shareStatus));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(second.getQuote() + "\n"));

        // View opens the pager at the pressed row, position 1, in favourites mode.
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_view));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Despcription.class.getName(), view.getComponent().getClassName());
        assertEquals(1, view.getIntExtra("id", -1));
        assertEquals(1, view.getIntExtra("Fav", 0));
    }

    @Test
    public void otherCodeListsStatusesOfThatType() {
        // Code 5 shows only the type-5 status; the type-6 row is left out.
        db.addMsg(7, "Keep going", 5);
        db.addMsg(8, "Other type", 6);
        ListView list = start(5).findViewById(R.id.list_item);
        assertEquals(1, list.getChildCount());
        assertEquals("Keep going", text(list.getChildAt(0), R.id.textView));
    }
}
