/*
 * Keeps a local SQLite store of chat data behind static methods: a main message table keyed by
 * sequence, a table of pending outgoing messages looked up by send key, one latest-message row per
 * conversation, and a cache of peer user profiles. init must run first, since every other method
 * goes through the database handle it stores. Incoming messages pass through insertData, which
 * stores them, refreshes the conversation row, decodes the Base64 text and then either attaches a
 * cached profile and notifies the listeners or asks the socket for the profile and parks the
 * message. lastMessage builds the conversation list, and getUserInfo, fed by profile replies,
 * completes it before it reaches lastCallBack.
 */
package com.calnerix.socket.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.calnerix.socket.manager.adapter.MessageData;
import com.calnerix.socket.manager.callBack.LastCallBack;
import com.calnerix.socket.manager.callBack.MessageCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protocol.common.ProtocolCommonDefine;

public class DBManager {

    /**
     * Taken once when the class loads; its userId decides which side of a message is the peer, and
     * its QueryID requests a profile that is not cached.
     */
    private static SocketManager socket = SocketManager.getInstance();

    /**
     * Set by init and used by every query and write; before init, most methods catch and log the
     * null-handle failure, while searchEndMessage and lastMessage let it reach the caller.
     */
    public static SQLiteDatabase _db;

    /**
     * Peer id of the conversation being paged, also written as the receiver of pending rows; bound
     * as a string parameter, default "0".
     */
    public static String targetID = "0";

    /**
     * Rows per page for getPageSize only; getData takes its page size as an argument, so callers
     * must pass this same value for page counts and pages to line up.
     */
    public static int setPage = 10;

    /**
     * Listeners keyed by name; each one is handed every newly stored message once a profile is
     * attached to it.
     */
    private static Map<String, MessageCallBack> updataList = new HashMap<String, MessageCallBack>();

    /**
     * Registering under a name that is already present replaces the earlier listener.
     */
    public static void putListener(String name, MessageCallBack mcb) {
        updataList.put(name, mcb);
    }

    public static void removeListener(String name) {
        updataList.remove(name);
    }

    /**
     * Receives the finished conversation list, or null when the conversation table is empty.
     */
    public static LastCallBack lastCallBack = null;

    /**
     * Messages whose peer has no cached profile, keyed by the peer id that was requested; a later
     * message for the same peer overwrites the earlier entry.
     */
    private static Map<Long, MessageData> tempMessageMap = new HashMap<Long, MessageData>();

    /**
     * Creates the four tables if absent; a failure is only logged, and the handle stays set.
     */
    public static void init(SQLiteDatabase db) {

        _db = db;

        try {
            /********* 存储消息的主表 **************/
            _db.execSQL("CREATE TABLE IF NOT EXISTS guluTalk" + " (sequence INTEGER PRIMARY KEY, recver INTEGER, sender INTEGER , send_key INTEGER , type INTEGER , data VARCHAR(1000) , time INTEGER)");

            /********* 发送时的临时离线消息表 **************/
            _db.execSQL("CREATE TABLE IF NOT EXISTS guluTalkTemp" + " (recver INTEGER, sender INTEGER , send_key INTEGER , type INTEGER , data VARCHAR(1000) , time INTEGER)");

            /********* 存储会话的活动列表 **************/
            _db.execSQL("CREATE TABLE IF NOT EXISTS guluTalkLast" + " (recver INTEGER, sender INTEGER , send_key INTEGER , type INTEGER , data VARCHAR(1000) , time INTEGER)");

            /********* 存储聊天用户信息统计的表 **************/
            _db.execSQL("CREATE TABLE IF NOT EXISTS guluUserInfo" + " (user_id INTEGER, user_name VARCHAR(100) , user_gender INTEGER , user_nick_name VARCHAR(100) " +
                    ", user_email VARCHAR(100) , user_phone VARCHAR(50) , user_avatar VARCHAR(500) , description VARCHAR(1000) , user_type INTEGER , prof_level INTEGER , video_num INTEGER " +
                    ", attention_num INTEGER , is_attention VARCHAR(10) , time INTEGER)");

        } catch (Exception e) {
            Log.i("tag", "数据库CREATE失败:->" + e.getMessage());
        }

    }

    /*****************************************************************************
     * 临时离线消息表
     ****************************************************************************/
    public static void insertTempData(MessageData md) {

        try {
            // The recver column takes the current targetID rather than md.recver, so a pending row
            // is tied to the conversation open when it was written.
            _db.execSQL("insert into guluTalkTemp" + "( recver , sender , send_key , type , data , time) values " +
                    "(?,?,?,?,?,?)", new Object[]{targetID, md.sender, md.send_key, md.type, md.data, md.time});
        } catch (Exception e) {
            Log.i("tag", "插入数据错误:->" + e.getMessage());
        }

    }

    public static void deleteTempData(long key) {

        try {

            // Removes every pending row with this send key; no match is not an error.
            _db.delete("guluTalkTemp", "send_key = ?", new String[]{String.valueOf(key)});

        } catch (Exception e) {
            Log.i("tag", "deleteTempData:->" + e.getMessage());
        }

    }

    /**
     * Reports whether any pending row has this send key; a query error also yields false.
     */
    public static Boolean selectTempData(long msgKey) {

        try {
            Cursor cursor = _db.rawQuery("SELECT * FROM guluTalkTemp WHERE send_key = " + msgKey, null);
            if (cursor.getCount() != 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("tag", "查询零时表数据错误:->" + e.getMessage());
        }

        return false;

    }


    /*****************************************************************************
     * 消息主数据表
     ****************************************************************************/

    public static void insertData(MessageData md) {

        // Peer id used to find this conversation's row in guluTalkLast.
        long findClause = 0;

        try {
            // A message whose sequence is already stored is skipped entirely: no activity update,
            // no decoding and no listener call.
            Cursor cursor = _db.rawQuery("SELECT * FROM guluTalk WHERE sequence = '" + md.sequence + "'", null);
            if (cursor.getCount() == 0) {

                _db.execSQL("insert into guluTalk" + "( sequence , recver , sender , send_key , type , data , time) values " +
                        "(?,?,?,?,?,?,?)", new Object[]{md.sequence, md.recver, md.sender, md.send_key, md.type, md.data, md.time});

                // If the local user sent it the peer is the receiver, otherwise the sender; for
                // example userId 5, sender 5, recver 9 gives 9.
                if (md.sender == socket.userId) {
                    findClause = md.recver;
                } else {
                    findClause = md.sender;
                }

                ContentValues cv = new ContentValues();
                cv.put("data", md.data);
                cv.put("time", md.time);
                cv.put("type", md.type);
                cv.put("send_key", md.send_key);
                cv.put("recver", md.recver);
                cv.put("sender", md.sender);
                String whereClause = "sender = ? or recver = ?";
                String[] whereArgs = {String.valueOf(findClause), String.valueOf(findClause)};

                // Overwrites the conversation row whichever direction it was stored in; zero rows
                // updated means a first message with this peer, so a new row is inserted.
                int upint = _db.update("guluTalkLast", cv, whereClause, whereArgs);
                Log.i("tag", "更新数据结束------------" + upint);
                if (upint == 0) {
                    _db.execSQL("insert into guluTalkLast" + "( recver , sender , send_key , type , data , time) values " +
                            "(?,?,?,?,?,?)", new Object[]{md.recver, md.sender, md.send_key, md.type, md.data, md.time});
                }

                // Decoded only after both writes, so the tables keep the Base64 form while md
                // carries plain text to the listeners.
                md.data = new String(Base64.decode(md.data, Base64.DEFAULT));  //Decode Base64

                try {
                    // Looks up md.target, which this method never sets, so the caller must fill it
                    // before the call.
                    Cursor userInfoCursor = _db.rawQuery("SELECT * FROM guluUserInfo WHERE user_id = " + md.target, null);
                    userInfoCursor.moveToFirst();
                    if (userInfoCursor.getCount() != 0) {
                        // Columns are read by position in the order init creates them, 0 user_id
                        // through 12 is_attention; integer columns are parsed from strings, so a
                        // null there throws into the inner catch before any listener runs.
                        md.user_id = Long.parseLong(userInfoCursor.getString(0));
                        md.user_name = userInfoCursor.getString(1);
                        md.user_gender = Integer.parseInt(userInfoCursor.getString(2));
                        md.user_nick_name = userInfoCursor.getString(3);
                        md.user_email = userInfoCursor.getString(4);
                        md.user_phone = userInfoCursor.getString(5);
                        md.user_avatar = userInfoCursor.getString(6);
                        md.description = userInfoCursor.getString(7);
                        md.user_type = Integer.parseInt(userInfoCursor.getString(8));
                        md.prof_level = Integer.parseInt(userInfoCursor.getString(9));
                        md.video_num = Integer.parseInt(userInfoCursor.getString(10));
                        md.attention_num = Integer.parseInt(userInfoCursor.getString(11));
                        md.is_attention = userInfoCursor.getString(12);

                        for (String key : updataList.keySet()) {
                            updataList.get(key).onUpdatas(md);
                        }

                    } else {
                        // No cached profile: request it and park the message until getUserInfo
                        // receives the reply and notifies the listeners then.
                        socket.QueryID(md.target);
                        tempMessageMap.put(md.target, md);
                    }
                    userInfoCursor.close();
                } catch (Exception e) {
                    Log.i("tag", "查询用户信息表数据错误:->" + e.getMessage());
                }

            }
            cursor.close();
        } catch (Exception e) {
            Log.i("tag", "插入数据错误:->" + e.getMessage());
        }
    }

    /**
     * Counts rows to or from targetID and rounds up by setPage: 23 rows with setPage 10 gives 2.3,
     * so 3 pages; zero rows or an error give 0.
     */
    public static int getPageSize() {

        int pageSize = 0;

        try {

            Cursor cursorPage = _db.rawQuery("select * from guluTalk where sender = ? or recver = ?",
                    new String[]{targetID, targetID});

            cursorPage.moveToFirst();

            if (cursorPage.getCount() != 0) {
                double double_pageSize = (double) cursorPage.getCount() / setPage;
                pageSize = (int) Math.ceil(double_pageSize);
            }
            cursorPage.close();

        } catch (Exception e) {
            Log.i("tag", "查询分页总数失败:->" + e.getMessage());
        }

        return pageSize;

    }

    public static List<MessageData> getData(int currentPage, int pageSize, long time) {

        List<MessageData> listDatas = new ArrayList<MessageData>();

        try {

            // Newest first, only rows at or before time, skipping (currentPage - 1) * pageSize
            // rows; currentPage starts at 1, so page 2 with size 10 returns rows 11 to 20.
            Cursor cursor = _db.rawQuery("select * from guluTalk where (sender = ? or recver = ?) and time <= ? ORDER BY time desc limit ?,?",
                    new String[]{targetID, targetID, String.valueOf(time), String.valueOf((currentPage - 1) * pageSize), String.valueOf(pageSize)});
            cursor.moveToFirst();

            if (cursor.getCount() != 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    MessageData md = new MessageData();

                    // Column 0 is sequence and is not copied, so the fields start at column 1.
                    md.recver = Long.valueOf(cursor.getString(1));
                    md.sender = Long.valueOf(cursor.getString(2));
                    md.send_key = Long.valueOf(cursor.getString(3));
                    md.type = Integer.valueOf(cursor.getString(4));
                    md.data = new String(Base64.decode(cursor.getString(5), Base64.DEFAULT));  //Decode Base64
                    // time is parsed as an int, so a stored value outside int range throws and the
                    // whole call returns null.
                    md.time = Integer.valueOf(cursor.getString(6));
                    // target is the peer, chosen by the same rule insertData uses for the activity
                    // row.
                    md.target = md.sender == socket.userId ? md.recver : md.sender;

                    listDatas.add(md);
                    cursor.moveToNext();
                }
                cursor.close();
                return listDatas;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            Log.i("tag", "读取数据错误或读取分页信息序列超出:->" + e.getMessage());
        }

        // null rather than an empty list, both when the page has no rows and on any error.
        return null;

    }

    /**
     * Returns the largest stored sequence, or 0 when the table is empty; with no catch here, a
     * database error reaches the caller.
     */
    public static int searchEndMessage() {
        Cursor cursor = _db.rawQuery("select sequence from guluTalk ORDER BY sequence desc", null);
        int sequence = 0;

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            sequence = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();
        return sequence;
    }


    /*****************************************************************************
     * 活动列表的数据表
     ****************************************************************************/

    public static void deleteLastMessage(String targetUID) {

        try {

            // Removes the conversation row with this peer, whichever direction it was stored in.
            _db.delete("guluTalkLast", "recver = ? or sender = ?", new String[]{targetUID, targetUID});

        } catch (Exception e) {
            Log.i("tag", e.getMessage());
        }

    }

    /**
     * Conversation list shared by lastMessage, queryUserInfo and getUserInfo; each lastMessage
     * call clears and rebuilds it.
     */
    private static List<MessageData> mdList = new ArrayList<MessageData>();

    public static void lastMessage() {

        mdList.clear();
        // Reset together with the list so the completion count starts over for this rebuild.
        queryIndex = 0;

        Cursor cursor = _db.rawQuery("select * from guluTalkLast", null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                MessageData md = new MessageData();

                // guluTalkLast has no sequence column, so fields start at column 0 here, one
                // position earlier than in getData.
                md.recver = Long.valueOf(cursor.getString(0));
                md.sender = Long.valueOf(cursor.getString(1));
                md.send_key = Long.valueOf(cursor.getString(2));
                md.type = Integer.valueOf(cursor.getString(3));
                md.data = new String(Base64.decode(cursor.getString(4), Base64.DEFAULT));  //Decode Base64
                md.time = Integer.valueOf(cursor.getString(5));
                md.target = md.sender == socket.userId ? md.recver : md.sender;

                mdList.add(md);
                cursor.moveToNext();
            }
            // Profiles are filled only after the whole list is built, since the completion test
            // compares against its final size.
            queryUserInfo();

        } else {
            // With no conversations the callback gets null instead of an empty list.
            if (lastCallBack != null) lastCallBack.getLastList(null);
        }
        cursor.close();
    }


    /*****************************************************************************
     * 查询列表每人的数据
     ****************************************************************************/

    private static Boolean searchUserInfo(long target) {

        try {

            Cursor cursor = _db.rawQuery("SELECT * FROM guluUserInfo WHERE user_id = " + target, null);

            if (cursor.getCount() != 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("tag", "查询用户信息数据错误:->" + e.getMessage());
        }
        return false;
    }

    /**
     * Number of mdList entries whose profile has been filled; once it reaches the list size,
     * lastCallBack fires and it returns to 0.
     */
    private static int queryIndex = 0;

    /**
     * Copies a cached profile into each entry at once and counts it; a missing one is requested
     * over the socket and counted later by getUserInfo. The completion test sits in the cached
     * branch, so with 3 entries all cached the callback fires after the third, while a missing
     * last entry makes it wait for that reply.
     */
    private static void queryUserInfo() {

        int len = mdList.size();
        Log.i("tag", "查询用户信息" + queryIndex);
        for (int i = 0; i < len; i++) {

            MessageData md = mdList.get(i);
            // Existence check only; the row is queried again below to read it.
            if (!searchUserInfo(md.target)) {
                socket.QueryID(md.target);
            } else {

                try {

                    Cursor cursor = _db.rawQuery("SELECT * FROM guluUserInfo WHERE user_id = " + md.target, null);
                    cursor.moveToFirst();

                    if (cursor.getCount() != 0) {

                        md.user_id = Long.parseLong(cursor.getString(0));
                        md.user_name = cursor.getString(1);
                        md.user_gender = Integer.parseInt(cursor.getString(2));
                        md.user_nick_name = cursor.getString(3);
                        md.user_email = cursor.getString(4);
                        md.user_phone = cursor.getString(5);
                        md.user_avatar = cursor.getString(6);
                        md.description = cursor.getString(7);
                        md.user_type = Integer.parseInt(cursor.getString(8));
                        md.prof_level = Integer.parseInt(cursor.getString(9));
                        md.video_num = Integer.parseInt(cursor.getString(10));
                        md.attention_num = Integer.parseInt(cursor.getString(11));
                        md.is_attention = cursor.getString(12);
                        queryIndex++;

                    }
                    cursor.close();

                } catch (Exception e) {
                    Log.i("tag", "查询用户信息表数据错误:->" + e.getMessage());
                }


                if (queryIndex >= len) {
                    if (lastCallBack != null) lastCallBack.getLastList(mdList);
                    queryIndex = 0;
                }

            }
        }
    }

    /**
     * Handles a profile reply. A message parked by insertData takes priority: it gets only name,
     * type and avatar, listeners are told, and the entry leaves the map, with mdList, queryIndex
     * and the profile table untouched. Otherwise every mdList entry for this user gets the full
     * profile, is saved to guluUserInfo and counted.
     */
    public static synchronized void getUserInfo(ProtocolCommonDefine.UserInfo ui) {


        MessageData tMD = tempMessageMap.get(ui.getUserId());

        if (tMD != null) {
            tMD.user_name = ui.getUserName();
            tMD.user_type = ui.getUserType();
            tMD.user_avatar = ui.getUserAvatar();

            for (String key : updataList.keySet()) {
                updataList.get(key).onUpdatas(tMD);
            }
            tempMessageMap.remove(ui.getUserId());
        } else {

            int len = mdList.size();
            for (int i = 0; i < len; i++) {
                MessageData md = mdList.get(i);

                // Each matching entry is filled, saved and counted on its own.
                if (md.target == ui.getUserId()) {
                    md.user_id = ui.getUserId();
                    md.user_name = ui.getUserName();
                    md.user_gender = ui.getUserGender();
                    md.user_nick_name = ui.getUserNickName();
                    md.user_email = ui.getUserEmail();
                    md.user_phone = ui.getUserPhone();
                    md.user_avatar = ui.getUserAvatar();
                    md.description = ui.getDescription();
                    md.user_type = ui.getUserType();
                    md.prof_level = ui.getProfLevel();
                    md.video_num = ui.getVideoNum();
                    md.attention_num = ui.getAttentionNum();
                    md.is_attention = String.valueOf(ui.getIsAttention());

                    insertUserInfo(md);
                    queryIndex++;
                }
            }

            Log.i("tag", "--1开始回调" + queryIndex + " | " + len);

            // For example 3 entries, 2 filled from the cache, then this reply for the third raises
            // the count to 3 and the list is delivered; with an empty mdList the test 0 >= 0
            // passes and the callback gets the empty list.
            if (queryIndex >= len) {
                if (lastCallBack != null) lastCallBack.getLastList(mdList);
                queryIndex = 0;
            }
        }

    }

    /**
     * Stores the profile with time set to the current Unix time in seconds; a failure is only
     * logged.
     */
    private static void insertUserInfo(MessageData md) {

        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", md.user_id);
            cv.put("user_name", md.user_name);
            cv.put("user_gender", md.user_gender);
            cv.put("user_nick_name", md.user_nick_name);
            cv.put("user_email", md.user_email);
            cv.put("user_phone", md.user_phone);
            cv.put("user_avatar", md.user_avatar);
            cv.put("description", md.description);
            cv.put("user_type", md.user_type);
            cv.put("prof_level", md.prof_level);
            cv.put("video_num", md.video_num);
            cv.put("attention_num", md.attention_num);
            cv.put("is_attention", md.is_attention);
            cv.put("time", System.currentTimeMillis() / 1000);
            _db.insert("guluUserInfo", null, cv);

        } catch (Exception e) {
            Log.i("tag", e.toString());
        }
    }

}
