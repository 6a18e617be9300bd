package server;

/**
 * Tests only: the back office making a user a membership card holder (1 green, 2 black), as a
 * purchase on the web would. The app and the stand-in server offer no way to become one.
 */
public final class Membership {
    private Membership() {
    }

    public static void grant(AppServerStub server, String mobile, int card) {
        Store.User u = server.store.byMobile(mobile);
        synchronized (u) {
            u.info.addProperty("card", card);
        }
    }
}
