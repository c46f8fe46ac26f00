/*
 * SQLiteOpenHelper for the province/city database file. On first open it creates a province table
 * and a city table, each with an autoincrement id followed by three varchar(50) columns in the
 * order that DbService reads by index.
 */
package com.zalvaria.cc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProvinceCityDateBase extends SQLiteOpenHelper {
    /**
     * Raising this version makes Android call onUpgrade, which is empty, so existing tables would
     * stay as they are.
     */
    public static int DbVersion = 1;
    public static String DataBaseName = "ProvinceCityDabeBase.db";

    public ProvinceCityDateBase(Context context) {
        super(context, DataBaseName, null, DbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here (id, code, name, pinYin) is what DbService's cursor indices 1 to 3
        // depend on.
        String sql_Province = "create table province(id integer primary key autoincrement,provinceId varchar(50),provinceName varchar(50),pinYin varchar(50))";
        String sql_City = "create table city(id integer primary key autoincrement,cityId varchar(50),cityName varchar(50),pinYin varchar(50))";
        db.execSQL(sql_Province);
        db.execSQL(sql_City);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
