/*
 * Stores the prepare screens' server data, mostly as raw JSON text. The text is turned back into
 * models by VolleyOperations when it is read. Each insert deletes the rows with the same key
 * before inserting, so one key has one row. The readers go through text(), which gives the first
 * column of the first row or null. Parse and read errors are caught and turned into an empty list
 * or map, or into null for getFilteredMcqTabValues. The filters run keep(), which removes rows and
 * sections in place from the map they were given.
 */
package com.obvelia.medical.obvelia.DatabaseOperations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.PrepareHeads;
import com.obvelia.medical.obvelia.model.TabName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The stored prepare content: heads, test papers, each subject's sections (as the server's JSON
 * text), its detail line, and the tabs of the head opened last.
 */
public class DatabaseHandlerPrepare {

    /**
     * A new DataProvider each call, but all of them share one static helper, so this is the same
     * database every time.
     */
    SQLiteDatabase db() {
        return new DataProvider().getDataBaseManager();
    }

    /** The text stored for the query, or null. */
    String text(String sql, String... args) {
        // Only the first row is read, so a query matching several rows returns one of them.
        try (Cursor cursor = db().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void insertPrepareHeads(ArrayList<PrepareHeads> heads) {
        SQLiteDatabase db = db();
        // Deletes all the heads first, so the table holds exactly the last list given.
        db.execSQL("delete from prepareHeads");
        for (PrepareHeads head : heads) {
            db.execSQL("insert into prepareHeads (id, title, functionName) values (?, ?, ?)", new Object[]{head.getId(), head.getTitle(), head.getFunctionName()});
        }
    }

    public ArrayList<PrepareHeads> getAllPrepareHeads() {
        ArrayList<PrepareHeads> heads = new ArrayList<>();
        // Ordering by rowid returns the heads in the order they were inserted.
        try (Cursor cursor = db().rawQuery("select id, title, functionName from prepareHeads order by rowid", null)) {
            while (cursor.moveToNext()) {
                PrepareHeads head = new PrepareHeads();
                head.setId(cursor.getInt(0));
                head.setTitle(cursor.getString(1));
                head.setFunctionName(cursor.getString(2));
                heads.add(head);
            }
        }
        return heads;
    }

    public void insertPaperInfo(String papers, int tabID, int languageID) {
        // Keyed by tabID alone: storing another language for the same tab overwrites the earlier
        // one.
        db().execSQL("delete from paperInfo where tabID = ?", new Object[]{tabID});
        db().execSQL("insert into paperInfo (tabID, languageID, papers) values (?, ?, ?)", new Object[]{tabID, languageID, papers});
    }

    public ArrayList<McqTabValues> getPaperInfo(int tabID) {
        try {
            String papers = text("select papers from paperInfo where tabID = ?", "" + tabID);
            // A missing row becomes "[]", which gives an empty list; text that is not a JSON array
            // ends in the catch, which also gives an empty list.
            return new VolleyOperations().getMcqValues(new JSONArray(papers == null ? "[]" : papers));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void insertMcqTabValues(int subjectId, String tabValues, int languageID) {
        // Keyed by subject and language together, so each language of a subject has its own row.
        db().execSQL("delete from mcqTabValues where subjectId = ? and languageID = ?", new Object[]{subjectId, languageID});
        db().execSQL("insert into mcqTabValues (subjectId, languageID, tabValues) values (?, ?, ?)", new Object[]{subjectId, languageID, tabValues});
    }

    /** The subject's sections in the server's order, "Continue where you left" included. */
    public LinkedHashMap<String, ArrayList<McqTabValues>> getAllMcqTabValues(int subjectId, int languageID) {
        try {
            String tabValues = text("select tabValues from mcqTabValues where subjectId = ? and languageID = ?", "" + subjectId, "" + languageID);
            // A null function is passed to getSections.
            return new VolleyOperations().getSections(new JSONArray(tabValues == null ? "[]" : tabValues), null);
        } catch (Exception e) {
            return new LinkedHashMap<>();
        }
    }

    /** The sections with only the rows whose function is filter; sections left empty are dropped. */
    public LinkedHashMap<String, ArrayList<McqTabValues>> getFilterMCq(int subjectId, String filter, int languageID) {
        LinkedHashMap<String, ArrayList<McqTabValues>> hashMap = getAllMcqTabValues(subjectId, languageID);
        // -1 turns off the prevQuesOnline test, so only the function is compared.
        keep(hashMap, filter, -1);
        return hashMap;
    }

    public void insertDetailString(String detail, int subjectId) {
        // One detail line for each subject; getDetailString returns null when none is stored.
        db().execSQL("delete from detailString where subjectId = ?", new Object[]{subjectId});
        db().execSQL("insert into detailString (subjectId, detail) values (?, ?)", new Object[]{subjectId, detail});
    }

    public String getDetailString(int subjectId) {
        return text("select detail from detailString where subjectId = ?", "" + subjectId);
    }

    /** A head's tabs and their sections; the head stored last is the one the lesson filters read. */
    public void insertTabs(int subjectId, String tabNames, String tabValues) {
        // Deleting before inserting gives the new row the largest rowid. That is what makes it the
        // "stored last" row that getFilteredMcqTabValues reads.
        db().execSQL("delete from prepareTabs where subjectId = ?", new Object[]{subjectId});
        db().execSQL("insert into prepareTabs (subjectId, tabNames, tabValues) values (?, ?, ?)", new Object[]{subjectId, tabNames, tabValues});
    }

    public ArrayList<TabName> getTabNames(int subjectId) {
        try {
            // There is no "[]" default here. A missing row or a failed parse ends in the catch and
            // an empty list.
            return new VolleyOperations().getTabNames(new JSONArray(text("select tabNames from prepareTabs where subjectId = ?", "" + subjectId)));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public LinkedHashMap<String, ArrayList<McqTabValues>> getTabValues(int subjectId, String functionName) {
        try {
            return new VolleyOperations().getSections(new JSONArray(text("select tabValues from prepareTabs where subjectId = ?", "" + subjectId)), functionName);
        } catch (Exception e) {
            return new LinkedHashMap<>();
        }
    }

    /**
     * The lessons of the tab functionName of the head stored last, filtered: type 1 videos, 2
     * modules; status 1 completed, 0 paused, 2 unattempted (as prevQuesOnline), 7 all videos, 8 all
     * modules, 3 every lesson. Null when no row is left.
     */
    public LinkedHashMap<String, ArrayList<McqTabValues>> getFilteredMcqTabValues(DatabaseHandler databaseHandler, String aes, String functionName, int type, int status) {
        LinkedHashMap<String, ArrayList<McqTabValues>> hashMap;
        try {
            // Reads the newest prepareTabs row whatever its subject; any failure returns null
            // instead of an empty map.
            hashMap = new VolleyOperations().getSections(new JSONArray(text("select tabValues from prepareTabs order by rowid desc limit 1")), functionName);
        } catch (Exception e) {
            return null;
        }
        // Status 3 skips filtering, so every row of the tab is returned, of either function.
        if (status != 3) {
            // Any type other than 1 filters on "mcq". Statuses 7 and 8 keep every row of that
            // function. For example, type 1 with status 0 keeps only "video" rows whose
            // prevQuesOnline is 0, and type 2 with status 8 keeps all "mcq" rows.
            keep(hashMap, type == 1 ? "video" : "mcq", status == 7 || status == 8 ? -1 : status);
        }
        // An empty result becomes null, so callers must check for null rather than for size.
        return hashMap.size() > 0 ? hashMap : null;
    }

    /** Keeps the rows of the function (and of the prevQuesOnline, unless -1); drops empty sections. */
    void keep(LinkedHashMap<String, ArrayList<McqTabValues>> hashMap, String function, int prevQuesOnline) {
        // The iterators' remove() is used so that rows and sections can be dropped during the loop
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<String, ArrayList<McqTabValues>>> sections = hashMap.entrySet().iterator();
        while (sections.hasNext()) {
            Iterator<McqTabValues> values = sections.next().getValue().iterator();
            int kept = 0;
            while (values.hasNext()) {
                McqTabValues value = values.next();
                // function must not be null; a row with a null function never matches. For
                // example, a section holding a video row and an mcq row, filtered on "mcq" with
                // -1, keeps one row, and a section holding only videos is then removed.
                if (!function.equals(value.getFunction()) || (prevQuesOnline != -1 && value.getPrevQuesOnline() != prevQuesOnline)) {
                    values.remove();
                } else {
                    kept++;
                }
            }
            // A section with no rows left is removed from the map itself, so callers never see
            // empty headings.
            if (kept == 0) {
                sections.remove();
            }
        }
    }
}
