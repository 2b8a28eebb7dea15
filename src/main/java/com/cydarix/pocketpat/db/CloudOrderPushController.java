/*
 * Static helpers that save, delete and query CloudOrderPush rows through an ORMLite DAO fetched
 * anew from DBController on each call. Every method catches SQLException and only prints its stack
 * trace, so writes fail silently and the query methods return null instead of a list when the
 * database call fails.
 */
package com.cydarix.pocketpat.db;

import com.cydarix.pocketdoc.enums.OrderState;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CloudOrderPushController {

    public static Dao<CloudOrderPush, String> getDao() throws SQLException {
        return DBController.getInstance().getDB().getDao(CloudOrderPush.class);
    }

    /**
     * createOrUpdate inserts when no row has this order ID and updates the existing row otherwise.
     */
    public static void addOrUpdate(CloudOrderPush cloudOrderPush) {
        try {
            getDao().createOrUpdate(cloudOrderPush);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void delete(CloudOrderPush cloudOrderPush) {
        try {
        	getDao().delete(cloudOrderPush);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose OrderID column equals orderId; with the ID as primary key that is at
     * most one row, and if no row matches nothing is deleted.
     */
    public static void deleteOldData(Long orderId) {
        try {
            DeleteBuilder<CloudOrderPush, String> deleteBuilder = getDao()
                    .deleteBuilder();
            deleteBuilder.where().eq(CloudOrderPush.getOrderid(), orderId);
            PreparedDelete<CloudOrderPush> preparedDelete = deleteBuilder
                    .prepare();
            getDao().delete(preparedDelete);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

	/**
	 * The result is null, not an empty list, when the read fails.
	 */
	public static List<CloudOrderPush> queryAllCloudOrderPush() {
        List<CloudOrderPush> cloudOrderPushs = null;
        try {
        	cloudOrderPushs = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cloudOrderPushs;

    }
	
	
	/**
	 * Returns rows whose state is any of PatientAppointments, LeaSubmit or LeadAccept, using an
	 * SQL IN over the OrderState column.
	 */
	public static List<CloudOrderPush> queryCoordinationCloudOrderPush() {
        List<CloudOrderPush> cloudOrderPushs = null;
        try {
        	QueryBuilder<CloudOrderPush, String> queryBuilder = getDao().queryBuilder();
        	Where<CloudOrderPush, String> where = queryBuilder.where();
            where.in(CloudOrderPush.getOrderstate(), OrderState.PatientAppointments,OrderState.LeaSubmit,OrderState.LeadAccept);
        	cloudOrderPushs = getDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cloudOrderPushs;

    }
	
	/**
	 * Same query narrowed to LeaSubmit alone, so its result is a subset of the previous one.
	 */
	public static List<CloudOrderPush> queryNewCloudOrderPush() {
        List<CloudOrderPush> cloudOrderPushs = null;
        try {
        	QueryBuilder<CloudOrderPush, String> queryBuilder = getDao().queryBuilder();
        	Where<CloudOrderPush, String> where = queryBuilder.where();
        	where.in(CloudOrderPush.getOrderstate(), OrderState.LeaSubmit);
        	cloudOrderPushs = getDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cloudOrderPushs;

    }
	
}
