/*
 * Gson-mapped city record with a code, a name and its areas. With Province and Area it forms a
 * province, city and area tree parsed from JSON, reachable through public fields or accessors.
 */
package app.trash.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    /**
     * Filled from the JSON key "areaList"; stays null when that key is absent.
     */
    @SerializedName("areaList")
    public List<Area> areas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }
}
