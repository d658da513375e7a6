package app.bridge;

import com.bytedance.miniapp.UsageDbHelper;

/**
 * The usage records' table (TB_USAGE_RECODR) over the usage database.
 */
public final class UsageRecordDao extends DatabaseHelperBase {

    public UsageRecordDao(UsageDbHelper helper) {
        super(helper);
    }
}
