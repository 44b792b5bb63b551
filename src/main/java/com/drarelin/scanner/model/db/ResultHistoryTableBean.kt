package com.drarelin.scanner.model.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** One saved scan result: picture path, save time (epoch ms), title, type and the OCR JSON. */
data class ResultHistoryTableBean(val localPath: String, val time: Long, val title: String, val type: Int, val result: String)

/** The app's database, holding the result-history table. */
class ResultHistoryDbHelper(context: Context) : SQLiteOpenHelper(context, "scanner.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE result_history (id INTEGER PRIMARY KEY," +
        " localPath TEXT NOT NULL, time INTEGER NOT NULL, title TEXT NOT NULL, type INTEGER NOT NULL, result TEXT NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Every saved result, newest first. */
    fun all() = readableDatabase.rawQuery("SELECT localPath, time, title, type, result FROM result_history ORDER BY time DESC", null).use {
        List(it.count) { i ->
            it.moveToPosition(i)
            ResultHistoryTableBean(it.getString(0), it.getLong(1), it.getString(2), it.getInt(3), it.getString(4))
        }
    }
}
