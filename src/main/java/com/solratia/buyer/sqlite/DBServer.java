/*
 * Answers region lookups against the solratia_area table through the SQLite handle returned by the
 * static DbHelper.openDatabase(). Each query method opens the database, runs one raw query, copies
 * the rows into LocalAddressVo objects or a single value, then closes both the cursor and the
 * database, so no connection is kept between calls. When openDatabase() returns null, each method
 * returns its starting value: an empty list, 0, an empty string or null.
 */
package com.solratia.buyer.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solratia.buyer.vo.LocalAddressVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the solratia_area region table. Each row points to its parent through parent_id, and level
 * gives its depth, with provinces at level 1.
 */
public class DBServer {

	private DbHelper mDbHelper;
	private static final String AREA_TABLE = "solratia_area";
	private static final String ID = "_id";
	private static final String AREANAME = "areaName";
	private static final String PARENTID="parent_id";
	private static final String LEVEL = "level";
	private static final String AREAREGION = "area_region";

	public DBServer(Context context) {
		mDbHelper = new DbHelper(context);
	}
	
	public List<LocalAddressVo> queryProvince() {
		List<LocalAddressVo> province = new ArrayList<LocalAddressVo>();
		SQLiteDatabase db = DbHelper.openDatabase();
		// Provinces are exactly the level-1 rows; parent_id is not used for this query.
		String sql = "select _id,areaName,level from solratia_area where level=" + 1;
        if(db != null) {
        	Cursor cursor = db.rawQuery(sql, null);
        	while(cursor.moveToNext()) {
        		LocalAddressVo area = new LocalAddressVo();
        		area.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
        		area.setAreaName(cursor.getString(cursor.getColumnIndex(AREANAME)));
        		area.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
        		province.add(area);
        	}
        	cursor.close();
        	db.close();
        }
		return province;
	}

	public List<LocalAddressVo> queryCity(int level, int parentId) {
		List<LocalAddressVo> cityOrArea = new ArrayList<LocalAddressVo>();
		SQLiteDatabase db = DbHelper.openDatabase();
		// The caller supplies both filters. For example, level=2 with a province's _id lists only
		// that province's depth-2 children.
		String sql = "select _id,areaName,level from solratia_area where level="+level+" and parent_id="+parentId;
        if(db != null) {
        	Cursor cursor = db.rawQuery(sql, null);
        	while(cursor.moveToNext()) {
        		LocalAddressVo area = new LocalAddressVo();
        		area.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
        		area.setAreaName(cursor.getString(cursor.getColumnIndex(AREANAME)));
        		area.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
        		cityOrArea.add(area);
        	}
        	cursor.close();
        	db.close();
        }
		return cityOrArea;
	}

	public int queryChildCountByParent(int parentId) {
		int num = 0;
		SQLiteDatabase db = DbHelper.openDatabase();
		// Counts direct children at any level, so 0 means no row names parentId as its parent.
		String sql = "select count(*) from solratia_area where parent_id="+parentId;
        if(db != null) {
        	Cursor cursor = db.rawQuery(sql, null);
        	// count(*) always yields one row, so reading column 0 after moveToFirst gets the
        	// total.
        	cursor.moveToFirst();
        	num = cursor.getInt(0);
        	cursor.close();
        	db.close();
        }
		return num;
	}
	
	public String queryParentByChild(int childId) {
		StringBuffer sb = new StringBuffer();
        SQLiteDatabase db = DbHelper.openDatabase();
        if(db!=null){
        	// Walks up the tree. Each pass reads the row for childId, prepends its name, and then
        	// moves to its parent_id. The loop stops after the row whose parent_id is 0, so an
        	// area under a city under a province yields the province, city and area names joined
        	// with no separator.
        	while(true){
        		/*当前区域ID*/
    	        String sql = "select * from solratia_area where _id"+"="+childId;
    	        Cursor cursor=db.rawQuery(sql, null);
    	        cursor.moveToFirst();
    	        // Inserting at index 0 puts the topmost region's name first, even though the walk
    	        // starts from the child.
    	        sb.insert(0, cursor.getString(cursor.getColumnIndex(AREANAME)));
    	        childId=cursor.getInt(cursor.getColumnIndex(PARENTID));
    	        cursor.close();
    	        if(childId==0){
    	        	break;
    	        }
        	}
        	db.close();
        }
        return sb.toString();
	}

	/**
	 * 根据县名查找area_id
	 * @param areaName
	 * @return
	 */
	public Long queryAreaIdByAreaName(String areaName) {
		Long areId = null;
		SQLiteDatabase db = DbHelper.openDatabase();
		// The name is bound through the ? placeholder and trimmed first, so surrounding spaces in
		// the input do not prevent a match.
		String sql = "select "+ID+" from "+AREA_TABLE+" where areaName=?";
		if(db!=null){
			Cursor cursor = db.rawQuery(sql, new String[] { areaName.trim() });
			// Only the first matching row is read, so if several areas share a name, one _id is
			// returned. If nothing matches, the result stays null.
			if(cursor!= null && cursor.moveToFirst()){
				areId = Long.valueOf(cursor.getLong(0));
			}
			cursor.close();
			db.close();
		}
		return areId;
	}

}
