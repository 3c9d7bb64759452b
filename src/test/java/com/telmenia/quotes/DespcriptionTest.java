package com.telmenia.quotes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DespcriptionTest {

    @Test
    public void opensAtPositionWithPageCounters() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.addMsgNew(101, 1, "A", "First", "", "", "2026-01-01");
        db.addMsgNew(102, 1, "B", "Second", "", "", "2026-01-02");
        db.addMsgNew(103, 1, "C", "Third", "", "", "2026-01-03");
        List<Quote> quotes = db.getQuoteList(1);
        int n = quotes.size();

        Despcription activity = Robolectric.buildActivity(Despcription.class,
                new Intent().putExtra("id", 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        Map<String, String> pages = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            pages.put(((TextView) page.findViewById(R.id.textView3)).getText().toString(),
                    ((TextView) page.findViewById(R.id.textView2)).getText().toString());
        }
        assertEquals("\"" + quotes.get(0).getQuote() + "\"", pages.get("1/" + n + " >"));
        assertEquals("\"" + quotes.get(1).getQuote() + "\"", pages.get("< 2/" + n + " >"));
    }
}
