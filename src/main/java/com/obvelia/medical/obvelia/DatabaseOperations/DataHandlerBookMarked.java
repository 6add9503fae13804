/*
 * Keeps bookmarked questions in one SQLite table and reads them back, taking a database handle
 * from a new DataProvider on every call. The html column acts as a partition tag: '1', '2' and '3'
 * hold flat lists, while "1.::.<sid>" and "2.::.<sid>" hold lists scoped to one id. Each insert
 * method clears its partition inside one transaction, then adds the caller's items with a single
 * multi-row INSERT, rewriting some item fields on the way so the matching reader can later filter
 * or split them. Readers select by the same tag, and filter methods return "All" followed by
 * distinct values that readers use as a filter key. Every exception is swallowed, so failures show
 * only as missing or partial results.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.model.BookMarkQuestions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DataHandlerBookMarked {


    /**
     * Table name concatenated into every statement below; it is a public non-final field, so
     * changing it on an instance redirects all of that instance's queries.
     */
    public String bookMarkQuestionsTableName = "bookMarkQuestions";

    /**
     * One transaction wraps these statements, and any exception is swallowed. If the final INSERT
     * fails, the deletes are rolled back with it, so the stored rows stay, and the caller is not
     * told.
     */
    public void insertBookMarkedQuestionsL(ArrayList<BookMarkQuestions> dspList) {
        // Stays null if getDataBaseManager throws, which lets the finally block skip
        // endTransaction when no transaction was begun.
        SQLiteDatabase myWritableDb = null;
        try {

            myWritableDb = new DataProvider().getDataBaseManager();
            myWritableDb.beginTransaction();
            // Clears every tag '1' row first, so after a successful call this tag holds exactly
            // the passed list; a null or empty list therefore just empties the partition. Rows
            // whose pagination contains '@@' also go, whatever their tag, while the inserts in
            // this class always write an empty pagination.
            myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where html='1' or pagination like '%@@%'");

            if (dspList != null && dspList.size() > 0) {
                String sqlquery = "INSERT INTO " + bookMarkQuestionsTableName + "(" + "sectionID" + "," + "sectionName" + "," + "paperID" + "," + "paperName" + "," + "quesID" + "," + "quesText" + "," + "html" + "," + "isBookMarked" + "," + "orderShow" + "," + "isActive" + "," + "pagination" + ") values";
                for (int i = 0; i < dspList.size(); i++) {
                    // Changes the caller's objects in place, and the change stays even if the
                    // transaction later rolls back: paperID becomes the prefix plus sectionID, so
                    // sectionID 7 gives "sect@@@@7", and quesText is replaced by the html value.
                    // The html column itself is then written as the literal '1'.
                    dspList.get(i).setPaperID("sect@@@@" + dspList.get(i).getSectionID());
                    dspList.get(i).setQuesText(dspList.get(i).getHtml());
                    // Removes any earlier row for the same quesID and rewritten paperID, under any
                    // tag, before the new row is added.
                    myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where quesID = " + dspList.get(i).getQuesID() + " and paperID = " + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()));
                    // Numeric fields are appended as they are, and text fields go through
                    // sqlEscapeString, which quotes the value and doubles embedded single quotes.
                    // Each tuple ends with a comma, and pagination is always the empty string.
                    sqlquery += "(" + dspList.get(i).getSectionID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getSectionName()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperName()) + "," + dspList.get(i).getQuesID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getQuesText()) + ", " + "'1'" + "," + dspList.get(i).getIsBookMarked() + "," + dspList.get(i).getOrderShow() + "," + dspList.get(i).getIsActive() + ",'')" + ",";
                }

                // The string always starts with the INSERT prefix, so this test always holds; the
                // substring strips the trailing comma left by the last tuple, turning
                // "...values(1,...,''),(2,...,'')," into a valid statement.
                if (!sqlquery.equals("")) {
                    myWritableDb.execSQL(sqlquery.substring(0, sqlquery.length() - 1));
                }
            }
            // Reached only when every statement succeeded; endTransaction in finally then commits,
            // while an exception skips this line and endTransaction rolls everything back.
            myWritableDb.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (myWritableDb != null) {
                myWritableDb.endTransaction();
            }
        }
    }

    /**
     * Same clear-then-insert flow as the tag '1' method, for tag '3': paperID is rewritten to
     * "sect!!!!" plus sectionID (sectionID 4 gives "sect!!!!4"), quesText takes the html value,
     * and the html column is written as '3'. The '@@' pagination delete also runs here, so either
     * flat insert removes those rows.
     */
    public void insertBookMarkedQuestionsTab3(ArrayList<BookMarkQuestions> dspList) {
        SQLiteDatabase myWritableDb = null;
        try {

            myWritableDb = new DataProvider().getDataBaseManager();
            myWritableDb.beginTransaction();
            myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where html='3' or pagination like '%@@%'");

            if (dspList != null && dspList.size() > 0) {
                String sqlquery = "INSERT INTO " + bookMarkQuestionsTableName + "(" + "sectionID" + "," + "sectionName" + "," + "paperID" + "," + "paperName" + "," + "quesID" + "," + "quesText" + "," + "html" + "," + "isBookMarked" + "," + "orderShow" + "," + "isActive" + "," + "pagination" + ") values";
                for (int i = 0; i < dspList.size(); i++) {
                    dspList.get(i).setPaperID("sect!!!!" + dspList.get(i).getSectionID());
                    dspList.get(i).setQuesText(dspList.get(i).getHtml());
                    myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where quesID = " + dspList.get(i).getQuesID() + " and paperID = " + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()));
                    sqlquery += "(" + dspList.get(i).getSectionID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getSectionName()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperName()) + "," + dspList.get(i).getQuesID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getQuesText()) + ", " + "'3'" + "," + dspList.get(i).getIsBookMarked() + "," + dspList.get(i).getOrderShow() + "," + dspList.get(i).getIsActive() + ",'')" + ",";
                }

                if (!sqlquery.equals("")) {
                    myWritableDb.execSQL(sqlquery.substring(0, sqlquery.length() - 1));
                }
            }
            myWritableDb.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (myWritableDb != null) {
                myWritableDb.endTransaction();
            }
        }
    }

    public void insertBookMarkedQuestionsL2(ArrayList<BookMarkQuestions> dspList, int sid) {
        SQLiteDatabase myWritableDb = null;
        try {

            myWritableDb = new DataProvider().getDataBaseManager();
            myWritableDb.beginTransaction();

            // Partition tag for one id; sid 12 gives "1.::.12". Because sid is an int, it needs no
            // escaping inside the quoted literal.
            String pagination = "1.::." + sid;
            // Unlike the flat inserts, only this id's partition is cleared, and no
            // pagination-based delete runs.
            myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where html='" + pagination + "'");

            if (dspList != null && dspList.size() > 0) {
                String sqlquery = "INSERT INTO " + bookMarkQuestionsTableName + "(" + "sectionID" + "," + "sectionName" + "," + "paperID" + "," + "paperName" + "," + "quesID" + "," + "quesText" + "," + "html" + "," + "isBookMarked" + "," + "orderShow" + "," + "isActive" + "," + "pagination" + ") values";
                for (int i = 0; i < dspList.size(); i++) {
                    // Runs before any field is rewritten, so the delete uses the paperID exactly
                    // as the caller set it.
                    myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where quesID = " + dspList.get(i).getQuesID() + " and paperID = " + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()));
                    // Packs the html value and the section name into sectionName: html "Cardio"
                    // and sectionName "Valves" give "Cardio.::.Valves". getBookMarksQuestionsSecFi
                    // and getBookMarksQuestionsSearch split it back. The caller's object keeps the
                    // packed name, so passing the same objects again would pack it twice.
                    dspList.get(i).setSectionName((dspList.get(i).getHtml()) + ".::." + dspList.get(i).getSectionName());
                    sqlquery += " (" + dspList.get(i).getSectionID() + "," + (DatabaseUtils.sqlEscapeString(dspList.get(i).getSectionName())) + "," + (DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID())) + "," + (DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperName())) + "," + dspList.get(i).getQuesID() + "," + (DatabaseUtils.sqlEscapeString(dspList.get(i).getQuesText())) + "," + " '" + pagination + "'" + "," + dspList.get(i).getIsBookMarked() + "," + dspList.get(i).getOrderShow() + "," + dspList.get(i).getIsActive() + ",'')" + ",";
                }

                if (!sqlquery.equals("")) {
                    myWritableDb.execSQL(sqlquery.substring(0, sqlquery.length() - 1));
                }
            }
            myWritableDb.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (myWritableDb != null) {
                myWritableDb.endTransaction();
            }
        }
    }

    /**
     * Replaces the "2.::." partition for one string id; sid "P9" gives "2.::.P9", escaped because
     * sid is free text. Before each row is added, paperName is overwritten with the item's html
     * value. getFiltersTestSec(String) later lists that value and getBookMarksQuestionsTestOFPaper
     * filters on it. paperID is kept as given and is used for the per-item delete.
     */
    public void insertBookMarkedQuestionsTestL2(ArrayList<BookMarkQuestions> dspList, String sid) {
        SQLiteDatabase myWritableDb = null;
        try {

            myWritableDb = new DataProvider().getDataBaseManager();
            myWritableDb.beginTransaction();

            String pagination = "2.::." + sid;
            myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where html=" + DatabaseUtils.sqlEscapeString(pagination));

            if (dspList != null && dspList.size() > 0) {
                String sqlquery = "INSERT INTO " + bookMarkQuestionsTableName + "(" + "sectionID" + "," + "sectionName" + "," + "paperID" + "," + "paperName" + "," + "quesID" + "," + "quesText" + "," + "html" + "," + "isBookMarked" + "," + "orderShow" + "," + "isActive" + "," + "pagination" + ") values";
                for (int i = 0; i < dspList.size(); i++) {
                    myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where quesID = " + dspList.get(i).getQuesID() + " and paperID = " + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()));
                    dspList.get(i).setPaperName(dspList.get(i).getHtml());
                    sqlquery += "(" + dspList.get(i).getSectionID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getSectionName()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperName()) + "," + dspList.get(i).getQuesID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getQuesText()) + ", " + DatabaseUtils.sqlEscapeString(pagination) + "," + dspList.get(i).getIsBookMarked() + "," + dspList.get(i).getOrderShow() + "," + dspList.get(i).getIsActive() + ",'')" + ",";
                }

                if (!sqlquery.equals("")) {
                    myWritableDb.execSQL(sqlquery.substring(0, sqlquery.length() - 1));
                }
            }
            myWritableDb.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (myWritableDb != null) {
                myWritableDb.endTransaction();
            }
        }
    }

    /**
     * Reads the "1.::.<sid>" partition ordered by orderShow and groups the rows by section. With
     * searchString "All" every row is read; any other value must equal paperName exactly. The
     * result is a LinkedHashMap, so sections appear in the order of their first row, which follows
     * orderShow.
     */
    public LinkedHashMap<String, ArrayList<BookMarkQuestions>> getBookMarksQuestionsSecFi(int sid, String searchString) {

        LinkedHashMap<String, ArrayList<BookMarkQuestions>> finalList = new LinkedHashMap<String, ArrayList<BookMarkQuestions>>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String tempString = "1.::." + sid;
            String sql = "";
            if (searchString.equals("All")) {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = '" + tempString + "' order by orderShow ASC,null";
            } else {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = '" + tempString + "' and paperName = " + DatabaseUtils.sqlEscapeString(searchString) + " order by orderShow ASC,null";
            }
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        BookMarkQuestions mc = new BookMarkQuestions();
                        // Columns are read by position 0 to 8, in the order of the INSERT column
                        // list. The select is "*", so this relies on the table keeping that column
                        // order. isActive and pagination are not read.
                        mc.setSectionID(cursor.getInt(0));
                        mc.setSectionName(cursor.getString(1));
                        mc.setPaperID(cursor.getString(2));
                        mc.setPaperName(cursor.getString(3));
                        mc.setQuesID(cursor.getInt(4));
                        mc.setQuesText(cursor.getString(5));
                        mc.setHtml(cursor.getString(6));
                        mc.setIsBookMarked(cursor.getInt(7));
                        mc.setOrderShow(cursor.getInt(8));

                        // split takes a regular expression in which each '.' matches any
                        // character, so any character, two colons and another character act as the
                        // separator. For "Cardio.::.Valves" it yields ["Cardio", "Valves"], so the
                        // name becomes "Cardio" and the id "Valves". A name without the separator
                        // stays whole and gets no id. A null sectionName throws here and ends the
                        // loop, and the map built so far is returned.
                        String[] a = mc.getSectionName().split(".::.");
                        if (a.length > 1) {
                            mc.setSectionName(a[0]);
                            mc.setId(a[1]);
                        }


                        // Groups by the unpacked name, so rows from different sectionIDs whose
                        // first part matches share one list.
                        if (finalList.containsKey(mc.getSectionName())) {
                            finalList.get(mc.getSectionName()).add(mc);
                        } else {
                            ArrayList<BookMarkQuestions> listBook = new ArrayList<BookMarkQuestions>();
                            listBook.add(mc);
                            finalList.put(mc.getSectionName(), listBook);
                        }

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Returns a flat list of the "2.::.<sid>" partition ordered by quesID, optionally limited to
     * one paperName. For these rows paperName holds the html value set by
     * insertBookMarkedQuestionsTestL2, and "All" means no limit.
     */
    public ArrayList<BookMarkQuestions> getBookMarksQuestionsTestOFPaper(String sid, String searchString) {

        ArrayList<BookMarkQuestions> finalList = new ArrayList<BookMarkQuestions>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String tempString = "2.::." + sid;
            String sql = "";
            if (searchString.equals("All")) {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = " + DatabaseUtils.sqlEscapeString(tempString) + " order by quesID ASC,null";
            } else {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = " + DatabaseUtils.sqlEscapeString(tempString) + " and paperName = " + DatabaseUtils.sqlEscapeString(searchString) + " order by quesID ASC,null";
            }
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        BookMarkQuestions mc = new BookMarkQuestions();
                        mc.setSectionID(cursor.getInt(0));
                        mc.setSectionName(cursor.getString(1));
                        mc.setPaperID(cursor.getString(2));
                        mc.setPaperName(cursor.getString(3));
                        mc.setQuesID(cursor.getInt(4));
                        mc.setQuesText(cursor.getString(5));
                        mc.setHtml(cursor.getString(6));
                        mc.setIsBookMarked(cursor.getInt(7));
                        mc.setOrderShow(cursor.getInt(8));
                        // Overrides the stored value read just above, so every returned item is
                        // marked bookmarked.
                        mc.setIsBookMarked(1);
                        finalList.add(mc);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Works like getBookMarksQuestionsSecFi but matches substrings: searchString is wrapped as
     * "%...%" and matched against sectionName or quesText, and searchRef is the paperName filter,
     * with "All" meaning none. For searchString "valve" the pattern is '%valve%'. sectionName is
     * still packed as "html.::.name" in the table, so a match can hit either part. Any % or _
     * inside searchString remains a LIKE wildcard, since sqlEscapeString only handles quotes.
     */
    public LinkedHashMap<String, ArrayList<BookMarkQuestions>> getBookMarksQuestionsSearch(int sid, String searchString, String searchRef) {
        LinkedHashMap<String, ArrayList<BookMarkQuestions>> finalList = new LinkedHashMap<String, ArrayList<BookMarkQuestions>>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String tempString = "1.::." + sid;
            String sql = "";
            if (searchRef.equals("All")) {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = '" + tempString + "' and ( sectionName like " + DatabaseUtils.sqlEscapeString("%" + searchString + "%") + " or quesText like " + DatabaseUtils.sqlEscapeString("%" + searchString + "%") + " ) order by orderShow ASC,null";
            } else {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = '" + tempString + "' and paperName =" + DatabaseUtils.sqlEscapeString(searchRef) + " and ( sectionName like " + DatabaseUtils.sqlEscapeString("%" + searchString + "%") + " or quesText like " + DatabaseUtils.sqlEscapeString("%" + searchString + "%") + " ) order by orderShow ASC,null";
            }
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        BookMarkQuestions mc = new BookMarkQuestions();
                        mc.setSectionID(cursor.getInt(0));
                        mc.setSectionName(cursor.getString(1));
                        mc.setPaperID(cursor.getString(2));
                        mc.setPaperName(cursor.getString(3));
                        mc.setQuesID(cursor.getInt(4));
                        mc.setQuesText(cursor.getString(5));
                        mc.setHtml(cursor.getString(6));
                        mc.setIsBookMarked(cursor.getInt(7));
                        mc.setOrderShow(cursor.getInt(8));

                        String[] a = mc.getSectionName().split(".::.");
                        if (a.length > 1) {
                            mc.setSectionName(a[0]);
                            mc.setId(a[1]);
                        }
                        if (finalList.containsKey(mc.getSectionName())) {
                            finalList.get(mc.getSectionName()).add(mc);
                        } else {


                            ArrayList<BookMarkQuestions> listBook = new ArrayList<BookMarkQuestions>();
                            listBook.add(mc);
                            finalList.put(mc.getSectionName(), listBook);
                        }


                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;

    }

    /**
     * Builds the filter choices for the "1.::.<sid>" partition: "All" first, then each distinct
     * paperName. A stored paperName equal to "All" would appear twice, and when chosen the readers
     * treat it as no filter.
     */
    public ArrayList<String> getFiltersSec(int sid) {

        ArrayList<String> finalList = new ArrayList<String>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String tempString = "1.::." + sid;
            String sql = "Select distinct paperName from " + bookMarkQuestionsTableName + " where html = '" + tempString + "' order by orderShow ASC,null";
            // Added before the query runs, so "All" is returned even when the query fails or finds
            // nothing.
            finalList.add("All");
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        finalList.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Builds the filter choices for the "2.::.<sid>" partition. The listed paperName values are
     * the html values written by insertBookMarkedQuestionsTestL2, which matches the filter in
     * getBookMarksQuestionsTestOFPaper.
     */
    public ArrayList<String> getFiltersTestSec(String sid) {

        ArrayList<String> finalList = new ArrayList<String>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String tempString = "2.::." + sid;
            String sql = "Select distinct paperName from " + bookMarkQuestionsTableName + " where html = " + DatabaseUtils.sqlEscapeString(tempString) + " order by quesID ASC,null";
            finalList.add("All");
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        finalList.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Builds the filter choices for tag '2' rows from quesText rather than paperName;
     * getBookMarkQuestionsLearning2 filters on that same column.
     */
    public ArrayList<String> getFiltersTestSec() {

        ArrayList<String> finalList = new ArrayList<String>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String sql = "Select distinct quesText from " + bookMarkQuestionsTableName + " where html = '2' order by orderShow ASC,null";
            finalList.add("All");
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        finalList.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Returns every tag '1' row ordered by orderShow, neither split nor grouped. For these rows
     * paperID has the "sect@@@@" form and quesText holds the html value written by
     * insertBookMarkedQuestionsL.
     */
    public ArrayList<BookMarkQuestions> getBookMarkQuestionsLearning1() {

        ArrayList<BookMarkQuestions> finalList = new ArrayList<BookMarkQuestions>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();

            String sql = "Select * from " + bookMarkQuestionsTableName + " where html = '1' order by orderShow ASC,null";

            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        BookMarkQuestions mc = new BookMarkQuestions();
                        mc.setSectionID(cursor.getInt(0));
                        mc.setSectionName(cursor.getString(1));
                        mc.setPaperID(cursor.getString(2));
                        mc.setPaperName(cursor.getString(3));
                        mc.setQuesID(cursor.getInt(4));
                        mc.setQuesText(cursor.getString(5));
                        mc.setHtml(cursor.getString(6));
                        mc.setIsBookMarked(cursor.getInt(7));
                        mc.setOrderShow(cursor.getInt(8));

                        finalList.add(mc);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Returns every tag '3' row ordered by orderShow; paperID has the "sect!!!!" form and quesText
     * the html value, as written by insertBookMarkedQuestionsTab3.
     */
    public ArrayList<BookMarkQuestions> getBookMarkQuestionsLearningTab3() {

        ArrayList<BookMarkQuestions> finalList = new ArrayList<BookMarkQuestions>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();

            String sql = "Select * from " + bookMarkQuestionsTableName + " where html = '3' order by orderShow ASC,null";

            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        BookMarkQuestions mc = new BookMarkQuestions();
                        mc.setSectionID(cursor.getInt(0));
                        mc.setSectionName(cursor.getString(1));
                        mc.setPaperID(cursor.getString(2));
                        mc.setPaperName(cursor.getString(3));
                        mc.setQuesID(cursor.getInt(4));
                        mc.setQuesText(cursor.getString(5));
                        mc.setHtml(cursor.getString(6));
                        mc.setIsBookMarked(cursor.getInt(7));
                        mc.setOrderShow(cursor.getInt(8));

                        finalList.add(mc);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Returns tag '2' rows ordered by orderShow. sec "All" returns all of them; any other value
     * must equal quesText exactly, as listed by getFiltersTestSec().
     */
    public ArrayList<BookMarkQuestions> getBookMarkQuestionsLearning2(String sec) {

        ArrayList<BookMarkQuestions> finalList = new ArrayList<BookMarkQuestions>();
        try {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String sql = "";
            if (sec.equals("All")) {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = '2' order by orderShow ASC,null";
            } else {
                sql = "Select * from " + bookMarkQuestionsTableName + " where html = '2' and quesText =" + DatabaseUtils.sqlEscapeString(sec) + " order by orderShow ASC,null";
            }
            if (!sql.equals("")) {
                Cursor cursor = myWritableDb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        BookMarkQuestions mc = new BookMarkQuestions();
                        mc.setSectionID(cursor.getInt(0));
                        mc.setSectionName(cursor.getString(1));
                        mc.setPaperID(cursor.getString(2));
                        mc.setPaperName(cursor.getString(3));
                        mc.setQuesID(cursor.getInt(4));
                        mc.setQuesText(cursor.getString(5));
                        mc.setHtml(cursor.getString(6));
                        mc.setIsBookMarked(cursor.getInt(7));
                        mc.setOrderShow(cursor.getInt(8));
                        finalList.add(mc);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return finalList;
    }

    /**
     * Maps sectionID to sectionName over the active rows of every tag. distinct applies to the
     * pair, so a sectionID with several names, packed "html.::.name" forms included, yields
     * several rows, and put keeps the last one read. HashMap iteration order does not follow the
     * query order.
     */
    public HashMap<Integer, String> getSectionName() {

        HashMap<Integer, String> finalList = new HashMap<Integer, String>();
        try {
            String selectQuery = "SELECT  distinct sectionID,sectionName FROM " + bookMarkQuestionsTableName + " where isActive=1";
            SQLiteDatabase db = new DataProvider().getDataBaseManager();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    finalList.put(cursor.getInt(0), cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

        }
        return finalList;

    }

    /**
     * Deletes one question under any tag by paperID and quesID, outside a transaction. Tag '1' and
     * '3' rows store the rewritten "sect@@@@" or "sect!!!!" paperID, so the caller must pass that
     * form to reach them.
     */
    public void setUnBookMarked(String paperId, int quesID) {

        try {
            String sqlQuery = "delete from " + bookMarkQuestionsTableName + " where paperID = " + DatabaseUtils.sqlEscapeString(paperId) + " and quesID = " + quesID;
            new DataProvider().getDataBaseManager().execSQL(sqlQuery);
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the tag '2' partition and also deletes rows whose pagination contains '@@'.
     * paperName is rewritten to paperName + ".::." + html, so "Paper A" with html "Q1" gives
     * "Paper A.::.Q1", and the change stays on the caller's objects. quesText and paperID are
     * stored as given, and the per-item delete uses that paperID.
     */
    public void insertBookMarkedQuestionsTest(ArrayList<BookMarkQuestions> dspList) {
        SQLiteDatabase myWritableDb = null;
        try {

            myWritableDb = new DataProvider().getDataBaseManager();
            myWritableDb.beginTransaction();
            myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where html='2' or pagination like '%@@%'");

            if (dspList != null && dspList.size() > 0) {
                String sqlquery = "INSERT INTO " + bookMarkQuestionsTableName + "(" + "sectionID" + "," + "sectionName" + "," + "paperID" + "," + "paperName" + "," + "quesID" + "," + "quesText" + "," + "html" + "," + "isBookMarked" + "," + "orderShow" + "," + "isActive" + "," + "pagination" + ") values";
                for (int i = 0; i < dspList.size(); i++) {

                    dspList.get(i).setPaperName((dspList.get(i).getPaperName()) + ".::." + dspList.get(i).getHtml());
                    myWritableDb.execSQL("delete from " + bookMarkQuestionsTableName + " where quesID = " + dspList.get(i).getQuesID() + " and paperID = " + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()));
                    sqlquery += "(" + dspList.get(i).getSectionID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getSectionName()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperID()) + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getPaperName()) + "," + dspList.get(i).getQuesID() + "," + DatabaseUtils.sqlEscapeString(dspList.get(i).getQuesText()) + ", " + "'2'" + "," + dspList.get(i).getIsBookMarked() + "," + dspList.get(i).getOrderShow() + "," + dspList.get(i).getIsActive() + ",'')" + ",";
                }

                if (!sqlquery.equals("")) {
                    myWritableDb.execSQL(sqlquery.substring(0, sqlquery.length() - 1));
                }
            }
            myWritableDb.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (myWritableDb != null) {
                myWritableDb.endTransaction();
            }
        }
    }


    /**
     * Removes one subject's tag '1' rows and its whole "1.::.<id>" partition. The two statements
     * run without a transaction, so if the second fails the first stays applied.
     */
    public void deleteSubjectBookmarks(int subjectId)
    {
        try
        {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String deleteBookMarkSubject1="delete from "+bookMarkQuestionsTableName+" where sectionID="+subjectId+" and html='1'";
            // subjectId is an int, so the pattern holds no LIKE wildcard and behaves as an
            // equality test: subjectId 5 matches only "1.::.5".
            String deleteBookMarkSubject2="delete from "+bookMarkQuestionsTableName+" where  html like '1.::."+subjectId+"'";
            myWritableDb.execSQL(deleteBookMarkSubject1);
            myWritableDb.execSQL(deleteBookMarkSubject2);
        }catch (Exception ex)
        {

        }
    }

    /**
     * Removes one paper's tag '2' rows and its "2.::.<paperId>" partition, as two separate
     * statements with no transaction.
     */
    public void deletePaperBookmarks(String paperId)
    {
        try
        {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String deleteBookMarkSubject1="delete from "+bookMarkQuestionsTableName+" where paperID="+DatabaseUtils.sqlEscapeString(paperId)+" and html='2'";
            // paperId is escaped for quotes only. Without % or _ in it, this LIKE acts as an
            // equality test that ignores ASCII case, and those two characters would act as
            // wildcards.
            String deleteBookMarkSubject2="delete from "+bookMarkQuestionsTableName+" where  html like "+DatabaseUtils.sqlEscapeString("2.::."+paperId);
            myWritableDb.execSQL(deleteBookMarkSubject1);
            myWritableDb.execSQL(deleteBookMarkSubject2);

        }catch (Exception ex)
        {

        }
    }

    /**
     * Removes one subject's tag '3' rows by sectionID; unlike deleteSubjectBookmarks, there is no
     * scoped partition to clear.
     */
    public void deleteTreasuresBookmarks(int subjectId)
    {
        try
        {
            SQLiteDatabase myWritableDb = new DataProvider().getDataBaseManager();
            String deleteBookMarkSubject1="delete from "+bookMarkQuestionsTableName+" where sectionID="+subjectId+" and html='3'";
            myWritableDb.execSQL(deleteBookMarkSubject1);

        }catch (Exception ex)
        {

        }
    }
}
