package com.tt.miniapp;

import java.util.ArrayList;
import java.util.List;

/**
 * The running program's pages as its config lists them: the page url string and each page's path.
 */
public class PageConfig {

    private final String pageUrl;
    private final PageInfo pages = new PageInfo();

    public PageConfig(String pageUrl, List<String> paths) {
        this.pageUrl = pageUrl;
        for (String path : paths) {
            PageInfo.PageItem item = new PageInfo.PageItem();
            item.path = normalizePath(path);
            pages.pages.add(item);
        }
    }

    /**
     * A page path without its leading slashes.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        int start = 0;
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return path.substring(start);
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public PageInfo getPages() {
        return pages;
    }

    public static class PageInfo {
        public final List<PageItem> pages = new ArrayList<>();

        public static class PageItem {
            public String path;
        }
    }
}
