/*
 * Fits a status row into Quote so status lists reuse the quote adapters; image, video and upflag
 * stay null.
 */
package com.telmenia.quotes;

/**
 * One row of the status table. It is listed beside quotes, so its text is the quote and its
 * author is empty.
 */
public class Status extends Quote {

    public Status(int id, int type, int fav, String status, int news) {
        super(id, type, status, "", null, null, null, fav, news);
    }
}
