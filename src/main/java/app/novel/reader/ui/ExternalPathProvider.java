/*
 * Resolves the books directory as the app's external files directory for the given type name, also
 * passing the path to the optional BookPathSetter.
 */
package app.novel.reader.ui;

import org.geometerplus.fbreader.Paths;

import app.novel.bridge2.BookPathSetter;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class ExternalPathProvider implements Paths.PathCallBack {
  public final BookPathSetter pathCallback;

  public ExternalPathProvider(NovelCommonUtils owner, BookPathSetter booksHandler) {
    pathCallback = booksHandler;
  }

  @Override
  public String getBooksPath() {
    String result;
    try {
      result = NovelRuntime.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    } catch (Exception e) {
      e.printStackTrace();
      result = "";
    }
    if (pathCallback != null) {
      pathCallback.setBooksPath(result);
    }
    return result;
  }
}
