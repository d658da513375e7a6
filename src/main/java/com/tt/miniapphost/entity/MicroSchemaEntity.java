/*
 * Turns a mini-program launch URI into an immutable value and back: parseFromSchema reads the URI
 * host into Host, takes app_id, start_page and query out and files every other query parameter
 * under extraInfo, and toSchema writes those parts into a new URI. The public Builder setters
 * cover only protocol, host and appId; parseFromSchema fills the start page and query by setting
 * the builder's fields directly. The entity keeps the builder's own map, not a copy.
 */
package com.tt.miniapphost.entity;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The schema that opens a mini program: protocol://microapp?app_id=... for a mini app,
 * protocol://microgame?app_id=... for a mini game, with its start page and query.
 */
public class MicroSchemaEntity {

    public enum Host {
        MICROAPP("microapp"),
        MICROGAME("microgame");

        private final String name;

        Host(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Nullable
        public static Host fromName(String name) {
            for (Host host : values()) {
                // The match is exact and case-sensitive; a URI without a host gives null here,
                // because equals(null) is false.
                if (host.name.equals(name)) {
                    return host;
                }
            }
            return null;
        }
    }

    private final String protocol;
    private final Host host;
    private final String appId;
    @Nullable
    private final String startPage;
    @Nullable
    private final String query;
    private final Map<String, String> extraInfo;

    MicroSchemaEntity(Builder builder) {
        this.protocol = builder.protocol;
        this.host = builder.host;
        this.appId = builder.appId;
        this.startPage = builder.startPage;
        this.query = builder.query;
        this.extraInfo = builder.extraInfo;
    }

    /**
     * Null when the schema has no app id or its host is neither microapp nor microgame.
     */
    @Nullable
    public static MicroSchemaEntity parseFromSchema(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return null;
        }
        Uri uri = Uri.parse(schema);
        Host host = Host.fromName(uri.getHost());
        String appId = uri.getQueryParameter("app_id");
        if (host == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        Builder builder = new Builder().protocol(uri.getScheme()).host(host).appId(appId);
        builder.startPage = uri.getQueryParameter("start_page");
        builder.query = uri.getQueryParameter("query");
        // getQueryParameterNames lists each name once and getQueryParameter returns the first
        // value, so if a parameter repeats, only its first value is kept.
        for (String name : uri.getQueryParameterNames()) {
            if (!"app_id".equals(name) && !"start_page".equals(name) && !"query".equals(name)) {
                builder.extraInfo.put(name, uri.getQueryParameter(name));
            }
        }
        return builder.build();
    }

    public String getProtocol() {
        return protocol;
    }

    public Host getHost() {
        return host;
    }

    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getStartPage() {
        return startPage;
    }

    /**
     * The schema's other query parameters (an icon, where it was launched from), by name.
     */
    public Map<String, String> extraInfo() {
        return extraInfo;
    }

    public String toSchema() {
        // host must be set, since host.getName() is called on it. Parameters come out as app_id,
        // start_page, query, then extras in HashMap order, so a round trip keeps the content but
        // not the text order. An empty start page or query is left out entirely.
        Uri.Builder builder = new Uri.Builder().scheme(protocol).authority(host.getName())
                .appendQueryParameter("app_id", appId);
        if (!TextUtils.isEmpty(startPage)) {
            builder.appendQueryParameter("start_page", startPage);
        }
        if (!TextUtils.isEmpty(query)) {
            builder.appendQueryParameter("query", query);
        }
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Only parseFromSchema can set startPage and query, since they have no setters; a Builder used
     * elsewhere gives an entity with neither.
     */
    public static class Builder {
        private String protocol;
        private Host host;
        private String appId;
        private String startPage;
        private String query;
        private final Map<String, String> extraInfo = new HashMap<>();

        public Builder protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder host(Host host) {
            this.host = host;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Nothing is checked here, so a missing appId or host only shows up later, for example
         * when toSchema runs.
         */
        public MicroSchemaEntity build() {
            return new MicroSchemaEntity(this);
        }
    }
}
