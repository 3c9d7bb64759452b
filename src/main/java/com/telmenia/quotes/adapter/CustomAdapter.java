/*
 * Binds a list of Quote objects to rows built from R.layout.adlayout, each showing the trimmed
 * author, the trimmed quote text and a news marker. getView reuses row views through a holder
 * stored in the view's tag, and currentQuote is a shared field that every call overwrites.
 */
package com.telmenia.quotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenia.quotes.Quote;
import com.telmenia.quotes.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;
    List<Quote> quotes;
    LayoutInflater inflater;
    Quote currentQuote;
    String color;
    int index=0;

    public CustomAdapter(Context context, List<Quote> statuses,String col) {
        this.context = context;
        this.quotes = statuses;
        inflater = LayoutInflater.from(this.context);
        color=col;

    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Quote at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuoteRowHolder holder;

        currentQuote = quotes.get(position);
        // A row is inflated only when the list hands over no recycled view; otherwise the holder
        // saved in its tag at first inflation is taken back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adlayout, null);
            holder = new QuoteRowHolder();

            convertView.setTag(holder);
        } else {
            holder = (QuoteRowHolder) convertView.getTag();
        }
        // The four views are looked up again on every call, recycled rows included.
        holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlid);
        holder.authorView = (TextView) convertView.findViewById(R.id.textView);
        holder.quoteView = (TextView) convertView.findViewById(R.id.textView1);
        holder.newsView = (TextView) convertView.findViewById(R.id.textView2);

        holder.authorView.setText(currentQuote.getAuthor().trim());
        holder.quoteView.setText(currentQuote.getQuote().trim());
        // GONE has to be set explicitly, because a recycled row may still show the marker left by
        // a news quote it held before.
        if(currentQuote.getNews()==1){
            holder.newsView.setVisibility(View.VISIBLE);
        }else {
            holder.newsView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class QuoteRowHolder {
        TextView authorView;
        TextView quoteView;
        TextView newsView;
        RelativeLayout rootLayout;
    }
}
