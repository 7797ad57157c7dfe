// Small working replacement for PersistentCookieJar: a CookiePersistor keeping each cookie as a JSON
// string in the SharedPreferences file "cookie_jar", keyed by name, domain and path.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        // The library uses a preferences file named "CookiePersistence". It stores serialized
        // cookie objects under a key built from scheme, domain, path and name, so this stub and
        // the library do not share stored entries.
        prefs = context.getSharedPreferences("cookie_jar", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> list = new ArrayList<>();
        for (Object v : prefs.getAll().values()) {
            try {
                JSONObject o = new JSONObject(String.valueOf(v));
                Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                        .expiresAt(o.getLong("expiresAt")).path(o.getString("path"));
                if (o.getBoolean("hostOnly")) b.hostOnlyDomain(o.getString("domain"));
                else b.domain(o.getString("domain"));
                if (o.getBoolean("secure")) b.secure();
                if (o.getBoolean("httpOnly")) b.httpOnly();
                list.add(b.build());
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor e = prefs.edit();
        for (Cookie c : cookies) {
            try {
                e.putString(SetCookieCache.key(c), new JSONObject().put("name", c.name()).put("value", c.value())
                        .put("expiresAt", c.expiresAt()).put("domain", c.domain()).put("path", c.path())
                        .put("hostOnly", c.hostOnly()).put("secure", c.secure()).put("httpOnly", c.httpOnly())
                        .toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        e.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor e = prefs.edit();
        for (Cookie c : cookies) e.remove(SetCookieCache.key(c));
        e.apply();
    }
}
