/*
 * Creates and migrates the "ahome_club.db" SQLite file with four tables: collect, user, saleperson
 * and contrast. Every CREATE uses IF NOT EXISTS, so onUpgrade can run onCreate after its ALTER
 * steps to add any table the old file lacked. tableExists checks sqlite_master. addColumnIfMissing
 * combines that check with a column probe before issuing ALTER TABLE. The migration step is picked
 * from the target version alone.
 */
package com.calbedor.ucbrand.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite 数据库操作类
 */
public class ClubDatabaseHelper extends SQLiteOpenHelper {
    /** 数据库版本*/
    public static final int VERSION_6  = 6  , VERSION_7 = 7 , VERSION_8 = 8 , VERSION_9 = 9;
    /** 数据库名*/
    private static final String DB_NAME = "ahome_club.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the new value as newv, which picks
     * the switch branch.
     */
    private static final int DB_VERSION= VERSION_9;

    public static final String TABLE_USER = "user";
    public static final String TABLE_SALEPERSON = "saleperson";

    /**
     * No file is opened here; creation or upgrade happens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public ClubDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 表是否存在
     */
    public boolean tableExists(SQLiteDatabase sqLiteDatabase , String tabName) {
        // Returns false for a null name and also when any exception is thrown, so errors are
        // treated as "table absent".
        boolean isExist = false;
        if(tabName != null){
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // onUpgrade passes the handle being upgraded, so the helper's own
                // getReadableDatabase is reached only when a caller passes null.
                db = sqLiteDatabase == null ? this.getReadableDatabase() : sqLiteDatabase;
                String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
                // The name is trimmed and bound as a parameter; count(*) always yields one row,
                // and a count above 0 means the table exists.
                cursor = db.rawQuery(sql, new String[]{tabName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        isExist = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
            }
        }
        return isExist;
    }

    /**
     * 创建收藏表、用户表、销售人员表和对比表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // collect and contrast both end with isnewcar and expandedrepair, the same columns the
        // upgrade branches add. A freshly created file therefore already matches the latest
        // schema.
        sqLiteDatabase.execSQL("create table IF NOT EXISTS collect  (_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "infoid varchar(50) not null , \n" +
                "name varchar(100) , \n" +
                "price varchar(50) , \n" +
                "image varchar(200) , \n" +
                "mileage varchar(50) , \n" +
                "registrationdate varchar(50) , \n" +
                "source varchar(20) , \n" +
                "publishDate varchar(50) , \n" +
                "seriesid varchar(50) , \n" +
                "leveid varchar(50), \n" + //车级别Id
                "isnewcar varchar(20), \n" +
                "expandedrepair varchar(20) \n" +
                ");");
        //用户表
        String sql = "CREATE TABLE IF NOT EXISTS "+TABLE_USER+"(" +
                "userId INTEGER PRIMARY KEY, "+
                "userKey VARCHAR(200),"+
                "userName VARCHAR(200),"+
                "carSaleing INTEGER,"+
                "carSaled INTEGER,"+
                "carChecking INTEGER,"+
                "carNotPassed INTEGER,"+
                "carInvalid INTEGER,"+
                "carDoing INTEGER)";
        // The user table is keyed by userId, so a second row with the same id conflicts instead of
        // adding a duplicate.
        sqLiteDatabase.execSQL(sql);
        //销售人员信息表
        String spSql = "CREATE TABLE IF NOT EXISTS "+ TABLE_SALEPERSON +"(" +
                "salesId INTEGER PRIMARY KEY, "+ //销售人员Id
                "salesName VARCHAR(100),"+ //销售人员名称
                "salesPhone VARCHAR(10),"+ //销售人员电话
                "salesQQ VARCHAR(10),"+ //销售人员QQ
                "salesImageUrl VARCHAR(100),"+ //销售人员头像
                "salesType VARCHAR(60))";//销售人员类型
        sqLiteDatabase.execSQL(spSql);
        //对比表
        sqLiteDatabase.execSQL("create table IF NOT EXISTS contrast (_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "infoid varchar(50) not null , \n" +
                "name varchar(100) , \n" +
                "price varchar(50) , \n" +
                "image varchar(200) , \n" +
                "mileage varchar(50) , \n" +
                "registrationdate varchar(50) , \n" +
                "source varchar(20) , \n" +
                "publishDate varchar(50) , \n" +
                "seriesid varchar(50) , \n" +
                "leveid varchar(50) , \n" +//车级别Id
                "isIncludeTransferfee varchar(50) , \n" +//是否含过户费
                "provinceId varchar(50) , \n" +//省份Id
                "cityId varchar(50) , \n" +//城市Id
                "colorId varchar(50) , \n" +//颜色Id
                "firstRegtime varchar(50) , \n" +//首次上牌时间
                "verifyTime varchar(50) , \n" +//认证时间
                "vericalTaxTime varchar(50) , \n" +//车辆购置税时间
                "insuranceDate varchar(50) , \n" +//保险到期时间
                "drivingPermit varchar(50) , \n" +//行驶证
                "registration varchar(50) , \n" +//登记证
                "invoice varchar(50) , \n" +//原车发票
                "configs TEXT , \n" +//配置列表
                "userComment TEXT ,\n" +//用户评论
                "purposeId INTEGER , \n" +//采购用途Id
                "displacement varchar(50) , \n" +//排量
                "gearbox varchar(50) ,\n" +//变速箱
                "brandName varchar(50) , \n" +//品牌名
                "seriesName varchar(50), \n" +//车系名
                "isnewcar varchar(20), \n" +
                "expandedrepair varchar(20) \n" +
                ");");
    }

    /**
     * 升级时按新版本号为已存在的表补充字段，再创建缺少的表
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldv, int newv) {
        // The branch is chosen by the target version only. Upgrading to VERSION_9 adds each
        // missing column, whatever version the old file was created at.
        switch(newv) {
            // Adds the three collect columns only when collect exists; contrast is not altered in
            // this branch.
            case VERSION_6 :
                /** 表是否已经存在*/
                if(tableExists(sqLiteDatabase , "collect")){
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN leveid varchar(50)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN expandedrepair varchar(20)");
                }
                break;
            case VERSION_7 :
                if(tableExists(sqLiteDatabase , "collect")){
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN expandedrepair varchar(20)");
                }
                break;
            // The first branch to alter contrast; each table is checked separately, so one may be
            // altered while the other is missing.
            case VERSION_8 :
                if(tableExists(sqLiteDatabase , "collect")){
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN expandedrepair varchar(20)");
                }
                if(tableExists(sqLiteDatabase , "contrast")){
                    sqLiteDatabase.execSQL("ALTER TABLE contrast ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE contrast ADD COLUMN expandedrepair varchar(20)");
                }
                break;
            // Each column is probed before altering. A table that already has a column, such as a
            // collect table created by the current onCreate, gets no ALTER for it.
            case VERSION_9 :
                addColumnIfMissing(sqLiteDatabase , "collect" , "leveid" , "varchar(50)");
                addColumnIfMissing(sqLiteDatabase , "collect" , "isnewcar" , "varchar(20)");
                addColumnIfMissing(sqLiteDatabase , "collect" , "expandedrepair" , "varchar(20)");
                addColumnIfMissing(sqLiteDatabase , "contrast" , "isnewcar" , "varchar(20)");
                addColumnIfMissing(sqLiteDatabase , "contrast" , "expandedrepair" , "varchar(20)");
                break;
            default:
                break;
        }
        // Runs after the ALTERs on purpose. Creating a missing contrast first would give it
        // isnewcar, and the unconditional ALTER in the VERSION_8 branch would then add a duplicate
        // column. Existing tables are left untouched by IF NOT EXISTS.
        this.onCreate(sqLiteDatabase);
    }

    /**
     * 表存在且缺少该字段时补充字段
     */
    private void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        // A missing table is skipped; the onCreate call at the end of onUpgrade then creates it
        // with every column.
        if (!tableExists(db, table)) {
            return;
        }
        boolean has;
        // With limit 0 no rows come back, but the cursor still reports the table's column names,
        // so getColumnIndex returns -1 only for an absent column.
        Cursor cursor = db.rawQuery("select * from " + table + " limit 0", null);
        try {
            has = cursor.getColumnIndex(column) >= 0;
        } finally {
            cursor.close();
        }
        if (!has) {
            // The type text is appended after the column name as given, for example "ALTER TABLE
            // collect ADD COLUMN leveid varchar(50)".
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        }
    }
}
