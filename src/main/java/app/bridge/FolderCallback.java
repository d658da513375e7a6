package app.bridge;

import com.tt.miniapp.entity.Folder;

import java.util.ArrayList;

/**
 * 目录回调类
 */
public interface FolderCallback {
    /**
     * 完成加载目录列表
     */
    void onFoldersLoaded(ArrayList<Folder> folderArrayList);
}
