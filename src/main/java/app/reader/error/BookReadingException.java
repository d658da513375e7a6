/*
 * Builds the exception message from the "bookReadingException" string resource. It fills the
 * resource's argument with the first parameter, then replaces each remaining literal "%s" with a
 * path or key.
 */
package app.reader.error;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import engine.lib.base.core.resources.StringResources;

public final class BookReadingException extends Exception {
   public BookReadingException(final String filePath, final ZLFile osPath) {
      super(StringResources.getString("bookReadingException").arg(filePath).build().replace("%s", osPath.getPath()));
   }

   public BookReadingException(final String message, final String key, final ZLFile bookCoverImg) {
      super(StringResources.getString("bookReadingException").arg(message).build().replace("%s", key));
   }
}
