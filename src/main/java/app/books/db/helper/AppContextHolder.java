package app.books.db.helper;

import android.content.Context;

import java.io.Closeable;

/**
 * 本地数据库帮助类
 *
 */

public abstract class AppContextHolder implements Closeable {


    //程序的Context对象
    public static Context context;
    
}
