/*
 * Persists one push-service registration record per provider type in Realm, keyed by the type
 * string. updateToken and updateError each read a detached copy through getPushData, change it or
 * build a new one, write it back through insertOrUpdate, and on success call
 * UserWebServer.updateAppToken. The stored times are System.currentTimeMillis() values in
 * milliseconds.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.UserWebServer;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.cn_weltedex_app_data_model_PushDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PushData extends RealmObject implements cn_weltedex_app_data_model_PushDataRealmProxyInterface {
    public static final String TYPE_HUAWEI = "huawei";
    public static final String TYPE_XIAOMI = "xiaomi";
    public static final String TYPE_JPUSH  = "jpush";

    public static final String FIELD_TYPE = "type";

    /**
     * Each provider getter returns a detached copy read through getPushData, or the lookup's
     * result when no row exists.
     */
    public static PushData getHuaWei() {
        return getPushData(TYPE_HUAWEI);
    }

    public static PushData getJPush() {
        return getPushData(TYPE_JPUSH);
    }

    public static PushData getXiaoMi() {
        return getPushData(TYPE_XIAOMI);
    }

    public static boolean updateToken(String type, String token) {
        // The copy from getPushData is detached, so the realmSet$ calls only change the object in
        // memory, and nothing is stored until update writes it back.
        PushData pushData = getPushData(type);

        if (pushData != null) {
            pushData.realmSet$token(token);
            pushData.realmSet$last_reg_time(System.currentTimeMillis());
        } else {
            // A provider seen for the first time gets its token and a fresh last_reg_time from the
            // two-argument constructor.
            pushData = new PushData(type, token);
        }


        boolean res = update(pushData);
        // The server call happens only after a successful local write; when the write fails, false
        // is returned and no call is made.
        if (res) UserWebServer.getInstance().updateAppToken();

        return res;
    }

    public static boolean updateError(String type, String last_error) {
        PushData pushData = getPushData(type);

        if (pushData != null) {
            pushData.realmSet$last_error(last_error);
            pushData.realmSet$last_error_time(System.currentTimeMillis());
        } else {
            // A first-time error builds a record through the three-argument constructor, which
            // leaves token null; updateAppToken is still called when the write succeeds.
            pushData = new PushData(type, last_error, null);
        }


        boolean res = update(pushData);
        if (res) UserWebServer.getInstance().updateAppToken();

        return res;
    }

    private static boolean update(PushData pushData) {
        try {
            // insertOrUpdate replaces the row with the same type primary key, which keeps one row
            // per provider; any Throwable is printed and becomes false.
            RealmDbUtils.insertOrUpdate(pushData);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private static PushData getPushData(String type) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // Because type is the primary key, findFirst sees at most one row, and the copy is
            // taken before the try block closes the Realm.
            return RealmDbUtils.copyFromRealm(realm, realm.where(PushData.class).equalTo(FIELD_TYPE, type).findFirst());
        }
    }

    /**
     * Primary key and required: the provider string, such as TYPE_HUAWEI, TYPE_XIAOMI or
     * TYPE_JPUSH as the getters pass it.
     */
    @PrimaryKey
    @Required
    public String type;
    public String token;

    /**
     * The times are boxed Long, so a record created from an error alone leaves last_reg_time null,
     * and one created from a token leaves last_error_time null.
     */
    public Long last_reg_time;

    public String last_error;

    public Long last_error_time;


    public PushData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public PushData(String type, String token) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$type(type);
        realmSet$token(token);

        realmSet$last_reg_time(System.currentTimeMillis());
    }

    /**
     * The Void parameter only separates this overload from PushData(String, String); updateError
     * passes null for it.
     */
    public PushData(String type, String last_error, Void aVoid) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$type(type);
        realmSet$last_error(last_error);

        realmSet$last_error_time(System.currentTimeMillis());
    }

    /**
     * Plain field accessors required by the proxy interface; a Realm proxy subclass overrides them
     * for managed objects.
     */
    @Override
    public String realmGet$last_error() {
        return last_error;
    }

    @Override
    public Long realmGet$last_error_time() {
        return last_error_time;
    }

    @Override
    public Long realmGet$last_reg_time() {
        return last_reg_time;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$last_error(String last_error) {
        this.last_error = last_error;
    }

    @Override
    public void realmSet$last_error_time(Long last_error_time) {
        this.last_error_time = last_error_time;
    }

    @Override
    public void realmSet$last_reg_time(Long last_reg_time) {
        this.last_reg_time = last_reg_time;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

}
