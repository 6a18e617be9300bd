/*
 * Holds one car type with its id, tna label, image path and owning series, and turns the
 * series-list JSON into a flat list of these types. It is Serializable, so beans can travel in
 * Intents or Bundles.
 */
package cn.weltedex.app.ui.car.typechoose;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private CarSeriesBean seriesBean;
    private String tid;
    private String tna;
    private String typeCarPath;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTna() {
        return tna;
    }

    public void setTna(String tna) {
        this.tna = tna;
    }

    public String getTypeCarPath() {
        return typeCarPath;
    }

    public void setTypeCarPath(String typeCarPath) {
        this.typeCarPath = typeCarPath;
    }

    public CarSeriesBean getSeriesBean() {
        return seriesBean;
    }

    public void setSeriesBean(CarSeriesBean seriesBean) {
        this.seriesBean = seriesBean;
    }

    // Each array entry is a series (xid, xna, path) holding its car types in "ct" (tid, tna, path);
    // the result is the flat list of car types, each linked to its series.
    public static ArrayList<CarTypeBean> parseCarTypeJson(String jsonArray) throws JSONException {
        ArrayList<CarTypeBean> beans = new ArrayList<CarTypeBean>();
        JSONArray jaArray = new JSONArray(jsonArray);
        int len = jaArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jo = jaArray.getJSONObject(i);
            // One CarSeriesBean is made per series and shared by all of that series' types, so a
            // change made through one type is seen by its siblings.
            CarSeriesBean seriesBean = new CarSeriesBean();
            // getString and getJSONArray throw JSONException on a missing key, so one incomplete
            // entry aborts the whole parse and no partial list is returned.
            String seriesId = jo.getString("xid");
            seriesBean.setSeriesId(seriesId);
            String seiesName = jo.getString("xna");
            seriesBean.setSeriesName(seiesName);
            String seiesImagePath = jo.getString("path");
            seriesBean.setSeriesImgPath(seiesImagePath);

            JSONArray carTypeArray = jo.getJSONArray("ct");
            int typeLen = carTypeArray.length();
            for (int j = 0; j < typeLen; j++) {
                JSONObject typeJo = carTypeArray.getJSONObject(j);
                CarTypeBean typeBean = new CarTypeBean();
                String typeID = typeJo.getString("tid");
                typeBean.setTid(typeID);
                String typeName = typeJo.getString("tna");
                typeBean.setTna(typeName);
                String typePath = typeJo.getString("path");
                typeBean.setTypeCarPath(typePath);
                typeBean.setSeriesBean(seriesBean);
                // Example: [{xid, xna, path, ct:[t1, t2]}, {…, ct:[t3]}] yields [t1, t2, t3] in
                // that order, with t1 and t2 pointing at the first series. A series with an empty
                // ct adds nothing.
                beans.add(typeBean);
            }
        }
        return beans;
    }
}
