/*
 * Holds one bookshelf group row from the novelshelfgroup table and converts it among three forms:
 * ShelfGroupModel, a Cursor row and ContentValues. Reading copies only the columns present in the
 * cursor. Writing puts each field only when it passes its own emptiness or sign check.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.main.novel.data.db.model.ShelfGroupModel;
import app.reader.model.Tagged;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的书架：收藏分组实体类
 */
public class ShelfGroup implements Tagged {

    public String groupId;
    public String uid;
    public String gidList;
    public String groupName;
    public String groupDesc;
    public long createTime;
    public long editTime;

    /**
     * Copies every field one to one into a new model, with no checks.
     */
    public ShelfGroupModel toModel() {

        ShelfGroupModel model = new ShelfGroupModel();

        model.groupId = this.groupId;
        model.uid = this.uid;
        model.gidList = this.gidList;
        model.groupName = this.groupName;
        model.groupDesc = this.groupDesc;
        model.createTime = this.createTime;
        model.editTime = this.editTime;

        return model;
    }

    /**
     * Null in gives null out; otherwise it mirrors toModel field for field.
     */
    public static ShelfGroup fromModel(ShelfGroupModel model) {
        if (model == null) {
            return null;
        }

        ShelfGroup shelfGroup = new ShelfGroup();

        shelfGroup.groupId = model.groupId;
        shelfGroup.uid = model.uid;
        shelfGroup.gidList = model.gidList;
        shelfGroup.groupName = model.groupName;
        shelfGroup.groupDesc = model.groupDesc;
        shelfGroup.createTime = model.createTime;
        shelfGroup.editTime = model.editTime;

        return shelfGroup;
    }

    public String getTableName() {
        return "novelshelfgroup";
    }

    /**
     * Columns are looked up by name, so a projection without a column leaves that field as it was;
     * a null cursor changes nothing.
     */
    public void fillFromCursor(Cursor result) {
        if (result != null) {
            // indexOf returns -1 for a missing name, which the index >= 0 checks below rely on.
            List<String> column = new ArrayList<String>(Arrays.asList(result.getColumnNames()));
            int index;

            index = column.indexOf("group_id");
            if (index >= 0) {
                this.groupId = result.getString(index);
            }

            index = column.indexOf("uid");
            if (index >= 0) {
                this.uid = result.getString(index);
            }

            index = column.indexOf("gid_list");
            if (index >= 0) {
                this.gidList = result.getString(index);
            }

            index = column.indexOf("group_name");
            if (index >= 0) {
                this.groupName = result.getString(index);
            }

            index = column.indexOf("group_desc");
            if (index >= 0) {
                this.groupDesc = result.getString(index);
            }

            index = column.indexOf("create_time");
            if (index >= 0) {
                this.createTime = result.getLong(index);
            }

            index = column.indexOf("edit_time");
            if (index >= 0) {
                this.editTime = result.getLong(index);
            }
        }
    }

    /**
     * Builds values for an insert or update in which unset fields are left out, so they do not
     * overwrite stored data.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // group_id, uid and group_name are skipped when null or empty.
        if (!TextUtils.isEmpty(groupId)) {
            cv.put("group_id", groupId);
        }
        if (!TextUtils.isEmpty(uid)) {
            cv.put("uid", uid);
        }
        // gid_list and group_desc are skipped only when null, so an empty string is written and
        // clears the stored value.
        if (gidList != null) {
            cv.put("gid_list", gidList);
        }
        if (!TextUtils.isEmpty(groupName)) {
            cv.put("group_name", groupName);
        }
        if (groupDesc != null) {
            cv.put("group_desc", groupDesc);
        }
        // Times are written when zero or more, so a default of 0 is stored; a negative value such
        // as -1 leaves the column out.
        if (createTime >= 0) {
            cv.put("create_time", createTime);
        }
        if (editTime >= 0) {
            cv.put("edit_time", editTime);
        }
        return cv;
    }
}
