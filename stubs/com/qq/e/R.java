// Stands in for the R class of the GDT ad SDK (com.qq.e); app_name is the app's own.
package com.qq.e;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = cn.weltedex.app.R.string.app_name;

        private string() {
        }
    }
}
