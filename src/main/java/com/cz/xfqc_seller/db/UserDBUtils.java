/*
 * Keeps the signed-in user and the shop records in the local ORMLite database. The constructor
 * fills three static DAOs, for UserBean, GoodShop and FoodShop, each only when it is still null.
 * The instance methods save through these DAOs, optionally wiping the table first, and the static
 * getters return the first stored row. Because the getters are static but use DAOs set in the
 * constructor, an instance must be constructed before they are called.
 */
package com.cz.xfqc_seller.db;

import android.content.Context;

import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.GoodShop;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserDBUtils {
	private DBHelper dbHelper;
	/**
	 * Static, so every instance and the static getters share these DAOs.
	 */
	public static Dao<UserBean, Integer> dao = null;
	public static Dao<GoodShop, Integer> daoG = null;
	public static Dao<FoodShop, Integer> daoF = null;

	@SuppressWarnings("unchecked")
	public UserDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				this.dao = dbHelper.getDao(UserBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Each DAO is checked on its own and gets its own DBHelper, so dbHelper ends up holding
		// the last helper created here, or null when all three DAOs were already set.
		if (daoG == null) {
			dbHelper = new DBHelper(context);
			try {
				this.daoG = dbHelper.getDao(GoodShop.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (daoF == null) {
			dbHelper = new DBHelper(context);
			try {
				this.daoF = dbHelper.getDao(FoodShop.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes isLogin into the caller's bean before saving, so the passed object is changed too.
	 * For example, isClear true with isLogin false leaves a single user row marked logged out.
	 */
	public Dao.CreateOrUpdateStatus userCreateUpdate(boolean isClear, UserBean userBean, boolean isLogin) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();
			}
			userBean.setLogin_state(isLogin);
			status = dao.createOrUpdate(userBean);
			// Read back only to log how many rows exist.
			List<UserBean> list = dao.queryForAll();
			if (null != list && list.size() > 0 ) {
				LogUtil.showPrint("list.size0" + list.size());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}
	/**
	 * Follows the same pattern for GoodShop, and also logs the full list after the save.
	 */
	public Dao.CreateOrUpdateStatus goodShopCreateUpdate(boolean isClear, GoodShop goodShop) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			if (isClear) {
				DeleteBuilder<GoodShop, Integer> deleteBuilder = daoG
						.deleteBuilder();
				deleteBuilder.delete();
			}
			status = daoG.createOrUpdate(goodShop);
			List<GoodShop> list = daoG.queryForAll();
			if (null != list && list.size() > 0 ) {
				LogUtil.showPrint("list.size0" + list.size());
				LogUtil.showPrint("list" + list.toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public Dao.CreateOrUpdateStatus foodShopCreateUpdate(boolean isClear, FoodShop foodShop) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			if (isClear) {
				DeleteBuilder<FoodShop, Integer> deleteBuilder = daoF
						.deleteBuilder();
				deleteBuilder.delete();
			}
			status = daoF.createOrUpdate(foodShop);
			List<FoodShop> list = daoF.queryForAll();
			if (null != list && list.size() > 0 ) {
				LogUtil.showPrint("list.size0" + list.size());
				LogUtil.showPrint("list" + list.toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}
	/**
	 * Returns the first user row, or null when there is none or the query throws; the SQLException
	 * is logged, not rethrown.
	 */
	public static UserBean getDbUserData() {
		UserBean user = null;
		try {
			List<UserBean> list = dao.queryForAll();
			if (null != list && list.size() > 0) {
				user = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return user;
	}

	public static GoodShop getGoodShopData() {
		GoodShop goodShop = null;
		try {
			List<GoodShop> list = daoG.queryForAll();
			if (null != list && list.size() > 0) {
				goodShop = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return goodShop;
	}
	public static FoodShop getFoodShopData() {
		FoodShop foodShop = null;
		try {
			List<FoodShop> list = daoF.queryForAll();
			if (null != list && list.size() > 0) {
				foodShop = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return foodShop;
	}

	/**
	 * Sets the password on the caller's bean and saves it; unlike userCreateUpdate, it does not
	 * read the table back.
	 */
	public Dao.CreateOrUpdateStatus userCreateUpdatePWD(boolean isClear, UserBean userBean, String pwd) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();
			}
			userBean.setPassword(pwd);
			status = dao.createOrUpdate(userBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Saves the bean with imgUrl as its image, clearing all user rows first when isClear.
	 */
	public Dao.CreateOrUpdateStatus userCreateUpdateImg(boolean isClear, UserBean userBean, String imgUrl) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();
			}
			// The caller's bean keeps the new image value after the call.
			userBean.setImage(imgUrl);
			status = dao.createOrUpdate(userBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Releases the helper held by OpenHelperManager. The static DAOs keep their values, so later
	 * constructors do not fetch new ones.
	 */
	public void release(){
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
