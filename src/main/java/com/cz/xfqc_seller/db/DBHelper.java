/*
 * Opens the app's SQLite database through ORMLite and defines its schema. On first creation it
 * builds tables for UserBean, FoodShop and CommonParameterBean. On an upgrade it drops those three
 * tables and rebuilds them, so every stored row is lost.
 */
package com.cz.xfqc_seller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
	private final String TAG = "DBHelper";
	private static final String DATABASE_NAME = "xfqc_seller_v2.db";
	/**
	 * Raising this number makes Android call onUpgrade the next time an older database file is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 9;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedb, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, UserBean.class);
			
			TableUtils.createTable(connectionSource, FoodShop.class);
			TableUtils.createTable(connectionSource, CommonParameterBean.class);
		} catch (SQLException ex) {
			// Only logged; any table after the one that failed is not created.
			Log.e(TAG, "Unable to create datbases", ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedb, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// The true flag ignores errors, so a table that does not exist yet does not stop the
			// drop.
			TableUtils.dropTable(connectionSource, UserBean.class, true);
			
			TableUtils.dropTable(connectionSource, FoodShop.class, true);
			TableUtils.dropTable(connectionSource, CommonParameterBean.class, true);
			onCreate(sqlitedb, connectionSource);
		} catch (SQLException ex) {
			Log.e(TAG, "Unable to drop datbases", ex);
		}
	}

	

}
