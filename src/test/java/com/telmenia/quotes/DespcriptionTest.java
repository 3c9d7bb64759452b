/*
 * Drives the Despcription pager under Robolectric over the seeded type-1 quotes. The helpers find
 * a page by the quote it shows, read its counter, the favourite icon and the clipboard; the tests
 * cover the opening position, counters, the news count lowered on page select, the go-to dialog,
 * menu and page-button copy and share actions, and favourite toggling. The extra "id" sets the
 * opening position, and "Fav" 1 switches the pager to favourites.
 */
package com.telmenia.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DespcriptionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBaseHelper db = new DataBaseHelper(context);

    private static Despcription start(int id) {
        // setup runs the activity through create, start and resume, so the pager is filled before
        // a test reads it.
        return Robolectric.buildActivity(Despcription.class, new Intent().putExtra("id", id)).setup().get();
    }

    /** The page of the pager that shows this quote. */
    private static View page(Despcription activity, Quote quote) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // ViewPager keeps only pages near the current one as children, so the quote must be on or
        // next to the current page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page shows the quote inside double quotes, so the match adds them.
            if (((TextView) page.findViewById(R.id.textView2)).getText().toString().equals("\"" + quote.getQuote() + "\"")) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + quote.getQuote());
    }

    private static String counter(Despcription activity, Quote quote) {
        return ((TextView) page(activity, quote).findViewById(R.id.textView3)).getText().toString();
    }

    // The floating action button keeps its icon apart from its ImageView drawable.
    private static int iconOf(View button) {
        // Reads the button's private mIcon by reflection and asks its shadow which resource built
        // it; a renamed field would break this.
        return shadowOf((Drawable) ReflectionHelpers.getField(button, "mIcon")).getCreatedFromResId();
    }

    private String clipboard() {
        // Takes the text of the first item of the primary clip; with nothing copied there is no
        // clip and this throws.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String shareText(Quote quote) {
        // Copy and share texts start with the quote, a newline and sharemessage; tests use
        // startsWith since more may follow.
        return quote.getQuote() + "\n" + context.getString(R.string.sharemessage);
    }

    @Test
    public void opensAtPositionWithPageCounters() throws Exception {
        List<Quote> quotes = db.getQuoteList(1);
        int n = quotes.size();
        Despcription activity = start(1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // "id" 1 is the 0-based position. Counters are 1-based with arrows only toward pages that
        // exist: with n quotes page 1 shows "1/n >", page 2 "< 2/n >" and page n "< n/n".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1/" + n + " >", counter(activity, quotes.get(0)));
        assertEquals("< 2/" + n + " >", counter(activity, quotes.get(1)));
        pager.setCurrentItem(n - 1);
        assertEquals("< " + n + "/" + n, counter(activity, quotes.get(n - 1)));
    }

    @Test
    public void selectingPageClearsItsNewsAndLowersCount() throws Exception {
        context.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putInt("cat_1", 5).commit();
        Quote third = db.getQuoteList(1).get(2);
        ViewPager pager = start(0).findViewById(R.id.viewPager);
        // Page 2 was new, so its news flag clears and 5 becomes 4; opening on page 0 lowered
        // nothing.
        pager.setCurrentItem(2);
        assertEquals(0, db.getGif(third.getId()).getNews());
        assertEquals(4, context.getSharedPreferences("news", Context.MODE_PRIVATE).getInt("cat_1", 0));
        // Page 1 is new too and lowers 4 to 3; going back to the already-read page 2 leaves 3.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals(3, context.getSharedPreferences("news", Context.MODE_PRIVATE).getInt("cat_1", 0));
    }

    private static String goTo(Despcription activity, String number) {
        // Opens the go-to dialog from the menu, types into the EditText that is the first child of
        // its custom area, presses the positive button and idles the main looper so the toast is
        // posted, then returns the latest toast text.
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goToMovesPagerOrToastsBadNumber() throws Exception {
        int n = db.getQuoteList(1).size();
        Despcription activity = start(0);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The number is 1-based, so "3" moves to position 2. Empty input gets one message, n+1, 0
        // and "*" all get the range message, and none of them moves the pager.
        goTo(activity, "3");
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Enter valid number", goTo(activity, ""));
        assertEquals("Enter valid range number", goTo(activity, "" + (n + 1)));
        assertEquals("Enter valid range number", goTo(activity, "0"));
        assertEquals("Enter valid range number", goTo(activity, "*"));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void menuCopiesAndShares() throws Exception {
        Quote second = db.getQuoteList(1).get(1);
        // Opened at position 1, so every menu action works on the second quote.
        Despcription activity = start(1);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(clipboard().startsWith(shareText(second)));

        shadowOf(activity).clickMenuItem(R.id.action_shareStatus);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(shareText(second)));

        // Shares the app rather than the quote: the text starts with the appMarathi1 string.
        shadowOf(activity).clickMenuItem(R.id.action_shareApp);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(context.getString(R.string.appMarathi1)));
    }

    @Test
    public void favouriteButtonTogglesFavourite() throws Exception {
        Quote second = db.getQuoteList(1).get(1);
        View favourite = page(start(1), second).findViewById(R.id.material_design_floating_action_menu_item5);
        // One button both sets and clears the favourite, checked in the database after each click.
        favourite.performClick();
        assertEquals(second.getId(), db.getQuoteListFav(1).get(0).getId());
        favourite.performClick();
        assertEquals(0, db.getQuoteListFav(1).size());
    }

    @Test
    public void favouritesPagerKeepsPagesAfterUnfavourite() throws Exception {
        for (Quote quote : db.getQuoteList(1).subList(0, 3)) {
            db.setFav(quote);
        }
        List<Quote> favourites = db.getQuoteListFav(1);
        Despcription activity = Robolectric.buildActivity(Despcription.class,
                new Intent().putExtra("id", 0).putExtra("Fav", 1)).setup().get();
        // Three favourites in favourites mode; the icon is like for a favourite and dislike after
        // the click, yet the page stays, so the third page still shows "< 3/3".
        View favButton = page(activity, favourites.get(0)).findViewById(R.id.material_design_floating_action_menu_item5);
        assertEquals(R.drawable.like, iconOf(favButton));
        favButton.performClick();
        assertEquals(R.drawable.dislike, iconOf(favButton));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals("< 3/3", counter(activity, favourites.get(2)));
    }

    @Test
    public void pageButtonsCopyAndShare() throws Exception {
        Quote second = db.getQuoteList(1).get(1);
        Despcription activity = start(1);
        View page = page(activity, second);

        // Buttons 3 and 4 copy and share, and button 1 sends to one messaging app named by
        // package.
        page.findViewById(R.id.material_design_floating_action_menu_item3).performClick();
        assertTrue(clipboard().startsWith(shareText(second)));

        page.findViewById(R.id.material_design_floating_action_menu_item4).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(shareText(second)));

        page.findViewById(R.id.material_design_floating_action_menu_item1).performClick();
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(shareText(second)));

        page.findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        // Button 2 posts its toast only after a delay, so it is absent at first and present after
        // 5 s of looper time; the view intent then carries the quote text in its link.
        assertTrue(!"Paste Quotes Manually".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Paste Quotes Manually", ShadowToast.getTextOfLatestToast());
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u=" + second.getQuote()));

        // With activity checking on, the messaging intent finds no handler, so button 1 falls back
        // to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.material_design_floating_action_menu_item1).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
