/*
 * Keeps two SQLite tables in "upload.db": one row per album (ALBUMS) and one per file to upload
 * (FILES), linked by the album_id text column rather than a foreign key. Callers reach the store
 * through the lazily created getInstance singleton, which uses the application context. Model
 * objects are mapped to rows by hand through ContentValues and read back column by column. Inserts
 * write the new _id back into the model, and updates and deletes find their row by that id, so a
 * model must be inserted or queried before either is used on it.
 */
package com.syderio.director.download.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own store of activity albums and their files still to be uploaded (SQLite).
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String ALBUMS = "school_activity";
    private static final String FILES = "file_upload";
    private static DBManager instance;

    /**
     * synchronized keeps two threads from both seeing null and opening two helpers on the same
     * file.
     */
    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager(Utils.getApp());
        }
        return instance;
    }

    private DBManager(Context context) {
        // Version 1, so onUpgrade is never called until this number is raised.
        super(context, "upload.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id growing, so ordering by _id in the queries gives insertion
        // order.
        db.execSQL("CREATE TABLE " + ALBUMS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id TEXT,"
                + " album_id_online TEXT, title TEXT, remark TEXT, tag_id TEXT, tag_name TEXT, class_id TEXT,"
                + " level INTEGER, type INTEGER, edit INTEGER, create_time TEXT)");
        db.execSQL("CREATE TABLE " + FILES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id TEXT,"
                + " local_path TEXT, type INTEGER, status INTEGER, progress REAL, file_id TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertSchoolActivity(SchoolActivityModel model) {
        ContentValues values = new ContentValues();
        values.put("album_id", model.getAlbumId());
        values.put("album_id_online", model.getAlbumIdOnline());
        values.put("title", model.getTitle());
        values.put("remark", model.getRemark());
        values.put("tag_id", model.getTagId());
        values.put("tag_name", model.getTagName());
        values.put("class_id", model.getClassId());
        values.put("level", model.getLevel());
        values.put("type", model.getType());
        // SQLite has no boolean type, so edit is stored as 1 or 0 and read back with != 0.
        values.put("edit", model.isEdit() ? 1 : 0);
        // Stamped when first stored, in TimeUtils' default "yyyy-MM-dd HH:mm:ss".
        if (model.getCreateTime() == null) {
            model.setCreateTime(TimeUtils.getNowString());
        }
        values.put("create_time", model.getCreateTime());
        // insert returns -1 when the row could not be written, and that value is what the model
        // then carries as its id.
        model.setId(getWritableDatabase().insert(ALBUMS, null, values));
    }

    public List<SchoolActivityModel> querySchoolActivityList() {
        List<SchoolActivityModel> list = new ArrayList<>();
        // With no selection, every album row is returned, ordered by _id. Try-with-resources
        // closes the cursor even if getColumnIndexOrThrow throws on a missing column.
        try (Cursor c = getReadableDatabase().query(ALBUMS, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                SchoolActivityModel model = new SchoolActivityModel();
                model.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                model.setAlbumId(c.getString(c.getColumnIndexOrThrow("album_id")));
                model.setAlbumIdOnline(c.getString(c.getColumnIndexOrThrow("album_id_online")));
                model.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                model.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
                model.setTagId(c.getString(c.getColumnIndexOrThrow("tag_id")));
                model.setTagName(c.getString(c.getColumnIndexOrThrow("tag_name")));
                model.setClassId(c.getString(c.getColumnIndexOrThrow("class_id")));
                model.setLevel(c.getInt(c.getColumnIndexOrThrow("level")));
                model.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                model.setEdit(c.getInt(c.getColumnIndexOrThrow("edit")) != 0);
                model.setCreateTime(c.getString(c.getColumnIndexOrThrow("create_time")));
                list.add(model);
            }
        }
        return list;
    }

    public void deleteAllSchoolActivity() {
        getWritableDatabase().delete(ALBUMS, null, null);
    }

    /**
     * Shared by insert and update, so both write the same seven columns. _id is never written, so
     * an update cannot move a row.
     */
    private ContentValues values(FileUploadModel model) {
        ContentValues values = new ContentValues();
        values.put("album_id", model.getAlbumId());
        values.put("local_path", model.getLocalPath());
        values.put("type", model.getType());
        values.put("status", model.getStatus());
        values.put("progress", model.getProgress());
        values.put("file_id", model.getFileId());
        values.put("url", model.getUrl());
        return values;
    }

    public void insertFileUpload(FileUploadModel model) {
        model.setId(getWritableDatabase().insert(FILES, null, values(model)));
    }

    public void updateFileUpload(FileUploadModel model) {
        // A model with a null id binds the string "null", which matches no row, so nothing
        // changes.
        getWritableDatabase().update(FILES, values(model), "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    public void deleteFileUpload(FileUploadModel model) {
        getWritableDatabase().delete(FILES, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    public void deleteAllFileUploadModel() {
        getWritableDatabase().delete(FILES, null, null);
    }

    private List<FileUploadModel> queryFiles(String selection, String[] args) {
        List<FileUploadModel> list = new ArrayList<>();
        // A null selection and null args select all rows; the same loop serves every file query.
        try (Cursor c = getReadableDatabase().query(FILES, null, selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                FileUploadModel model = new FileUploadModel();
                model.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                model.setAlbumId(c.getString(c.getColumnIndexOrThrow("album_id")));
                model.setLocalPath(c.getString(c.getColumnIndexOrThrow("local_path")));
                model.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                model.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                model.setProgress(c.getFloat(c.getColumnIndexOrThrow("progress")));
                model.setFileId(c.getString(c.getColumnIndexOrThrow("file_id")));
                model.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                list.add(model);
            }
        }
        return list;
    }

    public List<FileUploadModel> queryFileUploadList() {
        return queryFiles(null, null);
    }

    public List<FileUploadModel> queryFileUploadByAlbumId(String albumId) {
        return queryFiles("album_id = ?", new String[]{albumId});
    }

    /**
     * null when there is no such row.
     */
    public FileUploadModel queryFileUploadById(Long id) {
        List<FileUploadModel> list = queryFiles("_id = ?", new String[]{String.valueOf(id)});
        // At most one row can match because _id is the primary key.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The first row for that file, or null.
     */
    public FileUploadModel getFileUploadModelByLocalPath(String localPath) {
        List<FileUploadModel> list = queryFiles("local_path = ?", new String[]{localPath});
        // Several rows may share one path. Ordering by _id makes the earliest inserted row the one
        // returned.
        return list.isEmpty() ? null : list.get(0);
    }
}
