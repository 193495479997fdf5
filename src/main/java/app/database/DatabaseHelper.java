/*
 * Creates and migrates the app's SQLite database, which holds push messages, lottery history,
 * analysis data and LqLiveData rows. Table and column names, except those of LqLiveData, come from
 * string resources read through the owning DatabaseManager's context, so both creation and upgrade
 * depend on that context being set. onCreate builds every table and the event index for a fresh
 * install, while onUpgrade rebuilds or adds only the tables tied to the stored version. Open and
 * close calls go through synchronized overrides of the base helper.
 */
package app.database;

import app.util.AppHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvato.live.R;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static String logTag = "SqlLiteHelper";
	// 若升级数据库时请更新此版本号
	private static final int databaseVersion = 5;

	/**
	 * Only its context is used, to read table and column names from string resources in onCreate,
	 * onUpgrade and the SQL builders.
	 */
	private final DatabaseManager manager;

	public DatabaseHelper(DatabaseManager manager, Context context) {
		// Opens or creates the database file named QMC with the default cursor factory;
		// SQLiteOpenHelper compares databaseVersion with the stored version and calls onUpgrade
		// when the stored one is lower, and onUpgrade has branches only for stored versions 1
		// through 4.
		super(context, "QMC", null, databaseVersion);
		this.manager = manager;

	}

	/**
	 * These synchronized overrides let only one thread at a time open or close the database
	 * through this helper instance.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {

		return super.getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The push-message table is keyed on MSG_ID, so DatabaseManager's replace overwrites an
		// existing message with the same id; mainId carries no constraint.
		String sqlMsg = "CREATE TABLE " + manager.context.getString(R.string.PushMessageTable) + "(" + "mainId integer ," + manager.context.getString(R.string.date)
				+ " nvarchar(50) , " + manager.context.getString(R.string.PushMessageTitle) + " nvarchar(50) , " + manager.context.getString(R.string.PushMessageType)
				+ " nvarchar(50) , " + manager.context.getString(R.string.MSG_ID) + " nvarchar(50) , " + manager.context.getString(R.string.PushMessageContent)
				+ " nvarchar(50), primary key(" + manager.context.getString(R.string.MSG_ID) + ")" + " )";

		// The index statement needs LqLiveData to exist, so lqLiveTableSql must run before
		// eventIndexSql.
		db.execSQL(analysisTableSql());
		db.execSQL(lotteryHistoryTableSql());
		db.execSQL(lqLiveTableSql());
		db.execSQL(eventIndexSql());
		db.execSQL(sqlMsg);
	}

	/**
	 * Database update (table rebuild)
	 * 
	 * @param oldVersion
	 *            Running version
	 * @param newVersion
	 *            New version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppHelper.logError(logTag, "旧数据库版本-> " + oldVersion + "  新数据库版本-> " + newVersion);

		// Each matching branch runs. From 1 or 3 the lottery history table is rebuilt and its rows
		// are lost; from 1 or 2 the analysis table is created; LqLiveData is rebuilt from 1 to 4.
		if (oldVersion == 1 || oldVersion == 3) {

			db.execSQL("drop TABLE if exists " + manager.context.getString(R.string.LotteryHistoryTable));
			db.execSQL(lotteryHistoryTableSql());

		}
		if (oldVersion == 1 || oldVersion == 2) {
			db.execSQL(analysisTableSql());
		}
		if (oldVersion == 3 || oldVersion == 2 || oldVersion == 1 || oldVersion == 4) {
			// In SQLite, dropping LqLiveData also drops eventIdIndex, so recreating the index
			// below does not clash with an old one. The drop uses the lq_live_table resource,
			// while the create uses the literal name, so the two must name the same table.
			db.execSQL("drop TABLE if exists " + manager.context.getString(R.string.lq_live_table));
			db.execSQL(lqLiveTableSql());
			db.execSQL(eventIndexSql());
		}
	}

	/**
	 * The composite key of lottery id and issue allows one row per issue per lottery.
	 */
	private String lotteryHistoryTableSql() {
		return "CREATE TABLE " + manager.context.getString(R.string.LotteryHistoryTable) + "(" + "mainId integer ," + manager.context.getString(R.string.LotteryId)
				+ " nvarchar(50) , " + manager.context.getString(R.string.LotteryHistoryIssue) + " nvarchar(50) , " + manager.context.getString(R.string.LotteryHistoryNumber)
				+ " nvarchar(50) ," + manager.context.getString(R.string.LotteryHistoryOpenTime) + " nvarchar(50) ," + manager.context.getString(R.string.LotteryTryCode)
				+ " nvarchar(50) ," + manager.context.getString(R.string.LotteryMissValue) + " nvarchar(50) " + ", primary key(" + manager.context.getString(R.string.LotteryId)
				+ "," + manager.context.getString(R.string.LotteryHistoryIssue) + ")" + " )";
	}

	/**
	 * Keyed on AnalysisKey alone; AnalysisId is not part of the key.
	 */
	private String analysisTableSql() {
		return "CREATE TABLE " + manager.context.getString(R.string.AnalysisData) + "(" + "mainId integer ," + manager.context.getString(R.string.AnalysisId)
				+ " nvarchar(50) , " + manager.context.getString(R.string.AnalysisKey) + " nvarchar(50) , " + manager.context.getString(R.string.AnalysisContent)
				+ " nvarchar(50) , " + " primary key(" + manager.context.getString(R.string.AnalysisKey) + "))";
	}

	private String lqLiveTableSql() {

		// Unlike the other tables, this table's name and its columns are literals here rather than
		// string resources.
		return " CREATE TABLE LqLiveData(" + "eventId integer not null primary key ," + "quarter nvarchar(10) ," + "quarterLastTime nvarchar(50) ,"
				+ "homeScore nvarchar(10) ," + "awayScore nvarchar(10) ," + "team nvarchar(10) ," + "isHome nvarchar(10) ," + "content nvarchar(50) )";
	}

	private String eventIndexSql() {
		// There is no IF NOT EXISTS clause, so this fails if eventIdIndex already exists; both
		// callers run it right after creating LqLiveData.
		return "CREATE INDEX eventIdIndex ON LqLiveData (eventId)";
	}

}
