/*
 * Builds the Intent that opens KolkieActivity from a given Activity, through a fluent builder
 * whose setters each return the same Builder. The workspace goes in the ROOT extra, which
 * KolkieActivity reads to create its Engine, and args goes in the args extra that it appends to
 * page URLs.
 */
package com.dortefen.xxzl.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Kolkie {
    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private Activity activity;
        private String workspace;
        private String args;
        private Bundle bundle;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder workspace(String workspace) {
            this.workspace = workspace;
            return this;
        }

        public Builder args(String args) {
            this.args = args;
            return this;
        }

        public Builder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(activity, KolkieActivity.class);
            intent.putExtra("ROOT", workspace);
            intent.putExtra("args", args);
            // The bundle extra is added only when set, while ROOT and args are put even when null.
            if (bundle != null) {
                intent.putExtra("extKolkie", bundle);
            }
            return intent;
        }
    }
}
