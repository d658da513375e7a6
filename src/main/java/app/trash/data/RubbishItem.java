/*
 * Defines the rubbish_table row that Room stores and Gson reads, using the same short keys an, pn,
 * gt, fp and rp as both JSON names and column names.
 */
package app.trash.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "rubbish_table")
public class RubbishItem {
    /**
     * Category strings kept in the gt column and matched by the DAO's type queries.
     */
    public static final String TYPE_CACHE_PIC = "TYPE_CACHE_PIC";

    public static final String TYPE_CACHE = "TYPE_CACHE";

    public static final String TYPE_RESIDUE = "TYPE_RESIDUE";

    public static final String TYPE_AD = "TYPE_AD";

    public static final String TYPE_VIDEO = "TYPE_VIDEO";

    public static final String TYPE_RUBBISH_PIC = "TYPE_RUBBISH_PIC";

    /**
     * Left at 0 for a new item so the insert's nullif turns it into a freshly generated id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long rubbishId;

    @SerializedName("an")
    @ColumnInfo(name = "an")
    public String appName;

    @SerializedName("pn")
    @ColumnInfo(name = "pn")
    public String packageName;

    @SerializedName("gt")
    @ColumnInfo(name = "gt")
    public String garbageType;

    @SerializedName("fp")
    @ColumnInfo(name = "fp")
    public String folderPath;

    @SerializedName("rp")
    @ColumnInfo(name = "rp")
    public String rubbishPath;

}
