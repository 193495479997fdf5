/*
 * Holds one DatabaseHelper at a time and performs writes through it: saving push messages and
 * clearing analysis or lottery-history rows. The helper is created lazily on first use and can be
 * swapped by resetHelper. Every operation goes through getHelper, and the helper reads names
 * through this manager's injected context, so that context must be set before any call. Each write
 * catches every exception and prints it, reporting failure at most as a zero row count.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvato.live.R;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class DatabaseManager {

	/**
	 * Created lazily by getHelper or getOrCreateHelper and replaced by resetHelper.
	 */
	private DatabaseHelper helper;

	@Inject
	Context context;

	/**
	 * Closes the current helper before swapping, so that helper's open database handles are
	 * released; the new helper opens the database only on its next use.
	 */
	public void resetHelper() {
		if (helper != null) {
			getHelper().close();
		}
		helper = new DatabaseHelper(this, context);

	}

	public DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper(this, context);
		}
		return helper;
	}

	/**
	 * The context argument is used only when no helper exists yet; even then, the helper reads
	 * table names through this manager's injected context.
	 */
	public DatabaseHelper getOrCreateHelper(Context context) {
	
		if (helper == null) {
			helper = new DatabaseHelper(this, context);
		}
		return helper;
	}

	public void savePushMessage(String pushMessageTitle, String pushMessageContent, String msgId, String msgType, String dateStr) {
		try {
			SQLiteDatabase database = getHelper().getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			// Null arguments are stored as empty strings, so every message with a null msgId
			// shares the same key value and replaces the previous one.
			contentValues.put(context.getString(R.string.PushMessageTitle), pushMessageTitle == null ? "" : pushMessageTitle);
			contentValues.put(context.getString(R.string.PushMessageContent), pushMessageContent == null ? "" : pushMessageContent);
			contentValues.put(context.getString(R.string.PushMessageType), msgType == null ? "" : msgType);
			contentValues.put(context.getString(R.string.MSG_ID), msgId == null ? "" : msgId);
			contentValues.put(context.getString(R.string.date), dateStr == null ? "" : dateStr);

			// replace deletes any row with the same MSG_ID and inserts this one; it returns -1 on
			// failure rather than throwing, and that result is discarded here.
			database.replace(context.getString(R.string.PushMessageTable), null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************** 清空分析圆数据 *****************/
	public int clearAnalysisData() {
		// Stays 0 if the delete throws, so callers cannot tell a failure from an already empty
		// table.
		int effectRows = 0;
		try {
			// A null where clause deletes every row and returns how many were removed.
			effectRows = getHelper().getWritableDatabase().delete(context.getString(R.string.AnalysisData), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effectRows;
	}

	/*************** 清空彩种历史数据 ***************************/
	public int clearLotteryHistory() {
		int effectRows = 0;
		try {
			effectRows = getHelper().getWritableDatabase().delete(context.getString(R.string.LotteryHistoryTable), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effectRows;
	}

	/********************* 根据彩种代号清空历史彩种 *****************************/
	public int deleteLotteryHistory(String lotNo) {
		int effectRows = 0;
		try {
			// lotNo is bound as a parameter, so only rows whose lottery id equals it exactly are
			// removed.
			effectRows = getHelper().getWritableDatabase().delete(context.getString(R.string.LotteryHistoryTable), context.getString(R.string.LotteryId) + " = ?",
					new String[] { lotNo });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effectRows;
	}
}
