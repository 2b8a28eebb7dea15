/*
 * Holds one OrmLite helper for the app's local SQLite database, built over the three classes in
 * TABLES. getInstance hands out a shared controller, and getDB exposes its helper.
 */
package com.cydarix.pocketpat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydarix.pocketpat.global.IUEApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库：云订单推送、药膳购物车、消息
 */
public class DBController {
	private static final String DATABASE_NAME = "pocketpat.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Creation and upgrade both walk this array, so a table class added here is covered by both.
	 */
	private static final Class<?>[] TABLES = { CloudOrderPush.class, LocalMedicinalDishShoppingCart.class, Message.class };

	private static DBController instance;
	private final Context context;
	private final OrmLiteSqliteOpenHelper helper;

	private DBController(Context context) {
		this.context = context;
		helper = new OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
				try {
					for (Class<?> table : TABLES) {
						TableUtils.createTable(connectionSource, table);
					}
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
					int newVersion) {
				try {
					for (Class<?> table : TABLES) {
						// Any version change drops every table, ignoring errors, and then
						// recreates them, so all local rows are lost.
						TableUtils.dropTable(connectionSource, table, true);
					}
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
				onCreate(database, connectionSource);
			}
		};
	}

	/**
	 * 应用（Context）变化时重新打开
	 */
	public static synchronized DBController getInstance() {
		// Rebuilds the controller when the application context object differs from the one it was
		// made with. synchronized keeps concurrent first calls down to one instance.
		if (instance == null || instance.context != IUEApplication.iContext) {
			instance = new DBController(IUEApplication.iContext);
		}
		return instance;
	}

	public OrmLiteSqliteOpenHelper getDB() {
		return helper;
	}
}
