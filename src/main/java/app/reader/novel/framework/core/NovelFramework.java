package app.reader.novel.framework.core;

import com.baidu.ubc.UBCManager;

import app.reader.novel.framework.api.NovelJsInterfaceFactory;
import app.reader.novel.framework.ubc.UbcManager;

/** What the novel framework's modules register for each other. */
public final class NovelFramework {
    private NovelFramework() {
    }

    public static final class Registry {
        public static volatile NovelJsInterfaceFactory jsInterfaceFactory;
        private static UbcManager ubcManager;

        private Registry() {
        }

        /** Pages opened from the novel pages load their URL as built. */
        public static String processUrl(String url) {
            return url;
        }

        public static synchronized UbcManager getUbcManager() {
            if (ubcManager == null) {
                ubcManager = new UbcManager(new UBCManager());
            }
            return ubcManager;
        }
    }
}
