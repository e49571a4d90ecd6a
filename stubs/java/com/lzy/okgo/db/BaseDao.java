// Stand-in for OkGo's record table (com.lzy.okgo.db.BaseDao): Progress records keyed by tag, kept
// as JSON in the app's preferences (extras serialized), listed oldest first.
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseDao {
    private final String table;

    protected BaseDao(String table) {
        this.table = table;
    }

    private SharedPreferences prefs() {
        // Each table here is a preferences file of JSON text, whereas OkGo's BaseDao is generic
        // over its row type and keeps rows in its SQLite database.
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_" + table, Context.MODE_PRIVATE);
    }

    public Progress get(String tag) {
        String json = tag == null ? null : prefs().getString(tag, null);
        return json == null ? null : fromJson(json);
    }

    public List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            Progress p = fromJson(String.valueOf(json));
            if (p != null) {
                list.add(p);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.date, b.date));
        return list;
    }

    public void replace(Progress p) {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", p.tag);
            json.put("url", p.url);
            json.put("folder", p.folder);
            json.put("filePath", p.filePath);
            json.put("fileName", p.fileName);
            json.put("fraction", (double) p.fraction);
            json.put("totalSize", p.totalSize);
            json.put("currentSize", p.currentSize);
            json.put("status", p.status);
            json.put("priority", p.priority);
            json.put("date", p.date);
            json.put("extra1", toText(p.extra1));
            json.put("extra2", toText(p.extra2));
            json.put("extra3", toText(p.extra3));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString(p.tag, json.toString()).apply();
    }

    public void delete(String tag) {
        prefs().edit().remove(tag).apply();
    }

    public void deleteAll() {
        prefs().edit().clear().apply();
    }

    private static Progress fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Progress p = new Progress();
            p.tag = json.optString("tag", null);
            p.url = json.optString("url", null);
            p.folder = json.optString("folder", null);
            p.filePath = json.optString("filePath", null);
            p.fileName = json.optString("fileName", null);
            p.fraction = (float) json.optDouble("fraction", 0);
            p.totalSize = json.optLong("totalSize", -1);
            p.currentSize = json.optLong("currentSize", 0);
            p.status = json.optInt("status", Progress.NONE);
            p.priority = json.optInt("priority", 0);
            p.date = json.optLong("date", 0);
            p.extra1 = fromText(json.optString("extra1", null));
            p.extra2 = fromText(json.optString("extra2", null));
            p.extra3 = fromText(json.optString("extra3", null));
            return p;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String toText(Serializable value) {
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            return null;
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Serializable fromText(String text) {
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
