/*
 * Fetches a car's detection report with a GET keyed by session, user and car id, and turns the
 * nested reply into flat lists for display. The reply's Result has five optional sections: fault,
 * battery, coolant, OBD data and driving. Its getters walk these in that fixed order and return
 * Item objects, each stamped with a datatype constant so one list can mix all kinds. Sections pick
 * their deal and notice entries in different ways: fault entries are stored whole, battery and
 * coolant are judged by level through DetectDataUtils, and OBD and driving entries are picked by
 * integer indices into their checkitems.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.ui.car.utils.DetectDataUtils;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCarDetectTask extends
        AppServerRequest<GetCarDetectTask.QueryParams, Void, GetCarDetectTask.ResJO> {

    public GetCarDetectTask(QueryParams queryParam,
                            ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_DETECTION, queryParam,
                true, ResJO.class, callBack);
    }


    /**
     * 解析后的数据
     */
    @SuppressWarnings("Duplicates")
    public static class Item implements Serializable {
        /**
         * 数据类型
         * 0: 故障智能诊断
         * 1: 电池
         * 2: 冷却系统
         * 3: 常用obd信息
         * 4: 安全驾驶
         */
        public static final int VALUE_TYPE_FAULT = 0;
        public static final int VALUE_TYPE_BATTERY = 1;
        public static final int VALUE_TYPE_COOLANT = 2;
        public static final int VALUE_TYPE_OBD = 3;
        public static final int VALUE_TYPE_DRIVE = 4;
        /**
         * The Result getters write this field on the parsed objects themselves, not on copies, so
         * it reflects the getter that last collected the item.
         */
        public int datatype;
    }

    @SuppressWarnings("Duplicates")
    public static class ResultOil implements Serializable {
        public int level;
        public String value;
    }

    @SuppressWarnings("Duplicates")
    public static class FaultItem extends Item {
        public String code;
        public long time;
        public String des;
        public String cause;
        public String advice;
        public String effect;
    }

    @SuppressWarnings("Duplicates")
    public static class ResultFault implements Serializable {
        /**
         * Fault deals and notices are full FaultItem objects, whereas the OBD and driving sections
         * list integer indices instead.
         */
        public ArrayList<CheckItem> checkitems;
        public ArrayList<FaultItem> deals;
        public ArrayList<FaultItem> notices;
    }

    @SuppressWarnings("Duplicates")
    public static class ResultBattery extends Item {
        public int level;
        public CheckItem checkitem;
        public String title;
        public String cause;
        public String advice;
        public String effect;
    }

    @SuppressWarnings("Duplicates")
    public static class ResultCoolant extends Item {
        public int level;
        public CheckItem checkitem;
        public String title;
        public String cause;
        public String advice;
        public String effect;
    }

    @SuppressWarnings("Duplicates")
    public static class ResultObdData implements Serializable {
        public ArrayList<CheckItem> checkitems;
        /**
         * Each number is a position in checkitems, which getDealData and getNoticeData read with
         * checkitems.get.
         */
        public ArrayList<Integer> deals;
        public ArrayList<Integer> notices;
    }

    @SuppressWarnings("Duplicates")
    public static class CheckItem extends Item {
        public String name;
        public String type;
        public String value;
        public String unit;
        public boolean abnormal;
        public String range;
    }

    @SuppressWarnings("Duplicates")
    public static class ResultDriving implements Serializable {
        /**
         * Uses the same index scheme as ResultObdData, but its entries are DrivingCheckItem, which
         * adds label and content to the common check fields.
         */
        public ArrayList<DrivingCheckItem> checkitems;
        public ArrayList<Integer> deals;
        public ArrayList<Integer> notices;
    }

    /**
     * 安全驾驶子项
     */
    @SuppressWarnings("Duplicates")
    public static class DrivingCheckItem extends CheckItem {
        public String label;
        public String content;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        @SuppressWarnings("Duplicates")
        public static class Result implements Serializable {
            public int level;
            public String comment;
            public long time;
            public String tmile;

            /**
             * Any section may be null; every getter checks before reading one and returns an empty
             * list, never null, when nothing applies.
             */
            public ResultFault fault;
            public ResultBattery battery;
            public ResultCoolant coolant;
            public ResultObdData obddata;
            public ResultDriving driving;

            /**
             * 解析获取处理数据
             *
             * @return 检测结果
             */
            public ArrayList<Item> getDealData() {
                // The order of the sections sets the order of the list: fault deals first, then
                // battery, coolant, OBD and driving.
                ArrayList<Item> dealItems = new ArrayList<>();
                if (fault != null) {
                    if (fault.deals != null && !fault.deals.isEmpty()) {
                        for (FaultItem item : fault.deals) {
                            // Null entries in the fault list are dropped, not tagged.
                            if (item != null) {
                                item.datatype = Item.VALUE_TYPE_FAULT;
                                dealItems.add(item);
                            }
                        }
                    }
                }
                if (battery != null) {
                    // DetectDataUtils decides from the level alone whether the battery needs
                    // action; the battery object, not its checkitem, is added.
                    if (DetectDataUtils.isNeedDeal(battery.level)) {
                        battery.datatype = Item.VALUE_TYPE_BATTERY;
                        dealItems.add(battery);
                    }
                }
                if (coolant != null) {
                    if (DetectDataUtils.isNeedDeal(coolant.level)) {
                        coolant.datatype = Item.VALUE_TYPE_COOLANT;
                        dealItems.add(coolant);
                    }
                }
                // A null or empty deals list skips the section, and a null checkitems list makes
                // every index be skipped without error.
                if (obddata != null && obddata.deals != null && !obddata.deals.isEmpty()) {
                    for (Integer i : obddata.deals) {
                        if (obddata.checkitems != null) {
                            // Each index must lie within checkitems and point at a non-null entry,
                            // or get or the datatype write throws and the whole call fails. For
                            // example, checkitems [a,b,c] with deals [2,0] adds c then a, both
                            // tagged VALUE_TYPE_OBD.
                            CheckItem item = obddata.checkitems.get(i);
                            item.datatype = Item.VALUE_TYPE_OBD;
                            dealItems.add(item);
                        }
                    }
                }
                if (driving != null && driving.deals != null && !driving.deals.isEmpty()) {
                    for (Integer i : driving.deals) {
                        if (driving.checkitems != null) {
                            // Follows the same index rule as the OBD loop, with entries tagged
                            // VALUE_TYPE_DRIVE.
                            DrivingCheckItem item = driving.checkitems.get(i);
                            item.datatype = Item.VALUE_TYPE_DRIVE;
                            dealItems.add(item);
                        }
                    }
                }
                return dealItems;
            }

            /**
             * 解析获取提示数据
             */
            public ArrayList<Item> getNoticeData() {
                // Built like getDealData but from the notices lists and
                // DetectDataUtils.isNeedNotice, so only the entries each section contributes
                // differ.
                ArrayList<Item> noticeItems = new ArrayList<>();
                if (fault != null) {
                    if (fault.notices != null && !fault.notices.isEmpty()) {
                        for (FaultItem item : fault.notices) {
                            if (item != null) {
                                item.datatype = Item.VALUE_TYPE_FAULT;
                                noticeItems.add(item);
                            }
                        }
                    }
                }
                if (battery != null) {
                    // The battery object is added when its level passes the notice check; which
                    // levels pass is up to DetectDataUtils.
                    if (DetectDataUtils.isNeedNotice(battery.level)) {
                        battery.datatype = Item.VALUE_TYPE_BATTERY;
                        noticeItems.add(battery);
                    }
                }
                if (coolant != null) {
                    if (DetectDataUtils.isNeedNotice(coolant.level)) {
                        coolant.datatype = Item.VALUE_TYPE_COOLANT;
                        noticeItems.add(coolant);
                    }
                }
                if (obddata != null && obddata.notices != null && !obddata.notices.isEmpty()) {
                    for (Integer i : obddata.notices) {
                        if (obddata.checkitems != null) {
                            // Indices come from notices here, under the same range and non-null
                            // rules as in getDealData.
                            CheckItem item = obddata.checkitems.get(i);
                            item.datatype = Item.VALUE_TYPE_OBD;
                            noticeItems.add(item);
                        }
                    }
                }
                if (driving != null && driving.notices != null && !driving.notices.isEmpty()) {
                    for (Integer i : driving.notices) {
                        if (driving.checkitems != null) {
                            DrivingCheckItem item = driving.checkitems.get(i);
                            item.datatype = Item.VALUE_TYPE_DRIVE;
                            noticeItems.add(item);
                        }
                    }
                }
                return noticeItems;
            }

            /**
             * 故障码诊断检测项
             */
            public ArrayList<CheckItem> getFaultCheck() {
                // Returns every non-null fault check entry in list order, tagged VALUE_TYPE_FAULT;
                // no level or index filter applies.
                ArrayList<CheckItem> checkItems = new ArrayList<>();
                if (fault != null && fault.checkitems != null && !fault.checkitems.isEmpty()) {
                    for (CheckItem item : fault.checkitems) {
                        if (item != null) {
                            item.datatype = Item.VALUE_TYPE_FAULT;
                            checkItems.add(item);
                        }
                    }
                }
                return checkItems;
            }

            /**
             * 电池检测项
             */
            public ArrayList<CheckItem> getBatteryCheck() {
                ArrayList<CheckItem> checkItems = new ArrayList<>();
                // Holds at most one entry, since the battery section carries a single checkitem;
                // the list is empty when either is null.
                if (battery != null && battery.checkitem != null) {
                    battery.checkitem.datatype = Item.VALUE_TYPE_BATTERY;
                    checkItems.add(battery.checkitem);
                }
                return checkItems;
            }

            /**
             * 冷却系统检测项
             */
            public ArrayList<CheckItem> getCoolantCheck() {
                ArrayList<CheckItem> checkItems = new ArrayList<>();
                // The same one-entry rule applies to the coolant section.
                if (coolant != null && coolant.checkitem != null) {
                    coolant.checkitem.datatype = Item.VALUE_TYPE_COOLANT;
                    checkItems.add(coolant.checkitem);
                }
                return checkItems;
            }

            /**
             * 常用obd检测项
             */
            public ArrayList<CheckItem> getObdCheck() {
                ArrayList<CheckItem> checkItems = new ArrayList<>();
                if (obddata != null && obddata.checkitems != null && !obddata.checkitems
                        .isEmpty()) {
                    // Lists all OBD check entries, not only those named by deals or notices.
                    for (CheckItem item : obddata.checkitems) {
                        if (item != null) {
                            item.datatype = Item.VALUE_TYPE_OBD;
                            checkItems.add(item);
                        }
                    }
                }
                return checkItems;
            }

            /**
             * 安全驾驶检测项
             */
            public ArrayList<CheckItem> getDrivingCheck() {
                ArrayList<CheckItem> checkItems = new ArrayList<>();
                if (driving != null && driving.checkitems != null && !driving.checkitems
                        .isEmpty()) {
                    // Includes every driving entry, typed as CheckItem, so callers need a cast to
                    // reach label and content.
                    for (CheckItem item : driving.checkitems) {
                        if (item != null) {
                            item.datatype = Item.VALUE_TYPE_DRIVE;
                            checkItems.add(item);
                        }
                    }
                }
                return checkItems;
            }
        }
    }
}
