// Stands in for the R class of the GDT ad SDK (com.qq.e); app_name has the same id as the app's own.
package com.qq.e;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820717;

        private string() {
        }
    }
}
