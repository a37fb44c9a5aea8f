/*
 * Saves ContentBean rows to the local ORMLite database and returns the first stored one. A static
 * DAO, set by the first constructor that obtains it, is shared by every instance and used by both
 * methods.
 */
package com.cz.xfqc_seller.db;

import android.content.Context;

import com.cz.xfqc_seller.bean.ContentBean;
import com.cz.xfqc_seller.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ShareDBUtils {
	private DBHelper dbHelper;
	public static Dao<ContentBean, Integer> dao = null;

	@SuppressWarnings("unchecked")
	public ShareDBUtils(Context context) {
		// A new DBHelper is built only while the shared DAO is still null; otherwise dbHelper
		// stays null.
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				this.dao = dbHelper.getDao(ContentBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With isClear true, all rows are deleted before createOrUpdate, leaving one row; the returned
	 * status is null if any step throws.
	 */
	public Dao.CreateOrUpdateStatus contentCreateUpdate(boolean isClear, ContentBean contentBean) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			if (isClear) {
				DeleteBuilder<ContentBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();
			}
			status = dao.createOrUpdate(contentBean);
			List<ContentBean> list = dao.queryForAll();
			if (null != list && list.size() > 0 ) {
				LogUtil.showPrint("list.size0" + list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public ContentBean getDbContentData() {
		ContentBean contentBean = null;
		try {
			List<ContentBean> list = dao.queryForAll();
			if (null != list && list.size() > 0) {
				contentBean = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return contentBean;
	}
}
