/*
 * Stores quotes, status messages and grid categories in an SQLite database and gives the screens
 * methods to read, insert, update and flag their rows. The tables are built the first time the
 * database opens, and then filled from a JSON file bundled in the app's assets. Most methods open
 * a connection through getReadableDatabase or getWritableDatabase, run raw SQL or a ContentValues
 * update, and close the connection again before returning. Quote rows carry two 0/1 flags, news
 * and fav. Writing a quote's content sets news to 1 and keeps fav, clearBadge and clearBadgeall
 * set news back to 0, and setFav and clearFav switch fav on and off.
 */
package com.telmenia.quotes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class DataBaseHelper extends SQLiteOpenHelper {


    private static String databaseName = "quotes";

    private static String databasePath = "/data/data/com.telmenia.quotes/databases/";
    private final Context context;
    private SQLiteDatabase database;

    /**
     * Keeps the context so that onCreate can read the bundled asset; the database itself is only
     * opened on the first getReadableDatabase or getWritableDatabase call.
     */
    public DataBaseHelper(final Context context) {
        // Version 1 is passed here, so a higher number in this call makes onUpgrade drop and
        // rebuild every table.
        super(context, databaseName, null, 1);
        this.context = context;
    }

    @Override
    public synchronized void close() {

        if (this.database != null)
            this.database.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table griditem ( id integer, cat text,name text,image text)");
        db.execSQL("create table status ( _id integer, status text,type integer,fav integer,date text,news integer)");
        db.execSQL("create table quote ( _id integer, quote text,type integer,author text,img_url text,video_url text,upflag text,news integer,fav integer)");

        // Fills the categories and the first quotes from the bundled data file, one row per
        // object, its keys the columns.
        try {
            // Opens the asset as a UTF-8 text stream.
            Scanner scanner = new Scanner(context.getAssets().open("data.json"), "UTF-8");
            // The \A delimiter matches only the start of input, so this single next() returns the
            // whole file as one string.
            JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
            scanner.close();
            // Each top-level key names a table and its array holds that table's rows; for example
            // {"griditem":[{"id":"1","cat":"2"}]} inserts one griditem row with id 1 and cat 2.
            Iterator<String> tables = data.keys();
            while (tables.hasNext()) {
                String table = tables.next();
                JSONArray rows = data.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    Iterator<String> columns = row.keys();
                    while (columns.hasNext()) {
                        String column = columns.next();
                        // Every value is put as a string; SQLite's column affinity stores numeric
                        // text in the integer columns as integers.
                        values.put(column, row.getString(column));
                    }
                    db.insert(table, null, values);
                }
            }
        } catch (Exception e) {
            // A read or parse failure is logged and swallowed, so the tables exist but hold only
            // the rows inserted before the failure.
            Log.e("ERR", e.toString());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // All three tables are dropped, as onCreate runs all three create statements.
        if (oldVersion < newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS status");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS griditem");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS quote");
            // Rebuilds the tables and reloads the asset, so fav and news values saved earlier do
            // not survive an upgrade.
            onCreate(sqLiteDatabase);
        }
    }


    /**
     * Inserts one status row under the caller's id, with fav 0 and news 1.
     */
    public void addMsg(int id, String status, int type){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select max(_id) as last from status ", null);
        // An aggregate with no GROUP BY returns one row even on an empty table, so this check
        // passes and the max value itself is never read.
        if (cursor.moveToFirst()) {

            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("status", status);
            values.put("type", type);
            values.put("fav", 0);
            values.put("news", 1);

            // Inserting Row
            db.insert("status", null, values);
            //2nd argument is String containing nullColumnHack

        }
        cursor.close();
        // Closing database connection
        db.close();
    }

    public void addMsgNew(int id,int type,String author,String quote,String img_url,String video_url,String upflag){
        SQLiteDatabase db = this.getWritableDatabase();
        // The update path keeps the row's fav and writes news 1, so saving an existing quote again
        // marks it new.
        Cursor cursor = db.rawQuery("select *  from quote where _id= "+id, null);
        if (cursor.moveToFirst()) {

            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("type", type);
            values.put("author", author);
            values.put("quote", quote);
            values.put("img_url", img_url);
            values.put("video_url", video_url);
            values.put("upflag", upflag);
            // Column 8 of select * is fav, following the create order _id, quote, type, author,
            // img_url, video_url, upflag, news, fav.
            values.put("fav", cursor.getInt(8));
            values.put("news", 1);

            // Updating existing row
            db.update("quote", values, "_id = " + id, null);

        }else{
            // A quote that has not been seen before starts out unfavourited and marked new.
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("type", type);
            values.put("author", author);
            values.put("quote", quote);
            values.put("img_url", img_url);
            values.put("video_url", video_url);
            values.put("upflag", upflag);
            values.put("fav", 0);
            values.put("news", 1);

            // Inserting Row
            db.insert("quote", null, values);
            //2nd argument is String containing nullColumnHack


        }
        cursor.close();
        // Closing database connection
        db.close();
    }

    /**
     * Returns one more than the largest quote _id; for example, a highest _id of 40 gives 41.
     */
    public int getId() throws SQLException {

        SQLiteDatabase db = this.getReadableDatabase();
        int id = 1;
        String selectQuery = "Select max(_id) from " + "quote";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            // The aggregate yields a single row, so this loop body runs once.
            do {
                id = c.getInt(0);

            } while (c.moveToNext());
        }
        c.close();

        db.close(); // Closing database connection
        id++;
        return id;
    }

    /**
     * Reads the status rows of one type, highest _id first. Each row is passed to Status as _id,
     * type, fav, the status text and news, in that order, which differs from the column order of
     * the select.
     */
    public List<Quote> getItemList(int type) throws SQLException {


        List<Quote> messages = new ArrayList<Quote>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select _id,status,type,fav,news from status where type = " + type + " order by _id DESC";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Status quote = new Status(c.getInt(0), c.getInt(2), c.getInt(3), c.getString(1), c.getInt(4));
                messages.add(quote);
            } while (c.moveToNext());
        }
        c.close();

        db.close(); // Closing database connection
        return messages;
    }

    /**
     * Returns the quotes of one type sorted by upflag. Because upflag is a text column, the sort
     * is by text order and not by number. Despcription looks up pages in this list by their
     * position in it.
     */
    public List<Quote> getQuoteList(int type) throws SQLException {


        List<Quote> messages = new ArrayList<Quote>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select _id,type,quote,author,img_url,video_url,upflag,fav,news from quote where type = " + type + " order by upflag DESC";
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Quote quote = new Quote(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),c.getString(6),c.getInt(7), c.getInt(8));
                messages.add(quote);
            } while (c.moveToNext());
        }
        c.close();

        db.close(); // Closing database connection
        return messages;
    }

    /**
     * Returns the favourited quotes of one type. The query has no order clause, so unlike
     * getQuoteList the row order is not fixed by the query.
     */
    public List<Quote> getQuoteListFav(int type) throws SQLException {


        List<Quote> messages = new ArrayList<Quote>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select _id,type,quote,author,img_url,video_url,upflag,fav,news from quote where type = " + type + " and fav=1";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Quote quote = new Quote(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),c.getString(6), c.getInt(7), c.getInt(8));
                messages.add(quote);
            } while (c.moveToNext());
        }
        c.close();

        db.close(); // Closing database connection
        return messages;
    }

    /**
     * Runs the same query and row mapping as getItemList, but returns the rows typed as a
     * List<Status>.
     */
    public List<Status> getItemListFlip(int type) throws SQLException {


        List<Status> messages = new ArrayList<Status>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select _id,status,type,fav,news from status where type = " + type + " order by _id DESC";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Status quote = new Status(c.getInt(0), c.getInt(2), c.getInt(3), c.getString(1), c.getInt(4));
                messages.add(quote);
            } while (c.moveToNext());
        }
        c.close();

        db.close(); // Closing database connection
        return messages;
    }

    /**
     * Counts the griditem rows whose cat equals the id, compared as text. It returns true only for
     * two or more matches: a count of 1 gives false and a count of 2 gives true.
     */
    public boolean onMenuGridClick(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT count(*) as id FROM griditem "
                + " where cat = '" + id + "'";
        int count =0;
        Cursor c = db.rawQuery(selectQuery, null);


        if (c.moveToFirst()) {

            count = c.getInt(0);

        }
        c.close();

        db.close();

        return count>1;
    }

    /**
     * Sets news to 0 on every quote row with this _id, then also closes the helper's own
     * connection.
     */
    public void clearBadge(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("news", 0);
        db.update("quote", values, "_id = " + id, null);
        db.close();
        close();
    }

    /**
     * Unfavourites the quote, then deletes the row outright if its type is 10, so a type-10 quote
     * is removed instead of being kept with fav 0.
     */
    public void clearFav(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("fav", 0);
        db.update("quote", values, "_id = " + id, null);
        db.close();
        close();
        // A second connection is opened because close() above has already shut the first one.
        SQLiteDatabase sqDB = this.getWritableDatabase();
        sqDB.delete("quote", "_id = " + id +" and type=10", null);
        sqDB.close();
        close();

    }

    /**
     * Sets fav to 1 in the database for the quote with the item's id; the Quote object passed in
     * is left as it was.
     */
    public void setFav(Quote item) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("fav", 1);

        db.update("quote", values, "_id = " + item.getId(), null);
        db.close();
        close();
    }





    /**
     * select * relies on the onCreate column order id, cat, name, image. The last constructor
     * argument is always 0, and on an error the rows read so far are still returned.
     */
    public List<GridItems> getMainGridItems() {

        List<GridItems> items = new ArrayList<GridItems>();

        try {
            SQLiteDatabase db = this
                    .getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM griditem", null);
            if (c.moveToFirst()) {
                do {
                    GridItems item = new GridItems(c.getInt(0), c.getString(1),
                            c.getString(2), c.getString(3), 0);
                    items.add(item);

                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            Log.e("ERR", e.toString());
        }

        return items;
    }


    /**
     * The condition _id != 0 matches every row except those with _id 0 or a NULL _id, because a
     * comparison with NULL is not true.
     */
    public void clearBadgeall() {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("news", 0);
        db.update("quote", values, "_id != 0", null);
        db.close();
        close();
    }

    /**
     * Returns how many quotes of type cat still have news 1, which is 0 when there are none; both
     * branches close the cursor and the connections.
     */
    public int getNew(int cat){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT count(_id) FROM quote where type="+cat+" and news=1";
        int count =0;
        Cursor c = db.rawQuery(selectQuery, null);


        if (c.moveToFirst()) {

            count = c.getInt(0);
            c.close();

            db.close();
            close();

        }else{
            c.close();

            db.close();
            close();
        }
        return count;
    }

    /**
     * Returns the quote with this _id, or null when there is none; if several rows share the id,
     * the loop keeps the last one read.
     */
    public Quote  getGif( int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select _id,type,quote,author,img_url,video_url,upflag,fav,news from quote where _id="+id;

        Quote quote = null;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                quote = new Quote(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),c.getString(6), c.getInt(7), c.getInt(8));
            } while (c.moveToNext());
        }
        c.close();

        db.close(); // Closing database connection
        return quote;


    }


    /**
     * Uses one connection for the whole list with no transaction, so a failure partway leaves the
     * earlier quotes written. As in addMsgNew, updating a row keeps its fav and sets news to 1.
     */
    public void updateMessages(List<Quote> quotes) {


            SQLiteDatabase db = this.getWritableDatabase();
            for (int count = 0; count < quotes.size(); count++) {
                Quote quote=quotes.get(count);
                // Only _id and fav are selected, so fav is column 1 here rather than column 8 as
                // in addMsgNew.
                String selectQuery = "SELECT _id,fav FROM quote where _id = " + quote.getId();
                Cursor c = db.rawQuery(selectQuery, null);

                if (c.moveToFirst()) {

                    ContentValues values = new ContentValues();
                    values.put("_id", quote.getId());
                    values.put("type", quote.getType());
                    values.put("author", quote.getAuthor());
                    values.put("quote", quote.getQuote());
                    values.put("img_url", quote.getImg_url());
                    values.put("video_url", quote.getVideo_url());
                    values.put("upflag", quote.getUpflag());
                    values.put("fav", c.getInt(1));
                    values.put("news", 1);

                    // Updating existing row
                    db.update("quote", values, "_id = " + quote.getId(), null);

                } else {



                    ContentValues values = new ContentValues();
                    values.put("_id", quote.getId());
                    values.put("type", quote.getType());
                    values.put("author", quote.getAuthor());
                    values.put("quote", quote.getQuote());
                    values.put("img_url", quote.getImg_url());
                    values.put("video_url", quote.getVideo_url());
                    values.put("upflag",quote.getUpflag());
                    values.put("fav", 0);
                    values.put("news", 1);

                    // Inserting Row
                    db.insert("quote", null, values);
                    //2nd argument is String containing nullColumnHack

                }
                // Each quote's cursor is closed before the next lookup, while the one connection
                // stays open until the loop ends.
                c.close();
            }
            db.close();
            close();


    }

    /**
     * Returns the greatest upflag in text order, or null when the quote table is empty.
     */
    public String getMessagesUpDate() {

        String dateTime=null;

        SQLiteDatabase db = this.getReadableDatabase();


        // After the descending sort, the first row holds the greatest value, so only that row is
        // read.
        String selectQuery = "SELECT upflag FROM quote order by upflag DESC ";

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            dateTime = c.getString(0);
            c.close();
            db.close();
            close();

        } else {
            c.close();
            db.close();
            close();
        }
        return dateTime;
    }



}
