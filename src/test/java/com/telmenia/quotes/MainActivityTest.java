/*
 * Drives MainActivity in both modes under Robolectric. In category mode it checks the names, the
 * badge on Quotes holding getNew(1) and where each tap goes; in quote mode it checks one cell per
 * type-1 quote, the end of the image load and the tap that clears news and opens the pager.
 */
package com.telmenia.quotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static View badge(View cell) {
        // BadgeView wraps the cell layout in a FrameLayout and adds itself second, so the badge is
        // child 1 of that frame.
        return ((ViewGroup) cell.findViewById(R.id.gridItem_Layout).getParent()).getChildAt(1);
    }

    @Test
    public void startShowsCategoriesWithBadgeAndOpensThem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        int news = activity.dbHelper.getNew(1);

        View quotes = grid.getChildAt(0);
        View favourites = grid.getChildAt(1);
        assertEquals("Quotes", ((TextView) quotes.findViewById(R.id.menuNameTV)).getText().toString());
        assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.menuNameTV)).getText().toString());
        // Quotes shows its new count, while the Favourites badge stays hidden.
        assertEquals(View.VISIBLE, badge(quotes).getVisibility());
        assertEquals("" + news, ((TextView) badge(quotes)).getText().toString());
        assertEquals(View.GONE, badge(favourites).getVisibility());

        // Quotes reopens MainActivity with "cat" 1; Favourites opens ListDetails with code 0 and
        // its name as title.
        grid.performItemClick(quotes, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("cat", 0));
        grid.performItemClick(favourites, 1, 1);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("code", 1));
        assertEquals("Favourites", intent.getStringExtra("title"));
    }

    @Test
    public void quoteGridShowsQuotesAndOpensPager() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("cat", 1).putExtra("title", "Quotes")).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        List<Quote> quotes = activity.dbHelper.getQuoteList(1);
        // getCount covers every quote, but children exist only for the cells laid out, so names
        // are checked only for those.
        assertEquals(quotes.size(), grid.getCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(quotes.get(i).getQuote(),
                    ((TextView) grid.getChildAt(i).findViewById(R.id.menuNameTV)).getText().toString());
        }

        View progress = grid.getChildAt(0).findViewById(R.id.progressBar2);
        // Waits up to 100 rounds, each letting 10 ms of real time pass and advancing the looper 50
        // ms, until the first cell's progress bar hides after its image loads.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, progress.getVisibility());

        // Tapping a cell's image clears that quote's news and opens Despcription at the cell's
        // position, 2.
        grid.getChildAt(2).findViewById(R.id.menuImage).performClick();
        assertEquals(0, activity.dbHelper.getGif(quotes.get(2).getId()).getNews());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Despcription.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", -1));
    }
}
