/*
 * Checks DataBaseHelper against its own database under Robolectric: inserting and updating quotes,
 * ordering, favourites, new counts, id and upflag look-ups, categories and statuses. Each test
 * starts from the helper's seeded data, with every type-1 quote new and two categories.
 */
package com.telmenia.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private final DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Passes fav 1 and news 0, so when a test later sees news 1 the flag was set by the helper,
     * not copied from these fields.
     */
    private static Quote quote(int id, int type, String text, String upflag) {
        return new Quote(id, type, text, "Author", "", "", upflag, 1, 0);
    }

    @Test
    public void addAndUpdateInsertOrUpdateKeepingFavourite() throws Exception {
        // Same id twice: the second call rewrites the text but keeps the favourite, and marks the
        // row new again after clearBadge cleared it.
        db.addMsgNew(100, 2, "Someone", "Old text", "img", "video", "2026-01-01");
        db.setFav(db.getGif(100));
        db.clearBadge(100);
        db.addMsgNew(100, 2, "Someone", "New text", "img", "video", "2026-01-02");
        Quote saved = db.getGif(100);
        assertEquals("New text", saved.getQuote());
        assertEquals("Someone", saved.getAuthor());
        assertEquals(1, saved.getFav());
        assertEquals(1, saved.getNews());

        // Id 100 is updated and 101 inserted; a list of 2 shows the update left no duplicate row.
        db.updateMessages(Arrays.asList(quote(100, 2, "Batch text", "2026-01-03"), quote(101, 2, "Added", "2026-01-04")));
        List<Quote> quotes = db.getQuoteList(2);
        assertEquals(2, quotes.size());
        assertEquals("Batch text", db.getGif(100).getQuote());
        assertEquals(1, db.getGif(100).getFav());
        assertEquals(1, db.getGif(101).getNews());
    }

    @Test
    public void upgradeRecreatesTables() throws Exception {
        // After the upgrade the type-1 count and the two categories must be as they were before
        // it.
        int seeded = db.getQuoteList(1).size();
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(seeded, db.getQuoteList(1).size());
        assertEquals(2, db.getMainGridItems().size());
    }

    @Test
    public void quoteListIsOfOneTypeNewestFirst() throws Exception {
        // Inserted out of order; the upflag strings compare as text, and the later value must come
        // first.
        db.updateMessages(Arrays.asList(quote(100, 2, "Middle", "2026-02-01"), quote(101, 2, "Newest", "2026-03-01"),
                quote(102, 2, "Oldest", "2026-01-01")));
        List<Quote> quotes = db.getQuoteList(2);
        assertEquals("Newest", quotes.get(0).getQuote());
        assertEquals("Middle", quotes.get(1).getQuote());
        assertEquals("Oldest", quotes.get(2).getQuote());
        for (Quote quote : db.getQuoteList(1)) {
            assertEquals(1, quote.getType());
        }
    }

    @Test
    public void favouritesAreSetAndClearedAndType10Deleted() throws Exception {
        Quote first = db.getQuoteList(1).get(0);
        db.setFav(first);
        assertEquals(first.getId(), db.getQuoteListFav(1).get(0).getId());
        db.clearFav(first.getId());
        assertEquals(0, db.getQuoteListFav(1).size());
        assertEquals(0, db.getGif(first.getId()).getFav());

        // Type 10 differs: clearing its favourite deletes the row, so getGif then returns null.
        db.addMsgNew(200, 10, "A", "Saved elsewhere", "", "", "2026-01-01");
        db.setFav(db.getGif(200));
        assertEquals(1, db.getQuoteListFav(10).size());
        db.clearFav(200);
        assertNull(db.getGif(200));
    }

    @Test
    public void newCountsAreClearedOneOrAll() throws Exception {
        List<Quote> quotes = db.getQuoteList(1);
        // Every seeded type-1 quote starts new, so getNew(1) equals the list size; one clearBadge
        // lowers it by exactly one, and clearBadgeall zeroes every type.
        assertEquals(quotes.size(), db.getNew(1));
        db.clearBadge(quotes.get(0).getId());
        assertEquals(quotes.size() - 1, db.getNew(1));
        db.addMsgNew(100, 2, "A", "Other type", "", "", "2026-01-01");
        assertEquals(1, db.getNew(2));
        db.clearBadgeall();
        assertEquals(0, db.getNew(1));
        assertEquals(0, db.getNew(2));
    }

    @Test
    public void lookUpsOnFilledAndEmptyTable() throws Exception {
        // getId is expected to be the largest id plus one, so 41 gives 42, and this upflag to be
        // the latest; on an empty table getId falls back to 1 and both look-ups return null.
        db.addMsgNew(41, 1, "A", "Forty-one", "", "", "2099-01-01");
        assertEquals(42, db.getId());
        assertEquals("Forty-one", db.getGif(41).getQuote());
        assertEquals("2099-01-01", db.getMessagesUpDate());

        db.getWritableDatabase().delete("quote", null, null);
        assertEquals(1, db.getId());
        assertNull(db.getGif(41));
        assertNull(db.getMessagesUpDate());
    }

    @Test
    public void categoriesAndMenuGridClick() {
        List<GridItems> items = db.getMainGridItems();
        assertEquals(2, items.size());
        assertEquals("Quotes", items.get(0).getName());
        assertEquals("1", items.get(0).getCat());
        assertEquals("Favourites", items.get(1).getName());
        // With only the seeded rows onMenuGridClick(1) is false although a category "1" exists; it
        // turns true once a row with id 3 and cat "1" is added, and stays false for 7.
        assertFalse(db.onMenuGridClick(1));

        ContentValues row = new ContentValues();
        row.put("id", 3);
        row.put("cat", "1");
        db.getWritableDatabase().insert("griditem", null, row);
        assertTrue(db.onMenuGridClick(1));
        assertFalse(db.onMenuGridClick(7));
    }

    @Test
    public void statusesAreListedByTypeNewestFirst() throws Exception {
        db.addMsg(1, "First", 5);
        db.addMsg(2, "Second", 5);
        db.addMsg(3, "Other type", 6);
        // Only type 5 is listed, the later-added row first; the Status form also arrives with news
        // 1.
        List<Quote> listed = db.getItemList(5);
        List<Status> flipped = db.getItemListFlip(5);
        assertEquals(2, listed.size());
        assertEquals("Second", listed.get(0).getQuote());
        assertEquals("First", listed.get(1).getQuote());
        assertEquals(2, flipped.size());
        assertEquals(2, flipped.get(0).getId());
        assertEquals(1, flipped.get(0).getNews());
    }
}
