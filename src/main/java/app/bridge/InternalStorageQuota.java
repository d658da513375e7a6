/*
 * A storage quota under the "tma_i_storage_" prefix that caps total size at 10 × 1024 × 1024 =
 * 10485760 bytes and each item at 1 MiB, with a matching error tip for each limit.
 */
package app.bridge;

public class InternalStorageQuota extends BaseStorageQuota {

  private static final long MAX_STORAGE_SIZE = 10 * 1024 * 1024; // 10M
  private static final long MAX_ITEM_SIZE = 1024 * 1024; // 1M

  public InternalStorageQuota() {
    super("tma_i_storage_", MAX_STORAGE_SIZE, MAX_ITEM_SIZE);
    maxSizeTip = "exceed internal storage max size 10Mb";
    maxItemSizeTip = "exceed internal storage item max size 1MB";
  }
}
