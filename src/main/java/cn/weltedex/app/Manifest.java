/*
 * Permission-name string constants for push messaging, kept in a nested permission class so code
 * can refer to custom permissions by field instead of literal.
 */
package cn.weltedex.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quabetec.app.android.permission.JPUSH_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.quabetec.app.android.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.quabetec.app.android.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.quabetec.app.android.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.quabetec.app.android.permission.PUSH_WRITE_PROVIDER";
    }
}
