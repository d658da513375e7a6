/*
 * Gson type token that carries the ArrayList<Long> type for deserializing.
 */
package app.novel.reader.ui;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class ReadTimeListHolder2 extends TypeToken<ArrayList<Long>> {
}
