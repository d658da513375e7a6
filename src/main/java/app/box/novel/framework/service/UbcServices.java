package app.box.novel.framework.service;

import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;

/**
 * Hands out the one UBC wrapper the host and the novel SDK share.
 */
public final class UbcServices {

    private UbcServices() {
    }

    public static final class Provider {
        private static UbcWrapper wrapper;

        private Provider() {
        }

        public static synchronized UbcWrapper get() {
            if (wrapper == null) {
                wrapper = new UbcWrapper();
            }
            return wrapper;
        }
    }
}
