// Small working replacement for PersistentCookieJar: the in-memory cookie store the jar reads and writes.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies; each replaces a held cookie of the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);
}
