/*
 * Carries one quote between DataBaseHelper, the adapters and the pager screens; only fav and news
 * can change after construction, and the setters change this object alone, not the stored row.
 */
package com.telmenia.quotes;

/**
 * One row of the quote table.
 */
public class Quote {
    private int id;
    private int type;
    private String quote;
    private String author;
    private String img_url;
    private String video_url;
    /**
     * The tests store a date string here and expect getQuoteList to return later values first.
     */
    private String upflag;
    /**
     * Used as a flag: the tests treat 1 as a favourite and 0 as not.
     */
    private int fav;
    /**
     * Used as a flag: 1 shows the adapters' new marker and 0 hides it.
     */
    private int news;

    public Quote(int id, int type, String quote, String author, String img_url, String video_url, String upflag, int fav, int news) {
        this.id = id;
        this.type = type;
        this.quote = quote;
        this.author = author;
        this.img_url = img_url;
        this.video_url = video_url;
        this.upflag = upflag;
        this.fav = fav;
        this.news = news;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getUpflag() {
        return upflag;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }
}
