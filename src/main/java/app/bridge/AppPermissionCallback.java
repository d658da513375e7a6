package app.bridge;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Metadata;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import app.core.base.runtime.feature.permission.PermissionResultListener;

import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0%\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\u00020\u0001J8\u0010\u0002\u001a\u00020\u00032.\u0010\u0004\u001a*\u0012\u0006\u0012\u0004\u0018\u00010\u0006\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\u0005j\u0014\u0012\u0006\u0012\u0004\u0018\u00010\u0006\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u0001`\bH\u0016J8\u0010\t\u001a\u00020\u00032.\u0010\u0004\u001a*\u0012\u0006\u0012\u0004\u0018\u00010\u0006\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\u0005j\u0014\u0012\u0006\u0012\u0004\u0018\u00010\u0006\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u0001`\bH\u0016\u00a8\u0006\n"},
   d2 = {"com/bytedance/bdp/cpapi/impl/prehandler/AppPermissionPreHandler$requestAppPermission$1", "Lcom/bytedance/bdp/appbase/base/permission/BdpIPermissionsRequestCallback;", "onDenied", "", "grantedResult", "Ljava/util/LinkedHashMap;", "", "", "Lkotlin/collections/LinkedHashMap;", "onGranted", "bdp-cpapi_baseRelease"},
   k = 1,
   mv = {1, 1, 16}
)
public final class AppPermissionCallback implements PermissionResultCallback {
   public final PermissionRequest.PermissionRecord $permissionRecord;
   public final SparseBooleanArray $grantedResult;
   public final SocketProtocol $permissionManager;
   public final PermissionReporter $permissionReporter;

   @Override
   public void onRequestResult(@Nullable LinkedHashMap<Integer, String> resultMap) {
      ArrayList permissionsToRequest = new ArrayList();
      ArrayList permissionsInfo = new ArrayList();
      if (resultMap != null) {
         Iterator keyIterator = resultMap.keySet().iterator();

         while(keyIterator.hasNext()) {
            Integer mirageAppPermission = (Integer)keyIterator.next();
            if (mirageAppPermission != null) {
               BdpPermission bdpPermission = BdpPermission.fromCode(mirageAppPermission);
               Intrinsics.checkExpressionValueIsNotNull(bdpPermission, "bdpPermission");
               if (bdpPermission.getSysPermissions() != null) {
                  String[] sysPermissions = bdpPermission.getSysPermissions();
                  Intrinsics.checkExpressionValueIsNotNull(sysPermissions, "bdpPermission.sysPermissions");
                  permissionsToRequest.addAll(ArraysKt___ArraysKt.i(sysPermissions));
               }

               permissionsInfo.add(mirageAppPermission);
            }
         }
      }

      if (permissionsToRequest.size() == 0) {
         this.$permissionRecord.clear();
         Iterator infoIterator = permissionsInfo.iterator();

         while(infoIterator.hasNext()) {
            Integer appPermission = (Integer)infoIterator.next();
            SparseBooleanArray granted = this.$grantedResult;
            Intrinsics.checkExpressionValueIsNotNull(appPermission, "appPermission");
            if (!granted.get(appPermission)) {
               this.$permissionManager.ignorePermission(appPermission);
            }
         }

      } else {
         this.$permissionManager.requestPermissions(new HashSet((Collection)permissionsToRequest), new PermissionResultListener() {
            @Override
            public void onSuccess() {
               AppPermissionCallback.this.$permissionRecord.clear();
               Iterator infoIterator = permissionsInfo.iterator();

               while(infoIterator.hasNext()) {
                  Integer appPermission = (Integer)infoIterator.next();
                  SparseBooleanArray granted = $grantedResult;
                  Intrinsics.checkExpressionValueIsNotNull(appPermission, "appPermission");
                  if (!granted.get(appPermission)) {
                     $permissionManager.ignorePermission(appPermission);
                  }
               }

            }

            @Override
            public void onFailure(@Nullable String reason) {
               Iterator infoIterator = permissionsInfo.iterator();

               while(infoIterator.hasNext()) {
                  Integer appPermission = (Integer)infoIterator.next();
                  SparseBooleanArray granted = $grantedResult;
                  Intrinsics.checkExpressionValueIsNotNull(appPermission, "appPermission");
                  if (!granted.get(appPermission)) {
                     $permissionManager.denyPermission(appPermission);
                  }
               }

               $permissionReporter.reportFailure();
            }
         });
      }
   }

   @Override
   public void onRequestStart(@Nullable LinkedHashMap<Integer, String> preStateMap) {
      if (preStateMap != null) {
         Iterator keyIterator = preStateMap.keySet().iterator();

         while(true) {
            Integer per;
            do {
               do {
                  do {
                     if (!keyIterator.hasNext()) {
                        this.$permissionReporter.reportResult();
                        return;
                     }

                     per = (Integer)keyIterator.next();
                  } while(per == null);
               } while(TextUtils.equals((CharSequence)preStateMap.get(per), (CharSequence)"ok"));
            } while(this.$grantedResult.get(per));

            this.$permissionManager.rejectPermission(per);
         }
      } else {
         this.$permissionReporter.reportResult();
      }
   }

   public AppPermissionCallback(PermissionRequest.PermissionRecord permissionRecord, SparseBooleanArray grantedResult, SocketProtocol permissionManager, PermissionReporter permissionReporter) {
      this.$permissionRecord = permissionRecord;
      this.$grantedResult = grantedResult;
      this.$permissionManager = permissionManager;
      this.$permissionReporter = permissionReporter;
   }
}
