/*
 * Exercises DatabaseManager, taken from the RoboGuice injector, against the app's SQLite database,
 * and ActivityStackManager's finish list and cache clearing. The helpers db, count and history go
 * straight to the writable database, so tests can set up rows and check results without the
 * manager. The tests cover the fresh schema at version 5, push messages replaced by id, deletes
 * that return row counts, and upgrades from hand-built older databases after resetHelper.
 */
package com.renvato;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvato.application.ActivityStackManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseManager;
import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private Application app;
    private DatabaseManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = RoboGuice.getInjector(app).getInstance(DatabaseManager.class);
    }

    /**
     * The database is fetched through the manager's helper on every call. After resetHelper, the
     * next call therefore opens the database through the new helper and triggers its create or
     * upgrade.
     */
    private SQLiteDatabase db() {
        return manager.getHelper().getWritableDatabase();
    }

    /**
     * Returns the number of rows the query yields. Try-with-resources closes the cursor even when
     * the count throws.
     */
    private int count(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    private void history(String lottery, String issue) {
        ContentValues values = new ContentValues();
        values.put("lotteryId", lottery);
        values.put("issue", issue);
        db().insert("LotteryHistory", null, values);
    }

    @Test
    public void newInstallHasSchemaFiveAndMessagesAreKeptById() {
        assertEquals(5, db().getVersion());
        // sqlite_master lists tables and indexes alike, so these five names are four tables plus
        // the eventIdIndex index.
        assertEquals(5, count("select name from sqlite_master where name in "
                + "('PushMessage','AnalysisData','LotteryHistory','LqLiveData','eventIdIndex')"));
        manager.savePushMessage("旧", "内容", "id-1", "user", "1");
        // This save uses the same msgId "id-1" as the line above. The single row expected below
        // shows that the second save replaced the first, and that its null content reads back as
        // an empty string.
        manager.savePushMessage("新", null, "id-1", "user", "2");
        try (Cursor c = db().rawQuery("select title, content from PushMessage", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("新", c.getString(0));
            assertEquals("", c.getString(1));
        }
    }

    @Test
    public void historyIsDeletedByLotteryAndTablesCleared() {
        history("ssq", "1");
        history("ssq", "2");
        history("dlt", "1");
        // Two of the three rows belong to "ssq", so the delete returns 2 and leaves only the "dlt"
        // row.
        assertEquals(2, manager.deleteLotteryHistory("ssq"));
        assertEquals(1, count("select * from LotteryHistory"));
        ContentValues analysis = new ContentValues();
        analysis.put("analysisKey", "k");
        db().insert("AnalysisData", null, analysis);
        assertEquals(1, manager.clearAnalysisData());
        // Both clears return their row counts: the one AnalysisData row inserted above and the one
        // LotteryHistory row left after the delete.
        assertEquals(1, manager.clearLotteryHistory());
    }

    @Test
    public void oldVersionsAreUpgradedAsOnUpgradeSays() {
        // Version 1 had no analysis table; every step up to 5 runs.
        SQLiteDatabase old = app.openOrCreateDatabase("QMC", 0, null);
        // The database "QMC" is built by hand before the helper reopens it. setVersion(1) makes
        // the next open run every upgrade step.
        old.execSQL("CREATE TABLE LotteryHistory(lotteryId nvarchar(50), issue nvarchar(50))");
        old.execSQL("CREATE TABLE PushMessage(msgId nvarchar(50))");
        old.setVersion(1);
        old.close();
        // Drops the cached helper, so the next db() reopens the file and reacts to its stored
        // version.
        manager.resetHelper();
        assertEquals(5, db().getVersion());
        assertEquals(3, count("select name from sqlite_master where name in ('AnalysisData','LqLiveData','eventIdIndex')"));
        // Version 4 gets LqLiveData and its index rebuilt.
        db().setVersion(4);
        db().execSQL("drop table if exists LqLiveData");
        manager.resetHelper();
        assertEquals(2, count("select name from sqlite_master where name in ('LqLiveData','eventIdIndex')"));
    }

    @Test
    public void stackFinishesPendingScreensAndClearsCaches() {
        ActivityStackManager stack = RoboGuice.getInjector(app).getInstance(ActivityStackManager.class);
        Activity pending = Robolectric.buildActivity(Activity.class).create().get();
        Activity kept = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(pending);
        stack.addActivity(kept);
        // Only this activity is marked. kept is on the stack but not in the finish list, so it
        // must stay open.
        stack.addActivityToFinish(pending);
        stack.finishPendingActivities();
        assertTrue(pending.isFinishing());
        assertFalse(kept.isFinishing());
        // Once pending is removed, kept is expected to be the only entry left.
        stack.removeActivity(pending);
        assertEquals(1, stack.getActivities().size());

        history("ssq", "1");
        // The row inserted just above must be gone afterwards, which shows that
        // clearCacheAndDatabases empties LotteryHistory.
        stack.clearCacheAndDatabases();
        assertEquals(0, count("select * from LotteryHistory"));
    }
}
