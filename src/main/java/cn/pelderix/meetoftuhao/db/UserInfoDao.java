/*
 * Keeps user profiles (user id, name, portrait) in a local SQLite table through static methods on
 * DatabaseManager. saveUser checks exists and then either updates or inserts; updateUser rewrites
 * the row that matches the user id; getUser builds a UserInfo from the stored row. Every query
 * closes its cursor on each return path. Portraits are stored through Uri.decode and read back
 * with Uri.parse.
 */
package cn.pelderix.meetoftuhao.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.database.DatabaseManager;
import frame.util.Logger;

import io.rong.imlib.model.UserInfo;

/**
 * 用户信息表
 *
 */
public class UserInfoDao extends DatabaseManager {

    public static final String TABLE_NAME = StringDecoder.decode(""); // 表名
    public static final String COLUMN_USER_ID = StringDecoder.decode(""); // 用户
    // id
    public static final String COLUMN_NAME = StringDecoder
            .decode(""); // 用户名
    public static final String COLUMN_PORTRAIT = StringDecoder.decode(""); // 用户头像
    public static final String COLUMN_ID = StringDecoder.decode("");

    /**
     * 保存用户信息 (本地)
     * 根据用户id来保存,如果没有找到此用户,他就创建新用户,如果找到了此用户,他就更新此用户的信息
     */
    public static long saveUser(UserInfo userInfo) {

        // The result means different things by branch: the count of updated rows when the user
        // exists, or the new row id (-1 on insert error) when it does not.
        long result = -1;

        // 判断用户是否存在

        if (exists(userInfo)) {

            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // updateUser calls exists again, so this path queries the table twice before it
            // writes.
            result = updateUser(userInfo);

        } else {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

            // 保存用户信息
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, userInfo.getUserId());
            values.put(COLUMN_NAME, userInfo.getName());
            // getPortraitUri must not be null, since toString is called on it. Uri.decode stores
            // the text with percent escapes resolved, so %20 becomes a space.
            values.put(COLUMN_PORTRAIT, Uri.decode(userInfo.getPortraitUri()
                    .toString()));

            result = getDatabase().insert(TABLE_NAME, null, values);// 返回值为新插入行的row
        }

        return result;

    }

    /**
     * 更新用户信息表中某用户的信息
     */
    public static long updateUser(UserInfo userInfo) {
        // 判断用户是否存在
        long result = -1;

        // When the user is absent nothing is written and -1 is returned. An update that matches no
        // row returns 0.
        if (exists(userInfo)) {
            // 构建修改数据
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, userInfo.getUserId());
            values.put(COLUMN_NAME, userInfo.getName());
            values.put(COLUMN_PORTRAIT, Uri.decode(userInfo.getPortraitUri()
                    .toString()));

            // 利用userId更新
            result = getDatabase().update(
                    TABLE_NAME,
                    values,
                    COLUMN_USER_ID + " = ?",
                    new String[]{userInfo.getUserId()});
        }
        return result;
    }

    /**
     * 根据用户id获取用户信息
     */
    public static UserInfo getUser(String userId) {

        UserInfo result = null;

        // 根据用户id查询,返回值是该用户的几个字段
        Cursor cursor = getDatabase().query(
                TABLE_NAME,
                new String[]{COLUMN_USER_ID, COLUMN_NAME, COLUMN_PORTRAIT},
                StringDecoder.decode(""),
                new String[]{userId}, null, null, null);

        // A query with no rows yields null.
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            closeCursor(cursor);
            return result;
        }

        cursor.moveToFirst();

        String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
        String portrait = cursor.getString(cursor
                .getColumnIndex(COLUMN_PORTRAIT));
        // Uses the userId argument rather than the stored column. Uri.parse turns the stored
        // decoded string back into a Uri.
        result = new UserInfo(userId, name, Uri.parse(portrait));
        closeCursor(cursor);

        return result;
    }

    /**
     * 判断用户是否存在
     */
    public static boolean exists(UserInfo userInfo) {
        boolean exists = false;

        // 根据用户id查询
        Cursor cursor = getDatabase().query(
                TABLE_NAME,
                new String[]{StringDecoder.decode("")},
                StringDecoder.decode(""),
                new String[]{userInfo.getUserId()}, null, null, null);

        if(cursor.getCount() == 0 || !cursor.moveToFirst()){
            closeCursor(cursor);
            return exists;
        }

        // The user counts as present only when the first column of the first row reads as a
        // positive integer; a value of 0 counts as absent.
        if (cursor.moveToPosition(0) && cursor.getInt(0) > 0) { // getInt(0) =
            // 第0列
            exists = true;
            closeCursor(cursor);
            return exists;
        }

        closeCursor(cursor);
        return exists;
    }
}
