package app.novel.reader.ui;

import java.util.ArrayList;

import app.novel.base.reflect.TypeTokenBase;

/**
 * Subclassing keeps ArrayList<Long> as the generic supertype, which stays readable at runtime
 * despite erasure.
 */
public final class ReadTimeListHolder extends TypeTokenBase<ArrayList<Long>> {
}
