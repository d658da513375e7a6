package com.tt.miniapp.service.solnevan;

import java.util.List;

/**
 * A program's suffix meta, as SolneVanUtils.parseMeta reads it from the meta JSON: the page it
 * shields, the share channels it may not use, whether it opens native or H5 (and its live page), and
 * its aweme account.
 */
public class SolneVanEntity {
    public String shieldPage;
    public List<String> shareChannelBlackList;
    public Integer nativeOrH5;
    public Integer liveNativeOrH5;
    public String awemeUserId;
    public String awemeSecUserId;

    /**
     * The configuration solnevan.SolneVanManager.setSolneVan takes; the code names it only there and
     * reads no member of it.
     */
    public static class b_2 {
    }
}
