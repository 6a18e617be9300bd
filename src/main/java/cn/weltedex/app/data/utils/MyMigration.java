/*
 * Upgrades the on-disk Realm schema one stored version at a time, all inside a single migrate
 * call. Each if-block matches the current value of oldVersion, applies that step's class and field
 * changes, then advances oldVersion so the following block also runs. A version-0 file therefore
 * passes through every block in order, ending with the CarInfo mirror fields. Realm calls migrate
 * only when the stored version is below the configured one, which RealmDbUtils sets to 8.
 */
package cn.weltedex.app.data.utils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Version 0 jumps straight to version 2
        if (oldVersion == 0) {

            // Dropping Account.mobile discards the values stored in that column on existing rows.
            RealmObjectSchema objectSchema = schema.get("Account");
            objectSchema.removeField("mobile");

            // AdvertInfo is keyed by aid; the two int counters are primitives and therefore cannot
            // hold null.
            schema.create("AdvertInfo")
                    .addField("aid", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("uid", String.class, FieldAttribute.REQUIRED)
                    .addField("clickNum", int.class)
                    .addField("exposureNum", int.class);

            // groupId is added before transform runs because the transform writes into it; for
            // each existing Message whose senderType is "2", senderId is copied into groupId, and
            // other rows are left untouched.
            schema.get("Message")
                    .addField("groupId", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            String senderType = obj.getString("senderType");
                            if ("2".equals(senderType)) {
                                obj.setString("groupId", obj.getString("senderId"));
                            }
                        }
                    })
                    .addField("groupType", String.class)
                    .addField("msgSendStatus", String.class)
            ;
            schema.create("CarHealthResult")
                    .addField("cid", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("checkTime", long.class)
                    .addField("level", int.class)
                    .addField("score", int.class);

            // Adds 2, not 1, so a version-0 file continues straight at the version-2 block with no
            // version-1 step in between.
            oldVersion += 2;
        }
        if (oldVersion == 2) {
            schema.get("UserInfo")
                    .addField("level", int.class)
                    .addField("card", int.class);
            oldVersion += 1;

        }
        if (oldVersion == 3) {
            schema.get("UserInfo")
                    .addField("header", int.class);
            oldVersion += 1;
        }
        if (oldVersion == 4) {
            //创建视频广告表
            schema.create("VideoAdInfo")
                    .addField("uid", String.class, FieldAttribute.REQUIRED)
                    .addField("adUrl", String.class, FieldAttribute.REQUIRED)
                    .addField("date", String.class);
            oldVersion+=1;
        }
        // The primitive fields added here start at their zero value on existing rows, and none of
        // the new fields is REQUIRED.
        if (oldVersion == 5){
            schema.get("UserInfo")
                    .addField("inviteCode", String.class)
                    .addField("gold", int.class)
                    .addField("miles", double.class)
                    .addField("days", int.class)
                    .addField("wxBind", int.class)
                    .addField("vipExpireTime", long.class)
                    .addField("birthday", long.class)
                    .addField("city", String.class)
                    .addField("driveExp", int.class);
            schema.get("CarInfo")
                    .addField("insuranceDays", String.class)
                    .addField("maintain", String.class)
                    .addField("price", String.class)
                    .addField("cityName", String.class)
                    .addField("citycode", String.class);
            oldVersion+=1;
        }
        if (oldVersion == 6){
            schema.get("CarInfo")
                    .addField("deviceType", int.class);
            oldVersion+=1;
        }
        // Last step, so oldVersion is not advanced; no block follows that would read it.
        if (oldVersion == 7){
            schema.get("CarInfo")
                    .addField("mirrorImei", String.class)
                    .addField("mirror", int.class)
                    .addField("mirrorId", String.class);
        }
    }
}
