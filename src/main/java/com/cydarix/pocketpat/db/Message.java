/*
 * ORMLite entity for table message, keyed by the string column _id and carrying a user ID column.
 */
package com.cydarix.pocketpat.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "message")
public class Message {

    public static final String _ID = "_id";
    @DatabaseField(id = true)
    private String _id;

    public static final String USERID = "userID";
    @DatabaseField
    private String userId;

}
