/*
 * Persists a user's cars in Realm, one row per cid, grouped by the owner field. Each static method
 * opens a Realm in try-with-resources and closes it on exit. getAll, deleteAll and updateAll
 * select by owner, while get, update and delete select the first row whose cid matches. updateAll
 * replaces an owner's whole list in one transaction. The instance methods only read fields: they
 * build a display name, report bind flags, and check whether each group of fields needed by a
 * feature is filled in.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.data.utils.RealmObjectUpdater;
import cn.weltedex.app.utils.MyTextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;
import java.util.List;

public class CarInfo extends RealmObject implements Serializable {
    /**
     * Query name of the primary key; it is the same "cid" string as CarHealthResult.FIELD_CID, so
     * both tables are looked up by the same car id.
     */
    public static final String FIELD_ID = "cid";
    public static final String FIELD_OWNER = "owner";

    /**
     * Values of the int mirror field; only CAR_CLOUD_BIND_STATUS_YES makes isBindMirror return
     * true.
     */
    public static final int CAR_CLOUD_BIND_STATUS_NO = 0;
    public static final int CAR_CLOUD_BIND_STATUS_YES = 1;

    /**
     * String codes compared with equals: notmodifymile against VALUE_MILE_MODIFY_NOT, and bind
     * against CAR_DEVICE_BIND_STATUS_YES.
     */
    public static final String VALUE_MILE_MODIFY_NOT = "1";
    public static final String CAR_DEVICE_BIND_STATUS_YES = "1"; //车机：已绑定
    public static final String CAR_DEVICE_BIND_STATUS_NO = "2"; //车机：未绑定

    /**
     * Realm keeps cid unique, so insertOrUpdate in updateAll overwrites an existing car with the
     * same cid instead of adding a second row.
     */
    @PrimaryKey
    @Required
    public String cid;
    /**
     * Owner id that getAll, deleteAll and updateAll filter on through FIELD_OWNER; a car with a
     * null or different owner is invisible to them.
     */
    public String owner;
    public String nickname;             //车辆昵称
    public String cbrand;
    public String typeid;
    public String typename;
    public String modelid;
    public String modelname;
    public String plate;
    public String cityName;
    public String citycode;

    public String engine;
    public String vin;
    public String displacement;         //排量

    public String price;
    public String register;

    /**
     *车机相关
     */
    public String gasno;
    public String dsn;
    public String din;
    public String addtime;
    public String bind;                //车机：1：已绑定，2：未绑定
    public int mirror;                //后视镜：1：已绑定
    public String mirrorId;
    public String mirrorImei;

    public String insurance;
    public String insuranceDays;        //保险距离今天还剩天数
    public String bxexpiretime;
    public String bxcity;
    public String bxcitycode;
    public String bxlasttime;
    public String mile;                 //车辆里程
    public String mlast;                //距上次保养多少公里
    public String mmile;                //下次保养多少公里
    public String notmodifymile;        //是否需要更新里程（1：不需要2：需要）
    public String tipmodifymile;        //clock提醒时间
    public String lastmiletime;         //最后一次更新里程的时间
    public String maintain;
    public String nsexpiretime;         //年检到期时间
    public String nslasttime;           //上一年检时间：
    public int deviceType; //车辆类型：0：普通车；1：互联网车

    @Ignore
    public String brandname;

    public CarInfo() {
    }

    public CarInfo(String cid) {
        this.cid = cid;
    }

    //车辆展示名：优先返回昵称，昵称为空时返回车牌号，都为空时返回默认名称
    public String getDisplayName() {
        // The nickname is returned when MyTextUtils.isNotEmpty accepts it, otherwise the plate is
        // tried; with nickname "Blue" the plate is never read.
        String result = MyTextUtils.isNotEmpty(nickname) ? nickname : plate;
        // If the plate also fails the same test, the name falls back to a string resource, which
        // needs AppHelper to hold a Context.
        if (!MyTextUtils.isNotEmpty(result)) {
            result = AppHelper.getInstance().getContext().getResources().getString(R.string.new_car_no_display_name);
        }
        return result;
    }

    public boolean isNotModifyMile() {
        // Calling equals on the constant makes a null notmodifymile return false instead of
        // throwing; only the exact string "1" counts.
        return VALUE_MILE_MODIFY_NOT.equals(notmodifymile);
    }

    public boolean isBind() {
        // Only "1" means bound; "2", null or any other code returns false.
        return CAR_DEVICE_BIND_STATUS_YES.equals(bind);
    }

    public boolean isBindMirror(){
        // mirror is an int that starts at 0, so a car whose mirror was never set reports as not
        // bound.
        return CAR_CLOUD_BIND_STATUS_YES == mirror;//1：已绑定
    }

    /**
     * 完善车牌号、发动机号、VIN号，返回true
     * 未完整返回false
     */
    public boolean isLicensePerfected() {
        return MyTextUtils.isNotEmpty(plate) && MyTextUtils.isNotEmpty(engine) && MyTextUtils.isNotEmpty(vin);
    }

    /**
     * 完善保险到期时间、保险公司、投保城市、上次投保时间，返回true
     * 未完整返回false
     */
    public boolean isInsurancePerfected() {
        return MyTextUtils.isNotEmpty(bxexpiretime) && MyTextUtils.isNotEmpty(insurance)
                && MyTextUtils.isNotEmpty(bxcity) && MyTextUtils.isNotEmpty(bxlasttime);
    }

    /**
     * 完善车辆里程数、距上次保养里程数、距下次保养里程数、上次保养时间，返回true
     * 未完整返回false
     */
    public boolean isMaintainPerfected() {
        return MyTextUtils.isNotEmpty(mile) && MyTextUtils.isNotEmpty(mlast)
                && MyTextUtils.isNotEmpty(mmile) && MyTextUtils.isNotEmpty(lastmiletime);
    }

    /**
     * 完善初次上牌时间、年检到期时间、上次年检时间，返回true
     * 未完整返回false
     */
    public boolean isAnnuallyPerfected() {
        return MyTextUtils.isNotEmpty(register) && MyTextUtils.isNotEmpty(nsexpiretime)
                && MyTextUtils.isNotEmpty(nslasttime);
    }

    /**
     * 完善初次上牌时间、里程数、所在城市，返回true
     * 未完整返回false
     */
    public boolean isValuationPerfected() {
        // Shares register with isAnnuallyPerfected and mile with isMaintainPerfected, so emptying
        // either field makes two checks fail at once.
        return MyTextUtils.isNotEmpty(register) && MyTextUtils.isNotEmpty(mile) && MyTextUtils.isNotEmpty(cityName);
    }

    /**
     * Makes the stored cars of owner oid match carList: inside one transaction it deletes every
     * row of that owner, then inserts or updates each car in the list. A null list leaves the
     * owner with no cars.
     */
    public static void updateAll(final String oid, final List<CarInfo> carList) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            realm.executeTransaction(r -> {
                // Deleting first removes cars that are no longer in the new list. Doing both steps
                // in one executeTransaction means readers see either the old set or the new one,
                // never the gap between them.
                r.where(CarInfo.class).equalTo(FIELD_OWNER, oid).findAll().deleteAllFromRealm();
                if (carList != null) {
                    // Cars are written as given, so a car whose owner field is not oid is stored,
                    // but getAll(oid) will not return it.
                    r.insertOrUpdate(carList);
                }
            });
        }
    }

    /**
     * Looks up the car by cid and passes it with the updater to RealmDbUtils.update, returning
     * that call's result. Any Throwable from opening the Realm, the query or the update is printed
     * and turned into false.
     */
    public static boolean update(String cid, RealmObjectUpdater<CarInfo> updater) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // When no car has this cid, findFirst yields null, and that null is what
            // RealmDbUtils.update receives.
            return RealmDbUtils.update(realm,
                    realm.where(CarInfo.class).equalTo(FIELD_ID, cid).findFirst(), updater);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Returns RealmDbUtils.copyFromRealm of the first car with this cid; the Realm is closed as
     * the try block exits, right after that call.
     */
    public static CarInfo get(String cid) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return RealmDbUtils.copyFromRealm(realm,
                    realm.where(CarInfo.class).equalTo(FIELD_ID, cid).findFirst());
        }
    }

    /**
     * Passes the first matching car, or null if there is none, to RealmDbUtils.delete; unlike
     * update, failures are not caught here.
     */
    public static void delete(String cid) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            RealmDbUtils.delete(realm,
                    realm.where(CarInfo.class).equalTo(FIELD_ID, cid).findFirst());
        }
    }

    /**
     * Collects every car whose owner equals oid and returns what RealmDbUtils.copyFromRealm makes
     * of the result list; no sort is applied to the query.
     */
    public static List<CarInfo> getAll(String oid) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return RealmDbUtils.copyFromRealm(realm,
                    realm.where(CarInfo.class)
                            .equalTo(FIELD_OWNER, oid)
                            .findAll());
        }
    }

    /**
     * Uses the same owner filter as getAll and updateAll, but unlike updateAll it writes nothing
     * back after removing the rows.
     */
    public static void deleteAll(String oid) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            RealmDbUtils.deleteAll(realm,
                    realm.where(CarInfo.class)
                            .equalTo(FIELD_OWNER, oid)
                            .findAll());
        }
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public String realmGet$cid() {
        return cid;
    }

    public void realmSet$owner(String value) {
        this.owner = value;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public void realmSet$nickname(String value) {
        this.nickname = value;
    }

    public String realmGet$cbrand() {
        return cbrand;
    }

    public void realmSet$cbrand(String value) {
        this.cbrand = value;
    }

    public String realmGet$typeid() {
        return typeid;
    }

    public void realmSet$typeid(String value) {
        this.typeid = value;
    }

    public String realmGet$typename() {
        return typename;
    }

    public void realmSet$typename(String value) {
        this.typename = value;
    }

    public String realmGet$modelid() {
        return modelid;
    }

    public void realmSet$modelid(String value) {
        this.modelid = value;
    }

    public String realmGet$modelname() {
        return modelname;
    }

    public void realmSet$modelname(String value) {
        this.modelname = value;
    }

    public String realmGet$plate() {
        return plate;
    }

    public void realmSet$plate(String value) {
        this.plate = value;
    }

    public String realmGet$cityName() {
        return cityName;
    }

    public String realmGet$citycode() {
        return citycode;
    }

    public String realmGet$engine() {
        return engine;
    }

    public void realmSet$engine(String value) {
        this.engine = value;
    }

    public String realmGet$vin() {
        return vin;
    }

    public void realmSet$vin(String value) {
        this.vin = value;
    }

    public String realmGet$displacement() {
        return displacement;
    }

    public void realmSet$displacement(String value) {
        this.displacement = value;
    }

    public String realmGet$register() {
        return register;
    }

    public void realmSet$register(String value) {
        this.register = value;
    }

    public String realmGet$gasno() {
        return gasno;
    }

    public void realmSet$gasno(String value) {
        this.gasno = value;
    }

    public String realmGet$dsn() {
        return dsn;
    }

    public void realmSet$dsn(String value) {
        this.dsn = value;
    }

    public String realmGet$din() {
        return din;
    }

    public void realmSet$din(String value) {
        this.din = value;
    }

    public String realmGet$bind() {
        return bind;
    }

    public void realmSet$bind(String value) {
        this.bind = value;
    }

    public void realmSet$mirror(int value) {
        this.mirror = value;
    }

    public String realmGet$mirrorId() {
        return mirrorId;
    }

    public String realmGet$mirrorImei() {
        return mirrorImei;
    }

    public String realmGet$insurance() {
        return insurance;
    }

    public void realmSet$insurance(String value) {
        this.insurance = value;
    }

    public String realmGet$bxexpiretime() {
        return bxexpiretime;
    }

    public void realmSet$bxexpiretime(String value) {
        this.bxexpiretime = value;
    }

    public String realmGet$bxcity() {
        return bxcity;
    }

    public void realmSet$bxcity(String value) {
        this.bxcity = value;
    }

    public String realmGet$bxcitycode() {
        return bxcitycode;
    }

    public void realmSet$bxcitycode(String value) {
        this.bxcitycode = value;
    }

    public String realmGet$bxlasttime() {
        return bxlasttime;
    }

    public void realmSet$bxlasttime(String value) {
        this.bxlasttime = value;
    }

    public String realmGet$mile() {
        return mile;
    }

    public void realmSet$mile(String value) {
        this.mile = value;
    }

    public String realmGet$mlast() {
        return mlast;
    }

    public void realmSet$mlast(String value) {
        this.mlast = value;
    }

    public String realmGet$mmile() {
        return mmile;
    }

    public void realmSet$mmile(String value) {
        this.mmile = value;
    }

    public String realmGet$tipmodifymile() {
        return tipmodifymile;
    }

    public String realmGet$lastmiletime() {
        return lastmiletime;
    }

    public void realmSet$lastmiletime(String value) {
        this.lastmiletime = value;
    }

    public String realmGet$nsexpiretime() {
        return nsexpiretime;
    }

    public void realmSet$nsexpiretime(String value) {
        this.nsexpiretime = value;
    }

    public String realmGet$nslasttime() {
        return nslasttime;
    }

    public void realmSet$nslasttime(String value) {
        this.nslasttime = value;
    }

    public int realmGet$deviceType() {
        return deviceType;
    }
}
