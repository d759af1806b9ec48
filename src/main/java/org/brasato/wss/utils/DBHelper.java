package org.brasato.wss.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.enity.RecentKfInfo;

/**
 * 聊天数据库：最近客服（im_kf）、客服消息（im_pay_msg）、普通客服消息（im_common_msg）
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "im_chat.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_KF = "im_kf";
    private static final String TABLE_PAY = "im_pay_msg";
    private static final String TABLE_COMMON = "im_common_msg";
    private static final String MSG_COLUMNS = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, kf_id TEXT,"
            + " usr_id TEXT, type INTEGER, msg_type INTEGER, content TEXT, pay_data TEXT, image_url TEXT,"
            + " degree INTEGER, header TEXT, send_state INTEGER, date INTEGER, voice_time INTEGER,"
            + " unread_count INTEGER, click_type INTEGER)";

    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_KF + " (usr_id TEXT NOT NULL, kf_id TEXT NOT NULL, k_head_img TEXT,"
                + " kf_name TEXT, u_head_img TEXT, u_name TEXT, date INTEGER, PRIMARY KEY (usr_id, kf_id))");
        db.execSQL("CREATE TABLE " + TABLE_PAY + MSG_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_COMMON + MSG_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    ////////////////////////////////// 最近客服 //////////////////////////////////

    /**
     * 新增或更新最近客服；空的头像或名称不覆盖已保存的值
     */
    public void insertKF(String usrId, String kfId, String kHeadImg, String kfName, String uHeadImg,
                         String uName, long date) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{nz(usrId), nz(kfId)};
        ContentValues values = new ContentValues();
        values.put("date", date);
        putIfNotEmpty(values, "k_head_img", kHeadImg);
        putIfNotEmpty(values, "kf_name", kfName);
        putIfNotEmpty(values, "u_head_img", uHeadImg);
        putIfNotEmpty(values, "u_name", uName);
        if (db.update(TABLE_KF, values, "usr_id = ? AND kf_id = ?", args) == 0) {
            values.put("usr_id", args[0]);
            values.put("kf_id", args[1]);
            db.insert(TABLE_KF, null, values);
        }
    }

    /**
     * 用户的最近客服，最新的在前；text 为最后一条消息，unreadCount 为未读总数
     */
    public List<RecentKfInfo> queryKFInfo(String usrId) {
        List<RecentKfInfo> list = new ArrayList<>();
        String last = " FROM " + TABLE_PAY + " m WHERE m.kf_id = k.kf_id AND m.usr_id = k.usr_id";
        Cursor c = getReadableDatabase().rawQuery("SELECT k.kf_id, k.usr_id, k.k_head_img, k.kf_name,"
                + " k.u_head_img, k.u_name, k.date,"
                + " (SELECT m.content" + last + " ORDER BY m._id DESC LIMIT 1),"
                + " (SELECT m.msg_type" + last + " ORDER BY m._id DESC LIMIT 1),"
                + " (SELECT SUM(m.unread_count)" + last + ")"
                + " FROM " + TABLE_KF + " k WHERE k.usr_id = ? ORDER BY k.date DESC", new String[]{nz(usrId)});
        try {
            while (c.moveToNext()) {
                RecentKfInfo info = new RecentKfInfo();
                info.setKfId(c.getString(0));
                info.setUsrId(c.getString(1));
                info.setKHeadImg(c.getString(2));
                info.setKfName(c.getString(3));
                info.setUHeadImg(c.getString(4));
                info.setUName(c.getString(5));
                info.setDate(c.getLong(6));
                if (!c.isNull(8)) {
                    info.setText(c.getInt(8) == MessageInfo.CHAT_MSG_CONTENT ? c.getString(7) : "[图片]");
                }
                info.setUnreadCount(c.getInt(9));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteKF(String kfId, String usrId) {
        getWritableDatabase().delete(TABLE_KF, "kf_id = ? AND usr_id = ?", new String[]{nz(kfId), nz(usrId)});
    }

    ////////////////////////////////// 消息 //////////////////////////////////

    public void insertPayKfInfo(MessageInfo info) {
        insertMsg(TABLE_PAY, info);
    }

    public void insertCommonKfInfo(MessageInfo info) {
        insertMsg(TABLE_COMMON, info);
    }

    /** 同一条消息（msg_id 相同）只保存一次，后到的替换先到的 */
    private void insertMsg(String table, MessageInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        if (info.getMsgId() != null && !info.getMsgId().isEmpty()) {
            db.delete(table, "msg_id = ? AND usr_id = ?", new String[]{info.getMsgId(), nz(info.getUsrId())});
        }
        db.insertOrThrow(table, null, toValues(info));
    }

    /** 消息按到达先后（_id）排列 */
    public List<MessageInfo> queryPayAllInfo(String kfId, String usrId) {
        if (kfId == null) {
            return queryMsg(TABLE_PAY, "kf_id IS NULL AND usr_id = ?", new String[]{nz(usrId)});
        }
        return queryMsg(TABLE_PAY, "kf_id = ? AND usr_id = ?", new String[]{kfId, nz(usrId)});
    }

    public List<MessageInfo> queryCommonAllInfo(String kfType) {
        return queryMsg(TABLE_COMMON, "kf_id = ?", new String[]{nz(kfType)});
    }

    public void updatePayInfo(String kfId, String usrId, MessageInfo info) {
        getWritableDatabase().update(TABLE_PAY, toValues(info), "msg_id = ? AND usr_id = ?",
                new String[]{nz(info.getMsgId()), nz(usrId)});
    }

    public void updatePayInfoAll(String kfId, String usrId, MessageInfo info) {
        updatePayInfo(kfId, usrId, info);
    }

    public void updateCommonInfo(String kfType, MessageInfo info) {
        getWritableDatabase().update(TABLE_COMMON, toValues(info), "msg_id = ? AND kf_id = ?",
                new String[]{nz(info.getMsgId()), nz(kfType)});
    }

    public void updateCommonInfoAll(String kfType, MessageInfo info) {
        updateCommonInfo(kfType, info);
    }

    public void deletePayInfo(String kfId, String usrId) {
        if (kfId == null) {
            getWritableDatabase().delete(TABLE_PAY, "kf_id IS NULL AND usr_id = ?", new String[]{nz(usrId)});
            return;
        }
        getWritableDatabase().delete(TABLE_PAY, "kf_id = ? AND usr_id = ?", new String[]{nz(kfId), nz(usrId)});
    }

    public void deleteCommonInfo(String kfType) {
        getWritableDatabase().delete(TABLE_COMMON, "kf_id = ?", new String[]{nz(kfType)});
    }

    /** 用户在所有客服下的未读消息数 */
    public int queryPayAllInfoUnread(String usrId) {
        return queryUnread(TABLE_PAY, usrId);
    }

    public int queryCommonAllInfoUnread(String usrId) {
        return queryUnread(TABLE_COMMON, usrId);
    }

    /** 自动清理：删除 days 天之前的消息和最近客服 */
    public void deleteAutoData(int days) {
        String[] cutoff = new String[]{String.valueOf(System.currentTimeMillis() - days * 24L * 3600 * 1000)};
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PAY, "date < ?", cutoff);
        db.delete(TABLE_COMMON, "date < ?", cutoff);
        db.delete(TABLE_KF, "date < ?", cutoff);
    }

    public void clearTable(Context context) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_KF, null, null);
        db.delete(TABLE_PAY, null, null);
        db.delete(TABLE_COMMON, null, null);
    }

    private int queryUnread(String table, String usrId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT SUM(unread_count) FROM " + table + " WHERE usr_id = ?",
                new String[]{nz(usrId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private List<MessageInfo> queryMsg(String table, String where, String[] args) {
        List<MessageInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(table, null, where, args, null, null, "_id");
        try {
            while (c.moveToNext()) {
                MessageInfo info = new MessageInfo();
                info.setMsgId(nz(c.getString(c.getColumnIndexOrThrow("msg_id"))));
                info.setKfId(c.getString(c.getColumnIndexOrThrow("kf_id")));
                info.setUsrId(c.getString(c.getColumnIndexOrThrow("usr_id")));
                info.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                info.setMsgType(c.getInt(c.getColumnIndexOrThrow("msg_type")));
                info.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                info.setPayData(c.getString(c.getColumnIndexOrThrow("pay_data")));
                info.setImageUrl(c.getString(c.getColumnIndexOrThrow("image_url")),
                        c.getInt(c.getColumnIndexOrThrow("degree")));
                info.setHeader(c.getString(c.getColumnIndexOrThrow("header")));
                info.setSendState(c.getInt(c.getColumnIndexOrThrow("send_state")));
                info.setDate(c.getLong(c.getColumnIndexOrThrow("date")));
                info.setVoiceTime(c.getLong(c.getColumnIndexOrThrow("voice_time")));
                info.setUnreadCount(c.getInt(c.getColumnIndexOrThrow("unread_count")));
                info.setClickType(c.getInt(c.getColumnIndexOrThrow("click_type")));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues toValues(MessageInfo info) {
        ContentValues values = new ContentValues();
        values.put("msg_id", nz(info.getMsgId()));
        values.put("kf_id", info.getKfId());
        values.put("usr_id", info.getUsrId());
        values.put("type", info.getType());
        values.put("msg_type", info.getMsgType());
        values.put("content", info.getContent());
        values.put("pay_data", info.getPayData());
        values.put("image_url", info.getImageUrl());
        values.put("degree", info.getDegree());
        values.put("header", info.getHeader());
        values.put("send_state", info.getSendState());
        values.put("date", info.getDate());
        values.put("voice_time", info.getVoiceTime());
        values.put("unread_count", info.getUnreadCount());
        values.put("click_type", info.getClickType());
        return values;
    }

    private static void putIfNotEmpty(ContentValues values, String key, String value) {
        if (value != null && !value.isEmpty()) {
            values.put(key, value);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
