/*
 * Singleton that stores shelf groups through NovelShelfGroupDbControl, converting between
 * ShelfGroup and ShelfGroupModel, and that turns a shelf's book list into display rows. Lookups
 * filter on group_id, uid or group_name through SqlCondition. The synchronous methods log and
 * swallow exceptions, then return null, false or an empty list. The async methods wrap the
 * caller's DbListener, and on an exception they report DbSessionFactory.create(0) to it. Each uid
 * has a default group, which ensureDefaultGroup creates, addToDefaultGroup fills and
 * groupBooksByShelf leaves out. Call ensureDefaultGroup first, because addToDefaultGroup does
 * nothing when the group is missing.
 */
package app.db.download;

import app.novel.reader.NovelPrefs;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import app.novel.discovery.ui.NovelLog;
import app.novel.shelf.db.DbListener;
import app.novel.shelf.db.DbSessionFactory;
import app.novel.shelf.db.NovelShelfGroupDbControl;
import app.novel.shelf.db.SqlCondition;
import app.main.novel.data.db.model.ShelfGroupModel;
import app.core.novel.business.main.entity.GroupItem;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.shelf.ShelfItem;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.HashMap;

import app.novel.query.QueryOperator;

public class NovelShelfGroupManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager
     * to other threads.
     */
    public static volatile NovelShelfGroupManager instance;

    /**
     * Taken from NovelRuntime when the singleton is created, so every database call goes through
     * the application context.
     */
    public Context context = NovelRuntime.getAppContext();

    public final SqlCondition groupIdCondition(String groupId) {
        return new SqlCondition("group_id", QueryOperator.EQUAL, groupId);
    }

    public final SqlCondition uidCondition(String uid) {
        return new SqlCondition("uid", QueryOperator.EQUAL, uid);
    }

    /**
     * Builds the uid condition and appends " AND (group_id = ?)" with the group id as argument.
     */
    public final SqlCondition uidAndGroupIdCondition(String uid, String groupId) {
        // The operator is fixed here, and the switch turns its ordinal into the SQL suffix for the
        // group_id part. The arguments are added after the uid condition's own arguments, which
        // keeps them in the same order as the placeholders.
        SqlCondition condition = uidCondition(uid);
        QueryOperator operator = QueryOperator.EQUAL;
        String[] args = {groupId};
        StringBuilder builder = new StringBuilder().append("group_id");
        String suffix;
        switch (operator.ordinal()) {
            case 0:
                suffix = " = ?";
                break;
            case 1:
                suffix = " != ?";
                break;
            case 2:
                suffix = " > ?";
                break;
            case 3:
                suffix = " >= ?";
                break;
            case 4:
                suffix = " < ?";
                break;
            case 5:
                suffix = " <= ?";
                break;
            case 6:
                suffix = " BETWEEN ? AND ?";
                break;
            case 7:
                suffix = " NOT BETWEEN ? AND ?";
                break;
            case 8:
                suffix = " IN ?";
                break;
            case 9:
                suffix = " NOT IN ?";
                break;
            case 10:
                suffix = " LIKE ?";
                break;
            case 11:
                suffix = " NOT LIKE ?";
                break;
            case 12:
                suffix = " IS NULL";
                break;
            case 13:
                suffix = " IS NOT NULL";
                break;
            default:
                suffix = "";
                break;
        }
        StringBuilder clause = builder.append(suffix);
        Vector<String> vector = new Vector<>();
        vector.addAll(Arrays.asList(args));
        condition.clause.append(" AND ");
        condition.clause.append(" (");
        condition.clause.append(clause.toString());
        condition.clause.append(") ");
        // The uid condition may come without an argument list, so one is created before the group
        // id is added.
        if (condition.args == null) {
            condition.args = new Vector<>();
        }
        for (String arg : vector) {
            condition.args.add(arg);
        }
        return condition;
    }

    /**
     * Synchronous insert with no listener. Conversion or insert errors are only logged, and a null
     * model means nothing is written.
     */
    public void addGroup(ShelfGroup shelfGroup) {
        if (shelfGroup == null) {
            return;
        }
        try {
            NovelLog.logDebugWithTag("NovelShelfGroup-->", "addNewGroup: " + shelfGroup.toString());
            ShelfGroupModel fromEntity = shelfGroup.toModel();
            if (fromEntity != null) {
                NovelShelfGroupDbControl.getInstance(this.context).insert(ShelfGroupModel.class, fromEntity.toContentValues(), null);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
        }
    }

    /**
     * Counts rows by group_id alone, so a group with this id under any uid counts as existing. An
     * empty id or an error gives false.
     */
    public boolean existsGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        try {
            SqlCondition condition = groupIdCondition(groupId);
            return NovelShelfGroupDbControl.getInstance(this.context).count(ShelfGroupModel.class, condition) != 0;
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
            return false;
        }
    }

    /**
     * An empty uid returns null, while a uid with no groups returns an empty list; callers must
     * handle both. Groups with an empty name are skipped. An error part way through returns the
     * groups collected up to that point.
     */
    public List<ShelfGroup> getAllGroupsByUid(String uid) {
        List<ShelfGroup> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        try {
            SqlCondition condition = uidCondition(uid);
            List query = NovelShelfGroupDbControl.getInstance(this.context).query(ShelfGroupModel.class, condition);
            if (query != null && !query.isEmpty()) {
                arrayList = new ArrayList<>();
                for (int i = 0; i < query.size(); i++) {
                    ShelfGroupModel model = (ShelfGroupModel) query.get(i);
                    if (model != null) {
                        ShelfGroup entity = ShelfGroup.fromModel(model);
                        NovelLog.logDebugWithTag("NovelShelfGroup-->", "getAllGroupsByUid: " + entity.toString());
                        if (!TextUtils.isEmpty(entity.groupName)) {
                            arrayList.add(entity);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
        }
        return arrayList;
    }

    /**
     * The insert result reaches the caller through ShelfRefreshListener. On an exception,
     * dbListener must be a NovelShelfGroupActivity.GroupDbListener, or the cast below throws.
     */
    public void asyncAddGroup(ShelfGroup shelfGroup, DbListener dbListener) {
        if (shelfGroup == null) {
            return;
        }
        try {
            NovelLog.logDebugWithTag("NovelShelfGroup-->", "asyncAddGroup: " + shelfGroup.toString());
            ShelfGroupModel fromEntity = shelfGroup.toModel();
            if (fromEntity != null) {
                NovelShelfGroupDbControl.getInstance(this.context).insert(ShelfGroupModel.class, fromEntity.toContentValues(), new ShelfRefreshListener(this, dbListener));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
            if (dbListener != null) {
                DbSessionFactory result = DbSessionFactory.create(0);
                ((NovelShelfGroupActivity.GroupDbListener) dbListener).onResult(result);
            }
        }
    }

    /**
     * Deletes only the row matching both uid and group id. An empty group id returns without ever
     * calling the listener.
     */
    public void asyncDeleteGroup(String uid, String groupId, DbListener dbListener) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            NovelLog.logDebugWithTag("NovelShelfGroup-->", "asyncDeleteGroup: " + groupId);
            NovelShelfGroupDbControl.getInstance(this.context).delete(ShelfGroupModel.class, uidAndGroupIdCondition(uid, groupId), new ShelfRefreshListener2(this, dbListener));
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
            if (dbListener != null) {
                DbSessionFactory result = DbSessionFactory.create(0);
                ((NovelShelfGroupActivity.GroupDbListener) dbListener).onResult(result);
            }
        }
    }

    /**
     * Matches the current NovelPrefs.getUid() together with the group id, so the same id under
     * another uid is left untouched.
     */
    public void asyncUpdateGroup(ShelfGroup shelfGroup, DbListener dbListener) {
        if (shelfGroup == null) {
            return;
        }
        try {
            NovelLog.logDebugWithTag("NovelShelfGroup-->", "asyncUpdateBook: " + shelfGroup.toString());
            ShelfGroupModel fromEntity = shelfGroup.toModel();
            SqlCondition condition = uidAndGroupIdCondition(NovelPrefs.getUid(), shelfGroup.groupId);
            ContentValues values = fromEntity.toContentValues();
            // The condition's values hold the columns to write. All of the model's columns are
            // copied in, so the whole group row is overwritten, not only the changed fields.
            if (condition.values == null) {
                condition.values = new ContentValues();
            }
            condition.values.putAll(values);
            NovelShelfGroupDbControl.getInstance(this.context).update(ShelfGroupModel.class, condition, new ShelfCallbackAdapter(this, dbListener));
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
            if (dbListener != null) {
                DbSessionFactory result = DbSessionFactory.create(0);
                ((NovelShelfGroupActivity.GroupDbListener) dbListener).onResult(result);
            }
        }
    }

    /**
     * Looks up by group_id alone and takes the first row, whatever its uid. No match or an error
     * gives null.
     */
    public ShelfGroup getGroupById(String groupId) {
        ShelfGroup shelfGroup = null;
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            SqlCondition condition = groupIdCondition(groupId);
            List query = NovelShelfGroupDbControl.getInstance(this.context).query(ShelfGroupModel.class, condition);
            if (!query.isEmpty()) {
                ShelfGroupModel model = (ShelfGroupModel) query.get(0);
                if (model != null) {
                    shelfGroup = ShelfGroup.fromModel(model);
                    NovelLog.logDebugWithTag("NovelShelfGroup-->", "getGroupByGroupId: " + shelfGroup.toString());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
        }
        return shelfGroup;
    }

    /**
     * Delegates to getGroupById, so a missing group and a blank id both give null.
     */
    public String getGroupNameById(String groupId) {
        ShelfGroup groupById = getGroupById(groupId);
        if (groupById != null) {
            return groupById.groupName;
        }
        return null;
    }

    /**
     * Matches the name across all uids.
     */
    public ShelfGroup getGroupByName(String groupName) {
        ShelfGroup shelfGroup = null;
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        try {
            SqlCondition sqlCondition = new SqlCondition("group_name", QueryOperator.EQUAL, groupName);
            List query = NovelShelfGroupDbControl.getInstance(this.context).query(ShelfGroupModel.class, sqlCondition);
            if (query.isEmpty()) {
                return null;
            }
            // Takes the first non-null row.
            Iterator it = query.iterator();
            while (it.hasNext()) {
                ShelfGroupModel next = (ShelfGroupModel) it.next();
                if (next != null) {
                    shelfGroup = ShelfGroup.fromModel(next);
                    break;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
        }
        return shelfGroup;
    }

    /**
     * Combines the uid and name conditions with and(). Only the name is checked for emptiness
     * before querying.
     */
    public ShelfGroup getGroupByUidAndName(String uid, String groupName) {
        ShelfGroup shelfGroup = null;
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        try {
            SqlCondition and = uidCondition(uid).and(new SqlCondition("group_name", QueryOperator.EQUAL, groupName));
            List query = NovelShelfGroupDbControl.getInstance(this.context).query(ShelfGroupModel.class, and);
            if (!query.isEmpty()) {
                ShelfGroupModel model = (ShelfGroupModel) query.get(0);
                if (model != null) {
                    shelfGroup = ShelfGroup.fromModel(model);
                    NovelLog.logDebugWithTag("NovelShelfGroup-->", "getGroupByUidAndName: " + shelfGroup.toString());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            NovelLog.logErrorThrowable("NovelShelfGroup-->", e2);
        }
        return shelfGroup;
    }

    /** The number of shelf groups of the signed-in uid. */
    public static int getGroupCount() {
        List<ShelfGroup> groups = getInstance().getAllGroupsByUid(NovelPrefs.getUid());
        return groups == null ? 0 : groups.size();
    }

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null.
     */
    public static NovelShelfGroupManager getInstance() {
        if (instance == null) {
            synchronized (NovelShelfGroupManager.class) {
                if (instance == null) {
                    instance = new NovelShelfGroupManager();
                }
            }
        }
        return instance;
    }

    /** The id of the uid's default group, which holds the books the shelf puts there itself (presets). */
    public static String defaultGroupId(String uid) {
        // For example, uid "42" gives "default_42", and a null uid gives "default_".
        return "default_" + (uid == null ? "" : uid);
    }

    /** Creates the signed-in uid's default group when it has none. */
    public void ensureDefaultGroup() {
        // The default group id is built from the current uid, but existsGroup checks the id under
        // any uid.
        String uid = NovelPrefs.getUid();
        String groupId = defaultGroupId(uid);
        if (existsGroup(groupId)) {
            return;
        }
        long now = System.currentTimeMillis();
        ShelfGroup group = new ShelfGroup();
        group.groupId = groupId;
        group.uid = uid;
        // The group's display name comes from a string resource, so it follows the device language
        // at creation time.
        group.groupName = context.getString(com.example.novelaarmerge.R.string.novel_shelf_group_default);
        group.gidList = "";
        group.createTime = now;
        group.editTime = now;
        addGroup(group);
    }

    /** Adds the gids (comma separated in gid_list) the default group does not hold yet. */
    public void addToDefaultGroup(List<String> gids) {
        // For example, a stored list "1,2" with gids [2, 3, ""] becomes "1,2,3". The empty gid is
        // skipped, and a gid repeated within gids is added once because of the contains check.
        if (gids == null || gids.isEmpty()) {
            return;
        }
        ShelfGroup group = getGroupById(defaultGroupId(NovelPrefs.getUid()));
        if (group == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(group.gidList)) {
            list.addAll(Arrays.asList(group.gidList.split(",")));
        }
        boolean changed = false;
        for (String gid : gids) {
            if (!TextUtils.isEmpty(gid) && !list.contains(gid)) {
                list.add(gid);
                changed = true;
            }
        }
        // The group is written, synchronously, only when at least one gid was new, so repeat calls
        // with the same gids cost no update.
        if (changed) {
            group.gidList = TextUtils.join(",", list);
            group.editTime = System.currentTimeMillis();
            updateGroup(group);
        }
    }

    /**
     * Synchronous and filtered by group_id alone, so a group with this id under any uid is
     * overwritten. Errors are only printed.
     */
    public void updateGroup(ShelfGroup shelfGroup) {
        try {
            NovelLog.logDebugWithTag("NovelShelfGroup-->", "updateGroup: " + shelfGroup.toString());
            ShelfGroupModel fromEntity = shelfGroup.toModel();
            SqlCondition condition = groupIdCondition(shelfGroup.groupId);
            ContentValues values = fromEntity.toContentValues();
            if (condition.values == null) {
                condition.values = new ContentValues();
            }
            condition.values.putAll(values);
            NovelShelfGroupDbControl.getInstance(this.context).update(ShelfGroupModel.class, condition, null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The shelf's rows: the books of the signed-in uid's own groups (gids in each group's gid_list)
     * become one group row, placed where the group's first book stood; the other books stay rows
     * of their own, in order.
     */
    public List<ShelfItem> groupBooksByShelf(List<NovelBookShelfItem> books) {
        List<ShelfItem> rows = new ArrayList<>();
        if (books == null) {
            return rows;
        }
        HashMap<String, ShelfGroup> groupOfGid = new HashMap<>();
        String uid = NovelPrefs.getUid();
        List<ShelfGroup> groups = getAllGroupsByUid(uid);
        // Signed out (no uid) there are no groups, and every book is a row of its own. The default
        // group's books (presets) are not grouped either.
        for (ShelfGroup group : groups == null ? new ArrayList<ShelfGroup>() : groups) {
            if (!TextUtils.isEmpty(group.gidList) && !defaultGroupId(uid).equals(group.groupId)) {
                for (String gid : group.gidList.split(",")) {
                    groupOfGid.put(gid, group);
                }
            }
        }
        // One GroupItem per group id, so books of the same group join the row created for its
        // first book.
        HashMap<String, GroupItem> groupRows = new HashMap<>();
        for (NovelBookShelfItem book : books) {
            // The book's gid is turned into a string, so it has to match the text stored in
            // gid_list exactly.
            ShelfGroup group = groupOfGid.get(String.valueOf(book.gid));
            if (group == null) {
                rows.add(book);
                continue;
            }
            GroupItem row = groupRows.get(group.groupId);
            if (row == null) {
                row = new GroupItem(group.groupId, group.groupName);
                groupRows.put(group.groupId, row);
                rows.add(row);
            }
            row.books.add(book);
        }
        return rows;
    }
}
