/*
 * Models an ad response: a request id, an untyped list of ads and an A/B test block. The test
 * block maps the keys "1_1", "2_1", "2_2" and "3_3" to four switch holders.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

import java.util.List;

public class AdResponse {

    @JsonField("ad_abtest")
    public AbTest ad_abtest;
    @JsonField("reqId")
    public String reqId;
    /**
     * Elements are plain Objects, so callers must check and cast each entry themselves.
     */
    @JsonField("ad")
    public List<Object> ad;

    public static class AbTest {
        @JsonField("1_1")
        public TestTimeSwitch slot11;

        @JsonField("2_1")
        public ClickSwitch slot21;

        @JsonField("2_2")
        public ShowSwitch slot22;

        @JsonField("3_3")
        public TrackSwitch slot33;
    }


    /**
     * Only the "1_1" slot carries a test time besides its switch string.
     */
    public static class TestTimeSwitch {
        @JsonField("switch")
        public String switchValue;
        @JsonField("test_time")
        public int testTime;
    }

    public static class ClickSwitch {
        @JsonField("switch")
        public String switchValue;
    }

    public static class ShowSwitch {
        @JsonField("switch")
        public String switchValue;
    }

    public static class TrackSwitch {
        @JsonField("switch")
        public String switchValue;
    }
}
