// Small working replacement for PersistentCookieJar: an okhttp3.CookieJar whose cookies live in a
// CookieCache in memory and, when persistent (they carry an expiry), in a CookiePersistor too.
// Persisted cookies are loaded at construction; expired cookies are dropped.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        List<Cookie> live = new ArrayList<>(), expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie c : persistor.loadAll()) {
            (c.expiresAt() < now ? expired : live).add(c);
        }
        persistor.removeAll(expired);
        cache.addAll(live);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> keep = new ArrayList<>(), drop = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            // A session cookie or an expired one replaces (and so removes) any stored cookie of its key.
            (c.persistent() && c.expiresAt() >= now ? keep : drop).add(c);
        }
        persistor.removeAll(drop);
        persistor.saveAll(keep);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>(), expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.expiresAt() < now) {
                it.remove();
                expired.add(c);
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        persistor.removeAll(expired);
        return result;
    }
}
