package com.fenvolor.drawing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * The reward store: table rewards, one row per grid position (object_id 0-9) with its
 * reward_value; 1 is locked, 2 or more is open. The database ships in assets and is copied to the
 * app's database folder on first run, so later updates outlive the activity. ScrollingActivity opens
 * a new helper for every read or write, so each of them closes the database when it is done.
 */
public class SQLiteDBHelper {
    private static final String DB_NAME = "drawing.db";
    private Context myContext;
    private SQLiteDatabase myDataBase;

    public SQLiteDBHelper(Context context) {
        this.myContext = context;
    }

    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        OutputStream myOutput = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public int getRewardValue(int objectId) {
        Cursor cursor = myDataBase.rawQuery("SELECT reward_value FROM rewards WHERE object_id = ?", new String[]{String.valueOf(objectId)});
        int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        myDataBase.close();
        return value;
    }

    public void updateRewardsValue(Rewards rewards) {
        ContentValues values = new ContentValues();
        values.put("reward_value", rewards.getRewardValue());
        myDataBase.update("rewards", values, "object_id = ?", new String[]{String.valueOf(rewards.getObjectId())});
        myDataBase.close();
    }
}
