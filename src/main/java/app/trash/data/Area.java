/*
 * Gson-mapped value holding one area's code and name, read from the JSON keys "code" and "name";
 * City keeps a list of these.
 */
package app.trash.data;

import com.google.gson.annotations.SerializedName;

public class Area {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
