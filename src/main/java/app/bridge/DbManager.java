package app.bridge;

import android.app.Application;

import com.bytedance.miniapp.RecentAppsDbHelper;
import com.bytedance.miniapp.UsageDbHelper;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.AppContext;

import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\0 \u000b2\u00020\u0001:\u0002\u000b\fB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\r"},
   d2 = {"Lcom/bytedance/bdp/appbase/base/database/DbManager;", "", "()V", "recentAppsDao", "Lcom/bytedance/bdp/appbase/base/database/recentapps/RecentAppsDao;", "getRecentAppsDao", "()Lcom/bytedance/bdp/appbase/base/database/recentapps/RecentAppsDao;", "usageRecordDao", "Lcom/bytedance/bdp/appbase/base/database/usagerecord/UsageRecordDao;", "getUsageRecordDao", "()Lcom/bytedance/bdp/appbase/base/database/usagerecord/UsageRecordDao;", "Companion", "Holder", "bdp-appbase_baseRelease"},
   k = 1,
   mv = {1, 1, 16}
)
public final class DbManager {
   @NotNull
   public final UsageRecordCleaner recentAppsDao;
   @NotNull
   public final UsageRecordDao usageRecordDao;
   public static final DbManager.Companion Companion = new DbManager.Companion(null);

   @NotNull
   public final UsageRecordDao getUsageRecordDao() {
      return this.usageRecordDao;
   }

   @NotNull
   public static final DbManager getInstance() {
      return DbManager.Holder.INSTANCE.getDbManager();
   }

   public DbManager() {
      Application app = AppContext.getApplication();
      Intrinsics.checkExpressionValueIsNotNull(app, "BdpBaseApp.getApplication()");
      RecentAppsDbHelper recentAppsDbHelper = new RecentAppsDbHelper(app);
      this.recentAppsDao = new UsageRecordCleaner(recentAppsDbHelper);
      this.recentAppsDao.deleteExpiredRecords();
      UsageDbHelper usageRecordDbHelper = new UsageDbHelper(app);
      this.usageRecordDao = new UsageRecordDao(usageRecordDbHelper);
   }

   public DbManager(DefaultConstructorMarker marker) {
      this();
   }

   public static final class Holder {
      @NotNull
      public static final DbManager dbManager;
      public static final DbManager.Holder INSTANCE;

      @NotNull
      public final DbManager getDbManager() {
         return dbManager;
      }

      static {
         DbManager.Holder holder = new DbManager.Holder();
         INSTANCE = holder;
         dbManager = new DbManager(null);
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
