package app.bridge;

import com.tt.miniapp.service.solnevan.SolneVanEntity;

/**
 * Pairs a key with its entity. extra stays null unless the three-argument constructor is used.
 */
public class SolneVanInfo {
    public String key;
    public SolneVanEntity entity;
    public String extra;

    public SolneVanInfo(String str, SolneVanEntity solneVanEntity) {
        this.key = str;
        this.entity = solneVanEntity;
    }

    public SolneVanInfo(String str, SolneVanEntity solneVanEntity, String str2) {
        this.key = str;
        this.entity = solneVanEntity;
        this.extra = str2;
    }
}
