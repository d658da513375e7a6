/*
 * Plain holder pairing a key with a SolneVanEntity and an optional extra string. The two-argument
 * constructor leaves extra null, and all fields stay public and mutable.
 */
package app.bridge;

import com.tt.miniapp.service.solnevan.SolneVanEntity;

public class SolneVanInfo {
    public String key;
    public SolneVanEntity entity;
    public String extra;

    public SolneVanInfo(String key, SolneVanEntity solneVanEntity) {
        this.key = key;
        this.entity = solneVanEntity;
    }

    public SolneVanInfo(String key, SolneVanEntity solneVanEntity, String extra) {
        this.key = key;
        this.entity = solneVanEntity;
        this.extra = extra;
    }
}
