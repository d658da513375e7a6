/*
 * Annotation-mapped JSON holder for a frequency rule, read from the keys freq_type, freq, doc,
 * max_show_times, protect_time and force_time.
 */
package app.promo.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class FrequencyRule {

    @JsonField(value = "freq_type")
    public String freqType;

    @JsonField(value = "freq")
    public int freq;

    @JsonField(value = "doc")
    public String doc;

    @JsonField(value = "max_show_times")
    public int maxShowTimes;

    @JsonField(value = "protect_time")
    public int protectTime;

    @JsonField(value = "force_time")
    public int forceTime;
}
