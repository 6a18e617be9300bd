/*
 * Loads the province and city tables from a bundled JSON resource and answers lookups between
 * names and codes over them, plus a fixed map from province names to one-character short forms.
 * The single instance comes from getInstance. Its constructor starts the parse on a background
 * task and fills the short-form map at once, so until the parse ends provinceList and mCities are
 * empty and every lookup returns an empty string or null. Name matching goes through
 * containsEither, so a name matches when either string contains the other. getAddress turns a
 * geocoded province and city into an Address carrying the matched codes and py.
 */
package cn.weltedex.app.common;

import android.content.Context;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.CityBean;
import cn.weltedex.app.data.model.ProvinceBean;
import cn.weltedex.app.utils.BackgroundExecutor;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.geocoding.addressloader.GeoCodingAddressDO;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CityDataHelper {
    private volatile static CityDataHelper sInstance;
    /**
     * Set to the application context by getInstance and read by the background parse to open the
     * raw resource.
     */
    private Context mContext;
    /**
     * Filled once in the constructor by setProvinceShortMap and afterwards only read, by
     * getProvinceShort.
     */
    HashMap<String, String> provinceShortMap = new HashMap<>();

    /**
     * Replaced as a whole by the background parse; it stays the initial empty list if the parse
     * fails or yields null.
     */
    private volatile ArrayList<ProvinceBean> provinceList = new ArrayList<>();
    /**
     * Every city of every province in one list, sorted by py without regard to case; filled by the
     * same parse as provinceList.
     */
    private volatile ArrayList<CityBean> mCities = new ArrayList<>();

    /**
     * Returned by getProvinceShort when no key matches, and also the short form stored for 重庆.
     */
    private static final String DEFAULT_PROVINCE_SHORT = "渝";

    private CityDataHelper(Context context) {
        mContext = context;
        // Only schedules the parse and returns at once; the lists are filled later on the executor
        // thread.
        loadCityData();
        setProvinceShortMap();
    }

    /**
     * synchronized makes concurrent first calls build a single instance; the context of any later
     * call is ignored, and only the application context is kept, so the singleton does not hold an
     * Activity alive.
     */
    public static synchronized CityDataHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityDataHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns the field reference, not a copy; a caller that fetched it before the parse completed
     * keeps holding the initial empty list.
     */
    public ArrayList<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    public ArrayList<CityBean> getCities() {
        return mCities;
    }

    private void loadCityData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Reads the raw resource as text and lets Gson build the list; the anonymous
                    // TypeToken subclass carries the generic list type that a plain class literal
                    // would lose.
                    ArrayList<ProvinceBean> list = MyJsonUtils.jsonToBean(FileUtils.readFileFromRaw(mContext, R.raw.city), new TypeToken<ArrayList<ProvinceBean>>() {
                    }.getType());
                    if (list != null) {
                        // provinceList is replaced only by a non-null parse result; otherwise both
                        // lists stay empty.
                        // Runs once per instance, so each city appears in mCities exactly once.
                        ArrayList<CityBean> cities = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            cities.addAll(list.get(i).citys);
                        }

                        // Only the flat copy is sorted, so the city order inside each province in
                        // provinceList is left as parsed.
                        Collections.sort(cities, new CityComparator());
                        // Each list is assigned only after it is fully built, so a reader sees
                        // either the old empty list or the complete one, never a half-filled list.
                        mCities = cities;
                        provinceList = list;
                    }
                } catch (Throwable e) {
                    // Read or parse failures go to the default uncaught-exception handler instead
                    // of being swallowed, and both lists stay empty.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    /**
     * Linear scan with an exact, case-sensitive match on province_code; returns an empty string
     * when nothing matches, when provinceCode is null, or while the data is still loading.
     */
    public String getProvinceName(String provinceCode) {
        int size = provinceList.size();
        for (int i = 0; i < size; i++) {
            ProvinceBean provinceBean = provinceList.get(i);

            if (provinceBean.province_code.equals(provinceCode)) {
                return provinceBean.province;
            }
        }
        return "";
    }

    /**
     * 根据城市code获取省份code
     */
    public String getProvinceCode(String cityCode) {
        // Searches every province's citys for an exact city_code match and returns the owning
        // province_code, or an empty string on a miss.
        int size = provinceList.size();
        for (int i = 0; i < size; i++) {
            ProvinceBean provinceBean = provinceList.get(i);
            ArrayList<CityBean> cityBeans = provinceBean.citys;
            int citySize = cityBeans.size();
            for (int j = 0; j < citySize; j++) {
                if (cityBeans.get(j).city_code.equals(cityCode)) {
                    return provinceBean.province_code;
                }
            }
        }
        return "";
    }

    /**
     * Same scan as getProvinceCode, but returns the first matching city's city_name instead of the
     * province code.
     */
    public String getCityName(String cityCode) {
        int size = provinceList.size();
        for (int i = 0; i < size; i++) {
            ProvinceBean provinceBean = provinceList.get(i);
            ArrayList<CityBean> cityBeans = provinceBean.citys;
            int citySize = cityBeans.size();
            for (int j = 0; j < citySize; j++) {
                if (cityBeans.get(j).city_code.equals(cityCode)) {
                    return cityBeans.get(j).city_name;
                }
            }
        }
        return "";
    }

    /**
     * 根据城市名称，获得城市编号
     */
    public String getCityCode(String cityName) {
        // Without this, an empty name would be contained in every city name and match the first
        // city of each province.
        if (MyTextUtils.isBlank(cityName)) {
            return "";
        }

        String cityCode = "";

        Iterator<ProvinceBean> iterator = provinceList.iterator();
        while (iterator.hasNext()) {
            ProvinceBean provinceBean = iterator.next();
            for (CityBean city : provinceBean.citys) {
                // Matches either way round, e.g. cityName "重庆市" matches a city_name "重庆", and "重庆"
                // matches "重庆市".
                if (containsEither(cityName, city.city_name)) {
                    cityCode = city.city_code;
                    // break leaves only the inner loop, so later provinces are still scanned and
                    // any later match overwrites cityCode: the result comes from the last province
                    // that has a matching city.
                    break;
                }
            }
        }

        return cityCode;
    }


    /**
     * A null input gives an Address with every field empty; otherwise the geocoded names are kept
     * as given and setAddressCode fills in the codes, which stay empty when nothing matches.
     */
    public Address getAddress(GeoCodingAddressDO addressDO) {
        if (addressDO == null) {
            return new Address();
        } else {
            Address address = new Address(addressDO.addressProvince, addressDO.addressCity);
            setAddressCode(address);
            return address;
        }
    }

    /**
     * 直接返回对应城市编码（请求接口时使用）
     *
     * @param cityName 城市名称
     */
    public String getCityCodeForNetworkRequest(String cityName) {
        // Turns the empty-string miss of getCityCode into null, so a blank name and an unmatched
        // name both give null.
        String cityCode = getCityCode(cityName);
        if (MyTextUtils.isBlank(cityCode)) {
            return null;
        } else {
            return cityCode;
        }
    }

    /**
     * 直接返回对应省份编码（请求接口时使用）
     *
     * @param cityCode 城市编码
     */
    public String getProvinceCodeForNetworkRequest(String cityCode) {
        // Same empty-to-null conversion as getCityCodeForNetworkRequest, applied to
        // getProvinceCode.
        String provinceCode = getProvinceCode(cityCode);
        if (MyTextUtils.isBlank(provinceCode)) {
            return null;
        } else {
            return provinceCode;
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CityDataHelper, as getAddress
     * supplies; fields start as empty strings, so unmatched parts read as empty rather than null.
     */
    public class Address {
        public String province = "";
        public String province_code = "";

        public String city = "";
        public String city_code = "";
        public String py = "";

        public Address() {
        }

        public Address(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }

    /**
     * Takes the first province whose name matches address.province, then the first city in it
     * matching address.city; the outer break stops at that province even when none of its cities
     * matched, leaving city_code and py empty.
     */
    private void setAddressCode(Address address) {
        String province_code = "";

        String city_code = "";

        String py = "";

        Iterator<ProvinceBean> iterator = provinceList.iterator();
        while (iterator.hasNext()) {
            ProvinceBean provinceBean = iterator.next();

            if (containsEither(address.province, provinceBean.province)) {
                province_code = provinceBean.province_code;
                for (CityBean cityBean : provinceBean.citys) {
                    if (containsEither(address.city, cityBean.city_name)) {
                        city_code = cityBean.city_code;
                        py = cityBean.py;
                        break;
                    }
                }
                break;
            }
        }

        // Only non-blank results are written, so a miss keeps the Address defaults.
        if (MyTextUtils.isNotBlank(province_code)) {
            address.province_code = province_code;
        }

        if (MyTextUtils.isNotBlank(city_code)) {
            address.city_code = city_code;
        }

        if (MyTextUtils.isNotBlank(py)) {
            address.py = py;
        }
    }

    /**
     * True when the longer string contains the shorter; for equal lengths this is plain equality,
     * and an empty string is contained in any string, so it matches everything. Neither argument
     * may be null, since length() is called on both.
     */
    private boolean containsEither(String a, String b) {
        if (a.length() > b.length()) {
            if (a.contains(b)) {
                return true;
            }
        } else {
            if (b.contains(a)) {
                return true;
            }
        }

        return false;
    }

    class CityComparator implements Comparator<CityBean> {
        @Override
        public int compare(CityBean v, CityBean v1) {
            // Orders cities by py ignoring case, so e.g. "Beijing" sorts before "chongqing".
            return (v.py).compareToIgnoreCase(v1.py);
        }
    }

    /**
     * 把最后选中的城市设置到与城市设置的返回中
     *
     * @param newCitys  返回的城市集合
     * @param lastCity  最后选中的城市
     */
    public void addLastCity(List<CityBean> newCitys, CityBean lastCity) {
        // Does nothing unless lastCity is non-null with a non-blank code and name; then every
        // entry in newCitys with the same city_code, not just the first, gets lastCity's time.
        if (lastCity != null &&
                !MyTextUtils.isBlank(lastCity.city_code) &&
                !MyTextUtils.isBlank(lastCity.city_name)) {
            for (CityBean newCity : newCitys) {
                if (lastCity.city_code.equals(newCity.city_code)) {
                    newCity.time = lastCity.time;
                }
            }
        }
    }

    /**
     * Keys are bare province names without suffixes such as 省 or 市, so getProvinceShort can find
     * them inside fuller names by containment.
     */
    private void setProvinceShortMap() {
        provinceShortMap.put("北京", "京");//京牌
        provinceShortMap.put("天津", "津");//津牌
        provinceShortMap.put("河北", "冀");//冀牌
        provinceShortMap.put("山西", "晋");//晋牌
        provinceShortMap.put("内蒙古", "蒙");//蒙牌
        provinceShortMap.put("辽宁", "辽");//辽牌
        provinceShortMap.put("吉林", "吉");//吉牌
        provinceShortMap.put("黑龙江", "黑");//黑牌
        provinceShortMap.put("上海", "沪");//沪牌
        provinceShortMap.put("江苏", "苏");//苏牌
        provinceShortMap.put("浙江", "浙");//浙牌
        provinceShortMap.put("安徽", "皖");//皖牌
        provinceShortMap.put("福建", "闽");//闽牌
        provinceShortMap.put("江西", "赣");//赣牌
        provinceShortMap.put("山东", "鲁");//鲁牌
        provinceShortMap.put("河南", "豫");//豫牌
        provinceShortMap.put("湖北", "鄂");//鄂牌
        provinceShortMap.put("湖南", "湘");//湘牌
        provinceShortMap.put("广东", "粤");//粤牌
        provinceShortMap.put("广西", "桂");//桂牌
        provinceShortMap.put("海南", "琼");//琼牌
        provinceShortMap.put("重庆", DEFAULT_PROVINCE_SHORT);//渝牌
        provinceShortMap.put("四川", "川");//川牌
        provinceShortMap.put("云南", "云");//云牌
        provinceShortMap.put("贵州", "贵");//贵牌
        provinceShortMap.put("西藏", "藏");//藏牌
        provinceShortMap.put("陕西", "陕");//陕牌
        provinceShortMap.put("甘肃", "甘");//甘牌
        provinceShortMap.put("青海", "青");//青牌
        provinceShortMap.put("宁夏", "宁");//宁牌
        provinceShortMap.put("新疆", "新");//新牌
        provinceShortMap.put("香港", "港");
        provinceShortMap.put("台湾", "台");
        provinceShortMap.put("澳门", "澳");
    }

    /**
     * 根据省份名获取省份简写
     */
    public String getProvinceShort(String province) {
        // Keys come in HashMap iteration order, which is unspecified, and the first key contained
        // in province wins, e.g. "广西壮族自治区" contains "广西" and yields "桂".
        List<String> provinces = new ArrayList<>(provinceShortMap.keySet());
        for (int i = 0; i < provinces.size(); i++) {
            if (province.contains(provinces.get(i))) {
                return provinceShortMap.get(provinces.get(i));
            }
        }
        // Any name with no known key, an empty string included, falls back to the short form of
        // 重庆; a null province throws at contains.
        return DEFAULT_PROVINCE_SHORT;
    }
}
