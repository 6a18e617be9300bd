package cn.weltedex.lib.badgeview;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131820717;

        private string() {
        }
    }
}
