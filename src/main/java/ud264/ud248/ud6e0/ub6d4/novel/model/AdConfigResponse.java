/*
 * Maps the novel ad-configuration reply through its annotated JSON keys: novel, then
 * piratedcontentextra, then dataset. The dataset carries an id, description and provider string,
 * plus two nested blocks: one for text-to-speech ad settings and one for top and bottom banner
 * settings. Each field is filled from the key named in its JsonField annotation, not from the Java
 * field name.
 */
package ud264.ud248.ud6e0.ub6d4.novel.model;

import java.util.List;

import app.novel.base.json.mapping.annotation.JsonField;

public class AdConfigResponse {
    @JsonField("novel")
    public AdExtraWrapper novel;

    public class AdExtraWrapper {
        @JsonField("piratedcontentextra")
        public AdDatasetWrapper pirateContentExtra;
    }

    public class AdDatasetWrapper {
        @JsonField("dataset")
        public AdDataset dataset;
    }

    public class AdDataset {
        @JsonField("gid")
        public String gid;
        @JsonField("description")
        public String description;
        @JsonField("provider")
        public String provider;
        @JsonField("ttsad")
        public TtsConfig ttsAd;
        @JsonField("adbanner")
        public AdBannerConfig adBanner;
    }

    /**
     * Frequency is split into a numeric freq and a string freq_type. Speakers are kept as untyped
     * objects.
     */
    public class TtsConfig {
        @JsonField("cloud_tts_on")
        public int cloudTtsOn;
        @JsonField("freq_type")
        public String freqType;
        @JsonField("freq")
        public int freq;
        @JsonField("speakers")
        public List<Object> speakers;
    }

    /**
     * Banner settings come in top and bottom pairs, each a picture string and a target URL string,
     * plus an ad frequency and its type.
     */
    public class AdBannerConfig {
        @JsonField("ad_freq")
        public int adFreq;
        @JsonField("ad_freq_type")
        public String adFreqType;
        @JsonField("top_banner_pic")
        public String topBannerPic;
        @JsonField("top_go_url")
        public String topGoUrl;
        @JsonField("bottom_banner_pic")
        public String bottomBannerPic;
        @JsonField("bottom_go_url")
        public String bottomGoUrl;
    }
}
