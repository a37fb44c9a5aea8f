/*
 * Stores CommonParameterBean rows in the local ORMLite database and reads the first one back. The
 * constructor fills a static DAO once, and every later instance reuses it, so the save and read
 * methods work through that shared DAO.
 */
package com.cz.xfqc_seller.db;

import android.content.Context;

import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class CommonParamsDBUtils {
	private DBHelper dbHelper;
	/**
	 * Shared by all instances; stays null if getDao throws, so the next construction tries again.
	 */
	public static Dao<CommonParameterBean, Integer> dao = null;

	@SuppressWarnings("unchecked")
	public CommonParamsDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				this.dao = dbHelper.getDao(CommonParameterBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入或者更新公共参数到数据库
	 * 
	 * @param isClear
	 *            是否清空数据，单一模式
	 * @param communityBean
	 *            要保存的公共参数
	 * @return 保存状态，出错时为null
	 */
	public Dao.CreateOrUpdateStatus commonParamsCreateUpdate(boolean isClear, CommonParameterBean bean) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			// Clearing first deletes every stored row, so after the save the table holds just this
			// bean.
			if (isClear) {
				DeleteBuilder<CommonParameterBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();
			}
			status = dao.createOrUpdate(bean);
			// Queried only to log the row count after saving.
			List<CommonParameterBean> list = dao.queryForAll();
			if (null != list && list.size() > 0 ) {
				LogUtil.showPrint("list.size0" + list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}
	

	/**
	 * Returns the first row from queryForAll, or null when the table is empty or the query throws.
	 */
	public CommonParameterBean getDbCommonParamsData() {
		CommonParameterBean bean = null;
		try {
			List<CommonParameterBean> list = dao.queryForAll();
			if (null != list && list.size() > 0) {
				bean = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return bean;
	}
}
