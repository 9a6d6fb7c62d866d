/*
 * Keeps account rows in ACCOUNT_TABLE through the database returned by
 * DatabaseHelper.getInstance(), one row per login with columns LOGIN, PASSWORD, MODE, TOKEN and
 * EXPIRE_IN. Writes pass the password through EncryptUtils.encryptString and store the expiry as
 * the text form of DateHelper.getEndValidToken(expire_in). Deletes, updates and lookups all select
 * rows by LOGIN, and addOAccount chooses between insert and update by calling checkAccount first.
 * Reads return each row as a five-string array in that column order.
 */
package com.telvavio.admin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.telvavio.admin.helper.SHA1Helper;
import com.telvavio.admin.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseActionAccount {

    public DatabaseActionAccount() {
    }

    /**
     * Inserts without looking for an existing row with the same login. Callers that want
     * insert-or-update should go through addOAccount.
     */
    public void addAccount(String login, String password, String mode, String token, int expire_in){
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("LOGIN", login);
        values.put("PASSWORD", EncryptUtils.encryptString(password));
        values.put("MODE", mode);
        values.put("TOKEN", token);
        String exp = String.valueOf(DateHelper.getEndValidToken(expire_in));
        values.put("EXPIRE_IN", exp);

        db.insert("ACCOUNT_TABLE",null,values);
        db.close();
    }


    public void deleteAccount(String login){
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        // String.valueOf on a null login gives the text "null", so the filter then matches only a
        // row whose LOGIN is literally that text; the same holds for the other LOGIN filters
        // below.
        db.delete("ACCOUNT_TABLE", "LOGIN = ?", new String[]{String.valueOf(login)});
    }

    public void updateAccount(String login, String password, String mode, String token, int expire_in){
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("LOGIN", login);
        values.put("PASSWORD", EncryptUtils.encryptString(password));

        // An empty mode keeps the stored MODE. TextUtils.equals(null, "") is false, so a null mode
        // is still put and writes NULL into the column.
        if(!TextUtils.equals(mode, ""))
            values.put("MODE", mode);

        values.put("TOKEN", token);
        String exp = String.valueOf(DateHelper.getEndValidToken(expire_in));
        values.put("EXPIRE_IN", exp);

        // When no row has this login, nothing changes and no row is created; addOAccount covers
        // that case.
        db.update("ACCOUNT_TABLE",values, "LOGIN = ?",new String[]{String.valueOf(login)});
    }

    public void updateModeAccount(String login, int mode){
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        // The int mode is stored as text, so 2 becomes "2".
        values.put("MODE", mode + "");
        db.update("ACCOUNT_TABLE",values, "LOGIN = ?",new String[]{String.valueOf(login)});
    }

    /**
     * Returns null when no row matches. If several rows share the login, only the first row the
     * cursor yields is read.
     */
    public String[] checkAccount(String login){
        String[] account = null;
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ACCOUNT_TABLE WHERE LOGIN=?", new String[]{String.valueOf(login)});

        if(cursor.moveToFirst()){
            account = new String[5];
            account[0] = cursor.getString(cursor.getColumnIndex("LOGIN"));
            account[1] = cursor.getString(cursor.getColumnIndex("PASSWORD"));
            account[2] = cursor.getString(cursor.getColumnIndex("MODE"));
            account[3] = cursor.getString(cursor.getColumnIndex("TOKEN"));
            account[4] = cursor.getString(cursor.getColumnIndex("EXPIRE_IN"));
        }
        cursor.close();
        return account;
    }

    /**
     * Insert-or-update keyed on login. An existing row goes to updateAccount, where an empty mode
     * leaves MODE untouched; otherwise addAccount inserts the row with mode as given.
     */
    public void addOAccount(String login, String password, String mode, String token, int expire_in){
        String[] answer = checkAccount(login);
        if(answer != null)
            updateAccount(login, password, mode, token, expire_in);
        else
            addAccount(login, password, mode, token, expire_in);
    }

    /**
     * Returns an empty list, never null, when the table has no rows. Each element has the same
     * layout as the result of checkAccount.
     */
    public List<String[]> getAllAccount(){
        List<String[]> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ACCOUNT_TABLE", null);

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                String[] account = new String[5];
                account[0] = cursor.getString(cursor.getColumnIndex("LOGIN"));
                account[1] = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                account[2] = cursor.getString(cursor.getColumnIndex("MODE"));
                account[3] = cursor.getString(cursor.getColumnIndex("TOKEN"));
                account[4] = cursor.getString(cursor.getColumnIndex("EXPIRE_IN"));
                list.add(account);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
    
    /**
     * Returns SHA1Helper.SHA1 of the input and does not touch the database.
     */
    public String doSha1(String passha1)
    {
    	return SHA1Helper.SHA1(passha1);
    	
    }


}
