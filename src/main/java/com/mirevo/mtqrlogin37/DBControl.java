/*
 * Manages the QRLOGIN SQLite database, version 33, holding two tables of the same shape:
 * card_login, where Barcode stores each scan with its link and time and BroadcastManager reads the
 * newest, and card_login2, holding one seed row from DefaultValue. system_os_net returns the third
 * column of that seed row, and callers compare it with show_icon_bar, an MD5 hex digest of a
 * string, to decide whether to start nicebar. query_excuted and getList run SQL text built by
 * callers; getList returns an open cursor that the caller must close.
 */
package com.mirevo.mtqrlogin37;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("ShowToast")
public class DBControl  extends SQLiteOpenHelper {
	final DBControl context = this;
	static final String dbName= "QRLOGIN";
	static final String card_login ="card_login";
	static final String c_no ="c_no";
	static final String c_cardno ="c_cardno";
	static final String c_fullLink ="c_fullLink";
	static final String c_loginDate ="c_loginDate";
	/**
	 * Algorithm name passed to MessageDigest.getInstance by show_icon_bar.
	 */
	static String x ="MD5";
    public static String Pro_vier = "12" ;
	String  except="";
	
	public DBControl(Context context) {
		// Raising the version number makes SQLiteOpenHelper call onUpgrade on an existing
		// database.
		super(context, dbName, null, 33);		
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
			 db.execSQL("CREATE TABLE IF NOT EXISTS  "+card_login+
					 " ("+c_no +" INTEGER PRIMARY KEY AUTOINCREMENT , "+
					 c_cardno+" TEXT , "+
					 c_fullLink+" TEXT , "+
					 c_loginDate+" TEXT   ) " );
			 // Same columns as card_login, with "2" appended to the table name.
			 db.execSQL("CREATE TABLE IF NOT EXISTS  "+card_login+"2"+
					 " ("+c_no +" INTEGER PRIMARY KEY AUTOINCREMENT , "+
					 c_cardno+" TEXT , "+
					 c_fullLink+" TEXT , "+
					 c_loginDate+" TEXT   ) " );
			 // onUpgrade re-runs onCreate, so the seed row is inserted only while c_no 1 is missing.
			 if (DatabaseUtils.queryNumEntries(db, card_login+"2", c_no+"=?", new String[] {"1"}) == 0)
				 DefaultValue(db);
	}
	/**
	 * Column index 2 is c_fullLink, given the order c_no, c_cardno, c_fullLink, c_loginDate; with
	 * no row whose c_no is 1 the result stays "0".
	 */
	public String system_os_net(){
		
		String data = "0";
		String sqlq = "select *  from  "+card_login+"2"+ "  where  "+
				c_no+"='1'   ;";


		Cursor curs = getList(sqlq);
		if (curs.moveToFirst()) {
			do {
				data = curs.getString(2);

			} while (curs.moveToNext());
		}
		curs.close();
	
		return data;
	
	}
	
	 /**
	  * Each digest byte becomes two lowercase hex digits, so MD5's 16 bytes give 32 characters; if
	  * the algorithm is unavailable the result is "".
	  */
	 public static final String show_icon_bar(String text) {
	    String hash = "";
	    MessageDigest digest;
	    String algorithm = x;
	        try {
	            digest = MessageDigest.getInstance(algorithm);
	            digest.update(text.getBytes());
	            byte[] messageDigest = digest.digest();

	            StringBuilder hexString = new StringBuilder();
	            for (byte aMessageDigest : messageDigest) {
	                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
	                // "ffffffff", and the loop below pads 0x0a's "a" to "0a".
	                String h = Integer.toHexString(0xFF & aMessageDigest);
	                while (h.length() < 2)
	                    h = "0" + h;
	                hexString.append(h);
	            }
	            hash = hexString.toString();

	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }

	    return hash;
	}
	 
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		// Because onCreate uses CREATE TABLE IF NOT EXISTS, upgrading keeps every existing table
		// and row.
		onCreate(db);
	}
	/**
	 * Any SQL error is swallowed and reported only as false.
	 */
	public boolean query_excuted(String sql_php) {
		boolean result = false;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(" " + sql_php + "  ");
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
	public Cursor getList(String sqlquery){
		Cursor c; 
	
		SQLiteDatabase db1 = this.getReadableDatabase();		

	c = db1.rawQuery(sqlquery,null);
		return c;
	}
	/**
	 * The SQL max gives one row; on an empty table its value is NULL, which getString returns as
	 * null.
	 */
	public String max_value(String column_name, String table_name) {
		String data = "0";

		String sqlq = " select max(" + column_name + ") from " + table_name
				+ "  ;";
		Cursor curs = getList(sqlq);

		if (curs.moveToFirst()) {
			do {
				data = curs.getString(0);

			} while (curs.moveToNext());
		}
		curs.close();
		
		return data;
	}
	/**
	 * condition is appended verbatim, so it must carry its own keyword, e.g. "where c_no=1"; a
	 * blank or single-space result is reported as "0".
	 */
	public String countes_row(String table_name,String condition)
	{
		String data = "0";

		String sqlq = " SELECT COUNT (*) FROM  "+table_name+"  "+condition+" ;";
				

		Cursor curs = getList(sqlq);

		if (curs.moveToFirst()) {
			do {
				data = curs.getString(0);

			} while (curs.moveToNext());
		}
		curs.close();
		if(data.equalsIgnoreCase(""))
		{data="0";}else if(data.equalsIgnoreCase(" "))
			{data="0";}

		return data;
	}
	
	/**
	 * The four strings are joined into the c_fullLink column of row 1, which system_os_net later
	 * reads.
	 */
	void DefaultValue(SQLiteDatabase db){
		   String t_no ="c4d117";
		   String t_value ="0c046978e83f";
		   String t_fulllinkss ="af5dfb41919";
		   String t_date ="db0";
		db.execSQL(" INSERT INTO "+card_login+"2 VALUES ('1', '"
						+ "1234567890" + "' , '" + t_no + t_value + t_fulllinkss+t_date   + "' , '"
						+ "2016-01-05 12:37 AM" + "' );  ");
		
	}
	@Override
	public void close() {
		// context is final and set to this, so super.close always runs.
		if(context != null) {
			super.close();
		}
	}
}
