/*
 * Reads and writes the province and city tables that ProvinceCityDateBase creates. Each query
 * opens a readable database, runs raw SQL and reads columns 1 to 3 into objects, skipping column
 * 0, which is the autoincrement id. It then closes the cursor and the database. Search_City also
 * sorts its result by the first letter of the pinyin. The inserts run parameterised SQL through
 * execSQL and report true, while a failure surfaces as an exception.
 */
package com.zalvaria.cc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvaria.cc.beans.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DbService {
    private ProvinceCityDateBase dbHelper;

    public DbService(Context context) {
        dbHelper = new ProvinceCityDateBase(context);
    }

    // 查询省表
    public List<Province> Search_Province() {
        List<Province> list = new ArrayList<Province>();
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
        String sql = "select * from province";
        // select * depends on the column order in onCreate (id, provinceId, provinceName, pinYin);
        // reordering the table would shift the indices used below.
        Cursor cursor = sdb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Province city = new Province();
                city.setProvinceId(cursor.getString(1));// 数据库里面第二个键
                city.setProvinceName(cursor.getString(2));// 数据库里面第三个键
                city.setPinYin(cursor.getString(3));// 数据库里面第四个键
                list.add(city);
            }
            cursor.close();
        }
        sdb.close();
        return list;
    }

    // 根据城市名称匹配城市
    public List<City> Search_CityByName_pinYin(String text) {
        List<City> list = new ArrayList<City>();
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
        String sql = "select * from city where cityName like ? or pinyin like ?";
        // The text is wrapped for a substring match: "bei" becomes "%bei%" and matches a cityName
        // or pinyin that contains it anywhere. Because it is bound as an argument, quotes in the
        // text cannot alter the SQL, but % and _ still act as wildcards. A null text becomes
        // "%null%".
        String pattern = "%" + text + "%";
        Cursor cursor = sdb.rawQuery(sql, new String[]{pattern, pattern});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Starts from empty strings and then overwrites all three fields from the row.
                City city = new City("", "", "");
                city.setCityId(cursor.getString(1));// 数据库里面第二个键
                city.setCityName(cursor.getString(2));// 数据库里面第三个键
                city.setPinYin(cursor.getString(3));// 数据库里面第四个键
                list.add(city);
            }
            cursor.close();
        }
        sdb.close();
        return list;
    }

    // 查询所有城市表
    public List<City> Search_City() {
        List<City> list = new ArrayList<City>();
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
        String sql = "select * from city";
        Cursor cursor = sdb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                City city = new City("", "", "");
                city.setCityId(cursor.getString(1));// 数据库里面第二个键
                city.setCityName(cursor.getString(2));// 数据库里面第三个键
                city.setPinYin(cursor.getString(3));// 数据库里面第四个键
                list.add(city);
            }
            cursor.close();
        }
        sdb.close();
        // Sorted only after the database is closed. Collections.sort is stable, so cities that
        // share a first pinyin letter keep their table order.
        Collections.sort(list, new CityComparator());
        return list;
    }

    // 排序比较器（拼音比较）
    private class CityComparator implements Comparator<City> {
        @Override
        public int compare(City lhs, City rhs) {
            // Compares only the first character, so "beijing" and "baoding" count as equal. Each
            // pinYin must be non-null and non-empty, or substring throws.
            String cityPyLeft = lhs.getPinYin().substring(0, 1);
            String cityPyRight = rhs.getPinYin().substring(0, 1);
            return cityPyLeft.compareTo(cityPyRight);
        }
    }

    // 插入到省表
    public boolean insert_Province(Province province) {
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
        String sql = "insert into province(provinceId,provinceName,pinYin) values(?,?,?)";
        Object[] obj = {province.getProvinceId(), province.getProvinceName(),
                province.getPinYin()};
        // The values are bound, not spliced into the SQL, so quotes in a name are stored
        // literally. A constraint or SQL error throws instead of returning false.
        sdb.execSQL(sql, obj);
        return true;
    }

    /**
     * Inserts one row into the city table with the same bound-parameter pattern as
     * insert_Province. It returns true once execSQL completes and otherwise throws.
     */
    public boolean insert_City(City city) {
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
        String sql = "insert into city(cityId,cityName,pinYin) values(?,?,?)";
        Object[] obj = {city.getCityId(), city.getCityName(),
                city.getPinYin()};
        sdb.execSQL(sql, obj);
        return true;
    }
}
