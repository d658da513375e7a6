/*
 * Typed envelope whose fields are mapped from the JSON keys errmsg, errno and data.
 */
package app.novel.net.callback;

import app.novel.base.json.mapping.annotation.JsonField;

public class ApiResponse<T> {
    @JsonField("errmsg")
    public String errorMessage;
    @JsonField("errno")
    public int errorCode;
    @JsonField("data")
    public T data;
}
