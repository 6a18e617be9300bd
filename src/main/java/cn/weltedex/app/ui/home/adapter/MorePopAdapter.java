/*
 * Feeds a ListPopupWindow with a single map-change entry and handles its click. A click closes the
 * popup and then checks the current user's black-card status. Other users see a dialog whose
 * negative button opens the black membership page, while black-card users see a prompt whose
 * negative button flips the saved map style between dark and macaroon and relaunches the app's
 * launch activity. Each click, and each dialog button press, is reported to the SensorsData
 * tracker.
 */
package cn.weltedex.app.ui.home.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.widget.ViewHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MorePopAdapter extends BaseAdapter {
    /**
     * Labels and icons are parallel arrays read at the same position, and getCount uses the label
     * array's length, so mImgResId needs an entry for every label.
     */
    private String[] mFunctions = new String[]{IOVApplication.getInstance().getString(R.string.map_change)};
    private LayoutInflater inflater = null;
    private int[] mImgResId = new int[]{R.drawable.ic_map_change};
    private Activity mActivity;
    private ListPopupWindow mPopupWindow;

    public MorePopAdapter(Activity activity, ListPopupWindow popupWindow) {
        mActivity = activity;
        mPopupWindow = popupWindow;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mFunctions.length;
    }

    @Override
    public String getItem(int position) {
        return mFunctions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; ViewHolder.get looks up the child views by id
        // within that row.
        final View mView = convertView != null ? convertView : inflater.inflate(R.layout.item_car_main_popwin, null);
        RelativeLayout layout = ViewHolder.get(mView, R.id.pop_layout);
        ImageView img = ViewHolder.get(mView, R.id.pop_img);
        TextView textView = ViewHolder.get(mView, R.id.pop_tv);
        img.setImageResource(mImgResId[position]);
        textView.setText(getItem(position));

        // The listener captures the final position, so rebinding a recycled row replaces it with a
        // listener for the new position.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before any dialog appears; a null popup is skipped.
                if (null != mPopupWindow) mPopupWindow.dismiss();


                if (position == 0) {
                    // Black-card status is read from the user record for the current user id on
                    // each click, not kept in the adapter.
                    boolean isBlackVip = UserInfo.get(AppHelper.getInstance().getUserId()).isBlackCard();
                    if (!isBlackVip) {//普通用户
                        DialogUtils.showAlertDialogChoose(mActivity,
                                mActivity.getString(R.string.map_change_dialog_title),
                                mActivity.getString(R.string.map_change_dialog_content),
                                mActivity.getString(R.string.cancel),
                                mActivity.getString(R.string.map_change_dialog_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Only the negative button acts here; any other button
                                        // just closes the dialog.
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            String url = WebViewServerUrl.getMembershipInterestsUrl("black");
                                            CustomUrlDataUtils.openUrl(mActivity, url, "jump_mode_normal");
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                        // Tracked here because the return below skips the shared tracking call at
                        // the end, so this click is still reported once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {//黑卡
                        DialogUtils.showAlertDialogNoTitle(mActivity,
                                mActivity.getString(R.string.map_change_prompt),
                                mActivity.getString(R.string.cancel),
                                mActivity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (DialogInterface.BUTTON_NEGATIVE == which) {//重启
                                            // Dark switches to macaroon; any other stored style
                                            // switches to dark.
                                            if (SharedPreferencesUtils.getMapStyle(mActivity, AppHelper.getInstance().getUserId()) == Constants.CUSTOM_MAP_STYLE_MODE_DARK) {
                                                SharedPreferencesUtils.saveMapStyle(mActivity, Constants.CUSTOM_MAP_STYLE_MODE_MACAROON);
                                            } else {
                                                SharedPreferencesUtils.saveMapStyle(mActivity, Constants.CUSTOM_MAP_STYLE_MODE_DARK);
                                            }
                                            // Starting the app's launch intent with
                                            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above
                                            // an existing instance of the launch activity in the
                                            // task, returning the user there once the new style
                                            // has been saved.
                                            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(IOVApplication.getInstance().getPackageName());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            mActivity.startActivity(intent);
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                    }
                }
                // Reached by the black-card branch and by any position other than 0; the other
                // branch has already tracked and returned.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return mView;
    }
}
