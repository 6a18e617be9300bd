/*
 * Asks the remote side to pull a picture or a recording. Both requests send the same drag command
 * through the shared FTPConnect, with the camera channel and a type of 1 for a picture or 2 for a
 * recording as query parameters. The callback gets the command's boolean result.
 */
package cn.weltedex.app.utils.ftp;

import cn.weltedex.app.httpapi.task.GetCloudDragTask;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;

public class FTPCommandService {
    private static final String TAG = "FTPCommandService";


    //主动发送：拉取录像  type : 1是图片 2是录像
    public void requestDragPhoto(int channel, String fileName, final ResultCallBack<Boolean>
            callBack) {

        GetCloudDragTask.QueryParams params = new GetCloudDragTask.QueryParams();
        params.cam = channel;
        params.type = 1; //图片
        // Sent with no body, so the command text is the command name plus the encoded params.
        FTPConnect.getInstance().sendCommandForGet(CloudFtpConfig.COMMAND_DRAG_VIDEO, params,
                callBack);
    }

    //主动发送：拉取录像  type : 1是图片 2是录像
    public void requestDragVideo(int channel, String fileName, final ResultCallBack<Boolean>
            callBack) {

        GetCloudDragTask.QueryParams params = new GetCloudDragTask.QueryParams();
        params.cam = channel;
        params.type = 2; //录像
        FTPConnect.getInstance().sendCommandForGet(CloudFtpConfig.COMMAND_DRAG_VIDEO, params,
                callBack);
    }

}
