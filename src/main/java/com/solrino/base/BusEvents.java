package com.solrino.base;

/**
 * Events the auction module posts to the host app (through AccountManager.postEvent).
 */
public class BusEvents {
    private BusEvents() {
    }

    /** Asks the host app to open one of its own pages: type 1 a dealer-app jump, data what to open. */
    public static class JumpEvent {
        private final int type;
        private final String data;

        public JumpEvent(int type, String data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }
}
