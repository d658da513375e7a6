/*
 * Cookie store backed by a set of IdentifiableCookie wrappers, whose iterator unwraps them back
 * into okhttp Cookie objects.
 */
package app.bridge;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.common.bridge.CookieStore;
import okhttp3.Cookie;

public class PersistentCookieJar implements CookieStore {

  public Set<IdentifiableCookie> cookies = new HashSet<>();

  public void addAll(Collection<Cookie> cookies) {
    if (cookies != null) {
      for (Cookie cookie : cookies) {
        IdentifiableCookie add = new IdentifiableCookie(cookie);
        // Removing first makes the new cookie replace an equal one already stored, since
        // HashSet.add alone would keep the old element. A null collection is ignored.
        this.cookies.remove(add);
        this.cookies.add(add);
      }
    }
  }

  public class CookieIterator implements Iterator<Cookie> {
    public Iterator<IdentifiableCookie> cookieIterator = cookies.iterator();

    @Override
    public boolean hasNext() {
      return cookieIterator.hasNext();
    }

    @Override
    public Cookie next() {
      return cookieIterator.next().getCookie();
    }

    @Override
    public void remove() {
      // Removes from the backing set, so callers can drop cookies while iterating.
      cookieIterator.remove();
    }
  }

  @Override
  public Iterator<Cookie> iterator() {
    return new CookieIterator();
  }

}
