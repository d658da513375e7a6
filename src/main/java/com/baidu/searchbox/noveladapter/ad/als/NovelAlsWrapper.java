package com.baidu.searchbox.noveladapter.ad.als;

/**
 * The ad log (als) names the novel pages use.
 */
public final class NovelAlsWrapper {

    /** The part of an ad that an event happened on, as the ad log names it. */
    public enum Area {
        OPEN_BUTTON("open_button");

        public final String value;

        Area(String value) {
            this.value = value;
        }
    }

    private NovelAlsWrapper() {
    }
}
