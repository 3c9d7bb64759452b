/*
 * Supplies ViewPager pages for a list of quotes, one inflated flipview page per position. Each
 * page shows the quote and author in a font chosen by page parity, a position label, and a
 * floating action menu for WhatsApp, Facebook, plain share, copy and favourite. instantiateItem
 * adds each page to the container and destroyItem takes it out again. currentQuote is shared by
 * all pages, so every click handler re-reads quotes.get(position) before it uses the quote.
 */
package com.telmenia.quotes.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenia.quotes.DataBaseHelper;
import com.telmenia.quotes.Quote;
import com.telmenia.quotes.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.sql.SQLException;
import java.util.List;

public class ViewFlipperCustomAdapter extends PagerAdapter {
    Context context;
    List<Quote> quotes;
    LayoutInflater inflater;
    /**
     * Overwritten by every instantiateItem call and every button click, so it only holds the quote
     * touched most recently; nothing should rely on it between calls.
     */
    Quote currentQuote;
    int initialPosition;
    /**
     * A value of 1 selects the favourites reload in instantiateItem; any other value selects the
     * full list.
     */
    int mode;
DataBaseHelper dbHelper;
    /**
     * Read once per adapter; the copy and Facebook buttons compare it with HONEYCOMB to choose
     * between the old text clipboard and ClipData.
     */
    int sdkVersion = Build.VERSION.SDK_INT;

    public ViewFlipperCustomAdapter(Context context, List<Quote> statuses, int pos,int mode) {
        this.context = context;
        this.quotes = statuses;
        this.initialPosition = pos;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbHelper=new DataBaseHelper(this.context);
        this.mode=mode;

    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the root views returned by instantiateItem. The cast in destroyItem requires
        // flipview's root to be a RelativeLayout.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page here balances the addView at the end of instantiateItem.
        container.removeView((RelativeLayout) object);

    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final FlipperPageHolder holder=new FlipperPageHolder();
        Typeface face;

        currentQuote = quotes.get(position);
        // attachToRoot is false, so the root gets the container's layout params but is added only
        // by the explicit addView at the end.
        View itemView = inflater.inflate(R.layout.flipview, container, false);
        holder.quoteView = (TextView) itemView.findViewById(R.id.textView2);
        holder.positionView = (TextView) itemView.findViewById(R.id.textView3);
        holder.authorView = (TextView) itemView.findViewById(R.id.author);
        // One-based number for the label, so position 0 shows as page 1.
        int pageNumber = position+1;
        holder.menu = (FloatingActionMenu) itemView.findViewById(R.id.material_design_android_floating_action_menu);
        holder.whatsappButton = (FloatingActionButton)itemView.findViewById(R.id.material_design_floating_action_menu_item1);
        holder.facebookButton = (FloatingActionButton)itemView.findViewById(R.id.material_design_floating_action_menu_item2);
        holder.copyButton = (FloatingActionButton)itemView.findViewById(R.id.material_design_floating_action_menu_item3);
        holder.favButton = (FloatingActionButton)itemView.findViewById(R.id.material_design_floating_action_menu_item5);
        holder.shareButton = (FloatingActionButton)itemView.findViewById(R.id.material_design_floating_action_menu_item4);


        // On the page the quote is wrapped in literal double quotes; the text the buttons share
        // leaves them out.
        holder.quoteView.setText("\"" + currentQuote.getQuote() + "\"");

        // even pages use one font, odd pages the other
        if (position % 2 == 0) {
            // Each page loads its font file from the assets folder anew.
            face = Typeface.createFromAsset(context.getAssets(), "comic.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "LCALLIG.TTF");
        }
        holder.quoteView.setTypeface(face);

        holder.authorView.setText("-" + currentQuote.getAuthor());
        holder.authorView.setTypeface(face);

        // The list is reloaded after the page text has been bound. The click handlers and the
        // counter use the reloaded list, so it must keep the same order and length for the actions
        // to match the text shown: favourites shortened by an unfavourite on a page are not taken
        // until the screen opens again. If SQLException is thrown, the old list is kept.
        if(mode==1){
            try {
                List<Quote> favourites=dbHelper.getQuoteListFav(1);
                if(favourites.size()==quotes.size()){
                    quotes=favourites;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else {
            try {
                quotes=dbHelper.getQuoteList(1);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        holder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentQuote = quotes.get(position);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // setPackage limits the intent to WhatsApp; if it is not installed, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage) + " https://app.example/quotes");

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentQuote = quotes.get(position);
                // The share text is copied first, with the older android.text.ClipboardManager
                // below HONEYCOMB, so it is on the clipboard when the delayed toast asks for a
                // manual paste.
                if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage) + " https://app.example/quotes");
                    Toast.makeText(context, "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText(
                                    "Clip",
                                    currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage) + " https://app.example/quotes");
                    clipboard.setPrimaryClip(clip);

                }

                // Web sharer address, used only when no Facebook app is found below.
                String url = "https://www.facebook.com/sharer/sharer.php?u="+ currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage) + " https://app.example/quotes";
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_TEXT, currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage) + " https://app.example/quotes");
                boolean facebookAppFound = false;
                List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(i, 0);



                // Scans every activity that accepts the plain-text ACTION_SEND; the first whose
                // lowercased package name starts with com.facebook.katana gets the intent pinned
                // to it.
                for (ResolveInfo info : matches) {

                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        i.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }
                // without the Facebook app, fall back to the web sharer
                if (!facebookAppFound) {
                    // The replacement intent carries no EXTRA_TEXT, so the URL is the only way the
                    // quote reaches the browser.
                    i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                }
                context.startActivity(i);
                // The toast is posted to show 5000 ms later, without blocking the click-handling
                // thread.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Paste Quotes Manually",Toast.LENGTH_SHORT).show();
                    }
                }, 5000L);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentQuote = quotes.get(position);
                // No package is set, so any app that handles plain-text ACTION_SEND can take it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage)  + " https://app.example/quotes");
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentQuote = quotes.get(position);
                // Same clipboard split as the Facebook button, but here both branches show a
                // toast.
                if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage)  + " https://app.example/quotes");
                    Toast.makeText(context, "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText(
                                    "Clip",
                                    currentQuote.getQuote() + "\n" + context.getResources().getString(R.string.sharemessage)  + " https://app.example/quotes");
                    Toast.makeText(context, "Text Copied to Clipboard", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                }

            }
        });
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentQuote = quotes.get(position);
                // Toggles the favourite: a favourite is cleared by id in the database and gets the
                // dislike icon, otherwise the whole Quote is saved through setFav and gets the
                // like icon. The Quote in the list is updated as well, so a second tap toggles it
                // back.
                if(currentQuote.getFav()==1){
                    currentQuote.setFav(0);
                    dbHelper.clearFav(currentQuote.getId());
                    holder.favButton.setImageResource(R.drawable.dislike);
                    Toast.makeText(context,"Removed form Favorite",Toast.LENGTH_LONG).show();
                }else {
                    currentQuote.setFav(1);
                    dbHelper.setFav(currentQuote);
                    holder.favButton.setImageResource(R.drawable.like);
                    Toast.makeText(context,"Added to Favorite",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Re-read after the reload above, so the favourite icon reflects the list the handlers
        // use.
        currentQuote = quotes.get(position);

        // Only favourites get the like icon here; other pages keep the icon the layout defines.
        if(currentQuote.getFav()==1){
            holder.favButton.setImageResource(R.drawable.like);
        }
        // The first page gets only a forward arrow, the last only a back arrow, and the others
        // both; with 5 quotes, position 2 reads "< 3/5 >". With a single quote both ifs match and
        // the second wins, giving "< 1/1".
        if (position == 0 || position == quotes.size() - 1)
        {
            if(position==0){
                holder.positionView.setText(pageNumber+"/"+quotes.size()+" >");
            }
            if(position==quotes.size()-1){
                holder.positionView.setText("< " +pageNumber+"/"+quotes.size());
            }
        }
        else {
            holder.positionView.setText("< " +pageNumber+"/"+quotes.size()+" >");
        }

        // The page has to be in the container before it is returned, and the returned view is the
        // key object that isViewFromObject compares.
        container.addView(itemView);

        return itemView;
    }
    /**
     * Holds one page's views; each instantiateItem call makes a new holder, which that page's
     * listeners capture.
     */
    private class FlipperPageHolder {
        TextView quoteView;
        TextView positionView;
        TextView authorView;
        FloatingActionMenu menu;
        FloatingActionButton whatsappButton;
        FloatingActionButton facebookButton;
        FloatingActionButton copyButton;
        FloatingActionButton shareButton;
        FloatingActionButton favButton;
    }
}
