/*
 * Static helpers for the cloud screens. They check Wi-Fi state through the system WifiManager,
 * give a stream URL a .flv suffix, and group CloudItem lists by day, either into Section buckets
 * or into a flat list with cloned header rows. They also fetch a video's first frame off the main
 * thread and toggle the keep-screen-on window flag. Both grouping methods write the camera number
 * into every item they process, so they change the caller's objects. Thumbnail results come back
 * through BitMapAsyncTask's OnBitmapCallBack.
 */
package cn.weltedex.app.ui.cloud.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.ui.cloud.model.CloudItem;
import cn.weltedex.app.ui.cloud.model.Section;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudUtil {

    /**
     * Returns true only when the supplicant has reached COMPLETED. Every other state, including a
     * handshake still in progress, counts as not connected.
     */
    public static boolean isConnectToWifi() {
        WifiManager wifiManager = (WifiManager) IOVApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        Log.i("WifiManager", "getSupplicantState:" + wifiInfo.getSupplicantState().name() + "   :" + wifiInfo.getSSID());
        switch (wifiInfo.getSupplicantState()) {
            case COMPLETED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlike isConnectToWifi, this also accepts states where association or a handshake is still
     * in progress, provided the SSID already matches the given name.
     */
    public static boolean isConnectToCustomWifi(String name) {
        WifiManager wifiManager = (WifiManager) IOVApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        Log.i("WifiManager", "getSupplicantState:" + wifiInfo.getSupplicantState().name() + "   :" + wifiInfo.getSSID());
        switch (wifiInfo.getSupplicantState()) {
            case COMPLETED:
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
                // Android reports the SSID wrapped in double quotes, so they are stripped before
                // the exact, case-sensitive comparison.
                String wifiName = wifiInfo.getSSID().replace("\"", "");
                if (wifiName.equals(name)) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * A blank input comes back unchanged, which may be null. Otherwise the trimmed URL is
     * returned, with ".flv" added when it does not already contain that text anywhere.
     */
    public static String parserFlvUrl(final String end) {

        if (MyTextUtils.isBlank(end)) {
            return end;
        }
        String url = end.trim();
        StringBuilder sb = new StringBuilder(url);
        // ".flv" goes just before the first "?" so the query string is kept. For example,
        // "a/live?t=1" becomes "a/live.flv?t=1" and "a/live" becomes "a/live.flv".
        if (!url.contains(".flv")) {
            int index = url.indexOf("?");
            if (index < 0) {
                sb.append(".flv");
            } else {
                sb.insert(index, ".flv");
            }
            return sb.toString();
        }
        return url;
    }

    /**
     * Returns null for a null list. Items with a blank date are skipped after their camera has
     * already been set. A date that is not a numeric timestamp makes Long.parseLong throw
     * NumberFormatException.
     */
    public static <T extends CloudItem> List<Section<T>> parseSection(int cam, List<T> datas) {
        if (datas == null) {
            return null;
        }
        // The LinkedHashMap keeps sections in the order their day first appears in the input.
        // Sections are therefore not sorted by date.
        Map<String, Section<T>> map = new LinkedHashMap<>();
        for (T data : datas) {
            data.setCam(cam);
            String time = data.getDate();
            if (MyTextUtils.isBlank(time)) {
                continue;
            }
            String timeStr = MyDateUtils.timestampToTimeDateString((Long.parseLong(time)));
            Section<T> section = map.get(timeStr);

            if (section == null) {
                Section<T> newSection = new Section<>();
                newSection.setDate(timeStr);
                newSection.addItem(data);
                map.put(timeStr, newSection);
            } else {
                section.addItem(data);
            }
        }
        return new ArrayList<>(map.values());
    }


    /**
     * Returns null for a null list and skips null items. A clone flagged isSection is added as a
     * header before each item whose getYMD differs from the previous entry's. Only adjacent items
     * are compared, so days A,A,B give [hA,A,A,hB,B], while A,B,A gives a second hA header.
     */
    public static <T extends CloudItem> List<T> parseCloudItem(int cam, List<T> datas){
        if (datas == null) {
            return null;
        }
        List<T> data = new ArrayList<>();
        for(int index = 0; index < datas.size(); index++){
            T cloudItem = datas.get(index);
            if(cloudItem == null) {
                continue;
            }
            cloudItem.setCam(cam);
            
            // The header clone has the same YMD as its item, so comparing against the last entry
            // still compares against the previous real item.
            boolean section = data.isEmpty() || (!cloudItem.getYMD().equals(data.get(data.size() - 1).getYMD()));
            if (section) {
                T temp = (T) cloudItem.clone();
                temp.isSection = true;
                data.add(temp);
            }
            data.add(cloudItem);
        }
        return data;
    }

    /**
     * Does nothing when the URL is blank or the callback is null. In that case the callback is
     * never called.
     */
    public static void getNetVideoBitmap(String videoUrl, BitMapAsyncTask.OnBitmapCallBack onBitmapCallBack) {
        if (MyTextUtils.isBlank(videoUrl) || onBitmapCallBack == null) {
            return;
        }
        BitMapAsyncTask task = new BitMapAsyncTask(onBitmapCallBack);
        task.execute(videoUrl);
    }

    /**
     * Loads one frame from a remote video on a background thread. The result is delivered to the
     * callback on the main thread.
     */
    public static class BitMapAsyncTask extends AsyncTask<String, Integer, Bitmap> {

        OnBitmapCallBack mCallBack;

        BitMapAsyncTask(OnBitmapCallBack mCallBack) {
            this.mCallBack = mCallBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only the first parameter is used. An IllegalArgumentException from the retriever is
         * logged, and null is returned, which then reaches onFirstFrame as null.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            if (params == null || params.length == 0) {
                return null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // An empty header map is passed, so no extra request headers are sent.
                retriever.setDataSource(params[0], new HashMap<String, String>());
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // release runs in finally so the retriever's resources are freed even when
                    // setDataSource failed.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * AsyncTask runs this only when the task was not cancelled. A cancelled task goes to
         * onCancelled instead, so the callback gets exactly one of the two calls.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            mCallBack.onFirstFrame(bitmap);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mCallBack.onCancelled();
        }

        public interface OnBitmapCallBack {

            void onFirstFrame(Bitmap bitmap);

            void onCancelled();
        }
    }


    /**
     * 设置屏幕是否保持常亮
     */
    public static void setScreenKeepOn(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
