/*
 * Builds a parameterised SQL WHERE clause with its bound arguments, one column and operator per
 * constructor call, and joins conditions with and(). getArgs gives the arguments in placeholder
 * order for query or update calls.
 */
package app.novel.shelf.db;

import android.content.ContentValues;

import app.novel.query.QueryOperator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class SqlCondition {
    public StringBuilder clause;
    public Vector<String> args = null;
    /**
     * Column values read by UpdateOperation; stays null unless the caller sets it.
     */
    public ContentValues values = null;

    /**
     * Appends the other clause in parentheses and its arguments after these, so argument order
     * matches the placeholders. For example, uid = ? with args ["a"], joined with gid IN (?, ?)
     * with args ["1","2"], gives uid = ? AND  (gid IN (?, ?)) with args ["a","1","2"].
     */
    public SqlCondition and(SqlCondition sqlCondition) {
        this.clause.append(" AND ");
        this.clause.append(" (").append(sqlCondition.clause.toString()).append(") ");
        Vector<String> vector = sqlCondition.args;
        if (this.args == null) {
            this.args = new Vector<>();
        }
        Iterator<String> it = vector.iterator();
        while (it.hasNext()) {
            this.args.add(it.next());
        }
        return this;
    }

    /**
     * Copies the arguments into a new array, in the order their ? placeholders appear.
     */
    public String[] getArgs() {
        String[] strArr = new String[this.args.size()];
        this.args.copyInto(strArr);
        return strArr;
    }

    /**
     * Arguments are appended as given whatever the operator, so callers must pass exactly as many
     * as there are placeholders: two for BETWEEN, none for IS NULL.
     */
    public SqlCondition(String column, QueryOperator queryOperator, String... strArr) {
        this.clause = new StringBuilder();
        this.clause.append(column);
        StringBuilder sb = this.clause;
        String str2 = "";
        switch (queryOperator) {
            case EQUAL:
                str2 = " = ?";
                break;
            case NOTEQUAL:
                str2 = " != ?";
                break;
            case GREAT:
                str2 = " > ?";
                break;
            case GREATEQUAL:
                str2 = " >= ?";
                break;
            case LESS:
                str2 = " < ?";
                break;
            case LESSEQUAL:
                str2 = " <= ?";
                break;
            case BETWEEN:
                str2 = " BETWEEN ? AND ?";
                break;
            case NOT_BETWEEN:
                str2 = " NOT BETWEEN ? AND ?";
                break;
            case IN:
                str2 = " IN (" + placeholders(strArr.length) + ")";
                break;
            case NOT_IN:
                str2 = " NOT IN (" + placeholders(strArr.length) + ")";
                break;
            case LIKE:
                str2 = " LIKE ?";
                break;
            case NOT_LIKE:
                str2 = " NOT LIKE ?";
                break;
            case IS_NULL:
                str2 = " IS NULL";
                break;
            case IS_NOT_NULL:
                str2 = " IS NOT NULL";
                break;
        }
        sb.append(str2);
        if (this.args == null) {
            this.args = new Vector<>();
        }
        this.args.addAll(Arrays.asList(strArr));
    }

    /**
     * Joins n question marks with commas, so 3 gives ?, ?, ?.
     */
    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.toString();
    }
}
