/*
 * Fetches the car brand list with a GET keyed by a single key query parameter and keeps the
 * reply's result as a raw Gson JsonArray. Separately, brandJson parses a JSON string of
 * letter-indexed brand groups into a flat list of CarBrandBean. Each group is an object whose
 * first key is the index label and whose value is an array of brands. Every bean records its
 * label, its group's size and its 1-based place in that group.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.ui.car.typechoose.CarBrandBean;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.MyJsonUtils;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCarBrandListTask extends
        AppServerRequest<GetCarBrandListTask.QueryParams, Void, GetCarBrandListTask.ResJO> {

    public GetCarBrandListTask(QueryParams queryParam,
                               ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_BRAND_LIST, queryParam,
                true, ResJO.class, callBack);
    }

    /**
     * 解析车品牌信息Json格式
     */
    public static ArrayList<CarBrandBean> brandJson(String letterJson) throws Exception {
        // Input that fails the JSON check yields null rather than an empty list, so callers must
        // handle both.
        if (!MyJsonUtils.isJsonString(letterJson)) {
            return null;
        }
        ArrayList<CarBrandBean> brandList = new ArrayList<>();
        JSONArray result = new JSONArray(letterJson);
        JSONObject indexJo;
        JSONArray brandArray;
        // Each element is read as an object and only its first key is used; any further keys in
        // the same object are ignored.
        for (int i = 0, length = result.length(); i < length; i++) {
            indexJo = result.getJSONObject(i);
            // Objects with no keys are skipped; a value under the key that is not a JSON array
            // makes the cast throw.
            if (indexJo != null && indexJo.keys().hasNext()) {
                String indexKey = indexJo.keys().next();
                brandArray = (JSONArray) indexJo.get(indexKey);
                // For [{"A":[b1,b2]}] the loop yields two beans, both with brandNameSC "A" and
                // count 2, at positions 1 and 2.
                for (int j = 0; j < brandArray.length(); j++) {
                    CarBrandBean cb = new CarBrandBean(100, "");
                    // getString throws if bid, bna or path is missing, which aborts the whole
                    // parse rather than skipping that brand.
                    cb.setBid(brandArray.getJSONObject(j).getString("bid"));
                    cb.setBna(brandArray.getJSONObject(j).getString("bna"));
                    cb.setBrandNameSC(indexKey);
                    cb.setBrandCarPath(brandArray.getJSONObject(j).getString("path"));
                    cb.setCount(brandArray.length());
                    cb.setPosition(j + 1);
                    brandList.add(cb);
                }
            }
        }
        return brandList;
    }

    public static class QueryParams {
        @QueryParam(key = "key")
        public String key;
    }

    /**
     * result keeps the raw Gson array; brandJson works on a string and does not read this field.
     */
    public static final class ResJO extends AppServerResJO {
        /**
         * 具体格式: {
         *              "A" : [...]
         *           }
         * 车品牌信息
         */
        public JsonArray result;
    }
}
