/*
 * Static operations on the local shopping cart table through an ORMLite DAO taken from
 * DBController on each call. Failures are not thrown: the SQLException message goes into the
 * shared static errorMessage, which callers read through getErrorMessage.
 */
package com.cydarix.pocketpat.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地记录的药膳购物车条目操作
 */
public class LocalMedicinalDishShoppingCartController {

	/**
	 * Holds the message of the latest failure from any method here; a successful call does not
	 * clear it, so an old message can remain after later successes.
	 */
	public static String errorMessage;

	public static String getErrorMessage() {
		return errorMessage;
	}

	public static void setErrorMessage(String errorMessage) {
		LocalMedicinalDishShoppingCartController.errorMessage = errorMessage;
	}

	public static Dao<LocalMedicinalDishShoppingCart, Long> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(LocalMedicinalDishShoppingCart.class);
	}

	/**
	 * Returns the lines changed reported by createOrUpdate, or 0 when the call throws, so 0 tells
	 * the caller the save failed.
	 */
	public static int addOrUpdate(LocalMedicinalDishShoppingCart localMedicinalDishShoppingCart) {
		  int changeLines=0;
		try {
			CreateOrUpdateStatus createOrUpdateStatus = getDao().createOrUpdate(localMedicinalDishShoppingCart);
			changeLines=createOrUpdateStatus.getNumLinesChanged();
		} catch (SQLException e) {
			errorMessage=e.getMessage();
			e.printStackTrace();
			
		}
		return changeLines;
	}

	public static void delete(
			LocalMedicinalDishShoppingCart localMedicinalDishShoppingCart) {
		try {
			getDao().delete(localMedicinalDishShoppingCart);
		} catch (SQLException e) {
			errorMessage=e.getMessage();
			e.printStackTrace();
		}
	}

	/**
	 * No where clause is set, so the prepared delete removes every cart row and empties the cart.
	 */
	public static void delete(){
		try {
			
            DeleteBuilder<LocalMedicinalDishShoppingCart, Long> deleteBuilder = getDao().deleteBuilder();
         
            PreparedDelete<LocalMedicinalDishShoppingCart> preparedDelete = deleteBuilder.prepare();
            getDao().delete(preparedDelete);
		} catch (SQLException e) {
			errorMessage=e.getMessage();
			e.printStackTrace();
		}
	 
	}
	
	
	/**
	 * Unlike the writes, the queries record the error without printing it and return null on
	 * failure.
	 */
	public static List<LocalMedicinalDishShoppingCart> queryAll() {
		List<LocalMedicinalDishShoppingCart> lmdcdsc=null;
		try {
			lmdcdsc= getDao().queryForAll();
		} catch (SQLException e) {
			errorMessage=e.getMessage();
		}
		return lmdcdsc;
	}

	/**
	 * Matches on the primary key, so the list holds at most one item, and none when the dish is
	 * not in the cart.
	 */
	public static List<LocalMedicinalDishShoppingCart> queryByMedicinalDishID(Long MedicinalDishID){
		List<LocalMedicinalDishShoppingCart> lmdcdsc=null;
		try {
			
            QueryBuilder<LocalMedicinalDishShoppingCart, Long> queryBuilder = getDao().queryBuilder();
            queryBuilder.where().eq(LocalMedicinalDishShoppingCart.MEDICINALDISID,MedicinalDishID);
            lmdcdsc = queryBuilder.query();
		} catch (SQLException e) {
			errorMessage=e.getMessage();
		}
		return lmdcdsc;
	}

}
