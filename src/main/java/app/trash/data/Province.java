/*
 * Gson-mapped top of the region tree: a province code and name plus its cities, each City holding
 * its own Area list.
 */
package app.trash.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Province {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    /**
     * Filled from the JSON key "cityList"; stays null when that key is absent.
     */
    @SerializedName("cityList")
    public List<City> cities;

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

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
