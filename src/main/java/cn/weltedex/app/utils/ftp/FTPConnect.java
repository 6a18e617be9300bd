/*
 * Runs FTP work over one shared control connection: commands, file listings, picture and JSON
 * reads, plus downloads to local files that each use their own connection. Every public async
 * method wraps its blocking work in an FTPService action and reports through a ResultCallBack or
 * callback. Commands, listings and reads hold this instance's lock and first call
 * startVerifyConnect, which connects, logs in once per connection and sets passive binary mode, in
 * that order. setParam must run before any of this, since connect, login and downloads read
 * mParam. Failures travel as exceptions whose message is an FTPCode constant.
 */
package cn.weltedex.app.utils.ftp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.weltedex.app.ui.cloud.control.FileCache;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.httpclient.util.MyJsonUtils;
import cn.weltedex.httpclient.util.QueryParamsInfo;

import com.android.volley.ext.util.UrlUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;
import org.apache.commons.net.io.Util;

/**
 * @description: ftp连接
 */
public class FTPConnect implements CopyStreamListener {
    private static final String TAG = "FTPConnect";
    /**
     * Created lazily by getInstance. The public constructor can still make separate instances.
     */
    private static FTPConnect mInstance;
    /**
     * This shared control connection is used for commands, listings and stream reads. Each
     * download uses its own mDownloadClient instead, so a transfer never occupies it.
     */
    private final FTPClient mClient;
    private final FTPService mService;
    /**
     * Must be set through setParam before any connect, login or download, because those paths call
     * isValid on it directly.
     */
    private FTPParam mParam;
    /**
     * Lets login skip the LOGIN call. It is only meaningful while the shared client stays
     * connected.
     */
    private boolean mLoggedIn;

    /**
     * Creates the instance on the first call that finds none, and returns the stored one
     * afterwards.
     */
    public static FTPConnect getInstance() {

        if (mInstance == null) {
            synchronized (FTPConnect.class) {
                mInstance = new FTPConnect();
            }
        }
        return mInstance;
    }

    public FTPConnect() {
        mClient = new FTPClient();
        mService = new FTPService();

        // Makes transfers on the shared client report to bytesTransferred.
        mClient.setCopyStreamListener(this);


    }

    /**
     * Replacing the params does not drop an open connection; connect keeps using that connection
     * while isConnected holds.
     */
    public void setParam(FTPParam param) {
        mParam = param;
    }


    /**
     * Only opens the socket. Login and transfer settings wait until startVerifyConnect runs for a
     * later command. The listener gets true for a 2xx greeting, false otherwise, or the error
     * code.
     */
    public void startConnect(final ResultCallBack<Boolean> resultListener) {
        Log.d(TAG,"FTP服务器 startConnect: 开始连接 ");
        mService.createAsyncTask(new FTPService.Action<Boolean>() {
            @Override
            public Boolean onAction() throws Exception {
                return connect();
            }

            @Override
            public void onSuccess(final Boolean result) {
                Log.d(TAG,"FTP服务器 ConnectResult: " + result + "\n");

                if (resultListener != null) {
                    resultListener.onSuccess(result);
                }
            }

            @Override
            public void onError(final String error) {
                Log.d(TAG,"FTP服务器 ConnectResult:error : " + error + "\n");

                if (resultListener != null) {
                    resultListener.onError(error);
                }
            }
        });
    }

    /**
     * Returns at once when the socket is up, without checking login. Example: a first call with
     * valid params connects with a 5 s timeout and returns true for a greeting such as 220. A
     * socket failure surfaces as ERROR_CONNECT.
     */
    private synchronized boolean connect() throws IOException {
        if (isConnected()) {
            Log.d(TAG,"FTP服务器 Connect: 已经连接成功");
            return true;
        }
        if (!mParam.isValid()) {
            throw new IOException(FTPCode.ERROR_PARAM);
        }
        Log.d(TAG,"FTP服务器 Connect: param:" + mParam.getHostName() + ":" + mParam.getServerPort());
        // Cleared before each new connection so the new session logs in again.
        mLoggedIn = false;
        try {
            mClient.setConnectTimeout(5 * 1000);
            mClient.connect(mParam.getHostName(), mParam.getServerPort());
        } catch (IOException e) {
            throw new IOException(FTPCode.ERROR_CONNECT);
        }
        // isPositiveCompletion accepts 200 to 299. A false here makes startVerifyConnect throw
        // ERROR_CONNECT.
        return FTPReply.isPositiveCompletion(mClient.getReplyCode());

    }

    /**
     * 配置,必须
     */
    private void config() throws IOException {
        Boolean isSet;
        try {
            // Runs before every command or transfer, not once, so each new connection also gets
            // passive mode and the 30 s bound on data reads.
            mClient.enterLocalPassiveMode();
            mClient.setDataTimeout(30 * 1000);
            // Binary type keeps image and video bytes unchanged. A refused TYPE reply gives false,
            // which becomes ERROR_CONFIG_FILE_TYPE below.
            isSet = mClient.setFileType(FTP.BINARY_FILE_TYPE);
        } catch (IOException e) {
            throw new IOException(FTPCode.ERROR_CONFIG);
        }
        if (!isSet) {
            throw new IOException(FTPCode.ERROR_CONFIG_FILE_TYPE);
        }
    }

    /**
     * Every caller holds this instance's lock. Each step needs the one before it, and a failure
     * stops the chain with the matching FTPCode as the message.
     */
    private void startVerifyConnect() throws IOException {
        if (!connect()) {
            throw new IOException(FTPCode.ERROR_CONNECT);
        }
        if (!login()) {
            throw new IOException(FTPCode.ERROR_LOGIN);
        }

        //必须
        config();
    }


    /**
     * 登录
     */
    private boolean login() throws IOException {
        // A session logs in once, after each new connect.
        if (mLoggedIn) {
            Log.d(TAG,"FTP服务器登录: 已经登录");
            return true;
        }

        if (!mParam.isValid()) {
            throw new IOException(FTPCode.ERROR_PARAM);
        }
        boolean isSuccess;
        try {
            // A rejected user or password returns false instead of throwing. That leaves mLoggedIn
            // false, so the next call tries LOGIN again.
            isSuccess = mClient.login(mParam.getUserName(), mParam.getPassword());
        } catch (IOException e) {
            throw new IOException(FTPCode.ERROR_LOGIN);
        }

        Log.d(TAG,"FTP服务器登录: " + isSuccess);
        mLoggedIn = isSuccess;
        return isSuccess;
    }

    /**
     * Does nothing unless the shared client is connected. A download's own client is never touched here.
     */
    public void closeConnect() {
        if (mClient != null && mClient.isConnected()) {
            mService.createAsyncTask(new FTPService.Action<Boolean>() {
                @Override
                public Boolean onAction() throws Exception {
                    try {
                        // After this, isConnected is false, so the next startVerifyConnect
                        // reconnects. Because connect clears mLoggedIn, it also logs in again.
                        mClient.disconnect();
                    } catch (IOException e) {
                        throw new IOException(FTPCode.ERROR_CLOSE_CONNECT);
                    }
                    return true;
                }

                @Override
                public void onSuccess(final Boolean result) {
                    Log.d(TAG,"FTP服务器 closeConnect: 成功");
                }

                @Override
                public void onError(final String error) {
                    Log.d(TAG,"FTP服务器 closeConnect: " + error);
                }
            });

        }
    }

    /**
     * Reflects only the socket, not whether login succeeded.
     */
    public boolean isConnected() {
        if (mClient == null) {
            return false;
        }
        return mClient.isConnected();
    }


    public void isConnectToMirror(final OnConnectToMirrorCallback callback) {
        //检查用户是否可以连镜像
        if (mClient == null) {
            callback.onResult(false);
        }
        // Never connects by itself. The callback gets true only when the shared client is already
        // connected and passive binary mode can be set on it; otherwise it gets false.
        mService.createAsyncTask(new FTPService.Action<Boolean>() {
            @Override
            public Boolean onAction() throws Exception {
                synchronized (FTPConnect.this) {
                    if (!isConnected()) {
                        throw new IOException(FTPCode.ERROR_CONNECT);
                    }
                    // setFileType sends TYPE over the open control connection, so success shows
                    // the server still answers.
                    config();
                    return true;
                }
            }

            @Override
            public void onSuccess(final Boolean result) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(final String error) {
                //连接失败
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    public interface OnConnectToMirrorCallback {
        void onResult(boolean result);
    }


    /**
     * Passes a null body, so the command text gets no comma suffix.
     */
    public void sendCommandForGet(String commandName, Object commandParams, final ResultCallBack<Boolean> listener) {
        sendCommand(commandName, commandParams, null, listener);
    }

    public void sendCommandForPost(String commandName, Object commandParams, Object commandBody, final ResultCallBack<Boolean> listener) {

        sendCommand(commandName, commandParams, commandBody, listener);
    }

    /**
     * 发送消息到远程服务器
     */
    public void sendCommand(String commandName, Object commandParams, Object commandBody, final ResultCallBack<Boolean> listener) {
        // Params are applied before the body, so the body always ends the command text. Example:
        // name "cmd" with String body "abc" and no params becomes "cmd,abc".
        if (commandParams != null) {
            commandName = buildUrlForParam(commandName, commandParams);
        }
        if (commandBody != null) {
            commandName = buildUrlForBody(commandName, commandBody);
        }

        Log.d(TAG,"FTP服务器 sendCommand: " + commandName);
        // commandName is reassigned above, so a final copy is needed for the anonymous action.
        final String finalCommandUrl = commandName;
        mService.createAsyncTask(new FTPService.Action<Boolean>() {
            @Override
            public Boolean onAction() throws Exception {
                // The lock keeps the connect, login, config and MKD steps from interleaving with
                // other users of mClient. The listener gets makeDirectory's boolean, which is true
                // only for a positive MKD reply.
                synchronized (FTPConnect.this) {
                    startVerifyConnect();
                    try {
                        //借用MKD命令把指令发给服务器
                        return mClient.makeDirectory(finalCommandUrl);
                    } catch (IOException e) {
                        // The exception type changes here, but its message still carries
                        // ERROR_SEND_COMMAND.
                        throw new IllegalArgumentException(FTPCode.ERROR_SEND_COMMAND);
                    }
                }

            }

            @Override
            public void onSuccess(final Boolean result) {
                Log.d(TAG,"FTP服务器 sendCommand:success " + result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(final String error) {
                Log.d(TAG,"FTP服务器 sendCommand:error : " + error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }


    // 过滤一下文件名,返回
    public void getFilesFrom(final String directory, final String filter, final ResultCallBack<List<FileBean>> callBack) {
        Log.d(TAG,"FTP getFilesFrom:directory :" + directory + "   filter:" + filter);
        // The action returns the raw FTPFile entries; onSuccess later receives a status code and a
        // FileBean list from mService.
        mService.getImagesFrom(directory, new FTPService.Action2<FTPFile[], List<FileBean>>() {
            @Override
            public FTPFile[] onAction() throws Exception {
                synchronized (FTPConnect.this) {
                    //开始检测,建立连接
                    startVerifyConnect();
                    try {
                        return mClient.listFiles(directory, new FTPFileFilter() {
                            @Override
                            public boolean accept(final FTPFile file) {
                                if (file == null) {
                                    return false;
                                }
                                // A blank filter keeps every entry. Otherwise matching is a
                                // case-sensitive substring test: filter "cam" keeps "cam1.jpg" and
                                // drops "CAM1.jpg".
                                if (MyTextUtils.isNotBlank(filter)) {
                                    return file.getName().contains(filter);
                                }
                                return true;
                            }
                        });//文件会放到内存中
                    } catch (IOException e) {
                        throw new IOException(FTPCode.ERROR_FILE_LIST);
                    }
                }

            }

            @Override
            public void onSuccess(final String code, final List<FileBean> list) {
                // Only code "0" counts as success. Any other code goes to onError unchanged.
                if (code.equals(FTPCode.CODE_SUCCESS)) {
                    Log.d(TAG,"FTP getFilesFrom:onResult : size: " + list.size());
                    callBack.onSuccess(list);
                } else {
                    Log.d(TAG,"FTP getFilesFrom:onResult : " + code);
                    callBack.onError(code);
                }

            }
        });
    }


    //返回bitMap
    public void copyFileToInputStream(final String srcPath, final ResultCallBack<Bitmap> callBack) {
        mService.createAction(new FTPService.Action<Bitmap>() {
            @Override
            public Bitmap onAction() throws Exception {
                // The returned stream is already fully buffered, so decoding does not hold the FTP
                // lock, which the synchronized overload takes.
                InputStream inputStream = copyFileToInputStream(srcPath);
                //读取数据
                if (inputStream != null) {
                    // decodeStream returns null for data that is not an image. That null reaches
                    // onSuccess, just as it does when the server refuses the file.
                    Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    return bitMap;
                }
                return null;
            }

            @Override
            public void onSuccess(final Bitmap bitmap) {
                callBack.onSuccess(bitmap);
            }

            @Override
            public void onError(final String error) {
                callBack.onError(error);
            }
        });
    }


    /**
     * Returns the whole remote file as an in-memory stream, or null when retrieveFileStream gives
     * null because the server refuses to open the file.
     */
    public synchronized InputStream copyFileToInputStream(final String srcPath) throws IOException {
        Log.d(TAG,"FTP copyFileToInputStream:srcPath : " + srcPath);
        startVerifyConnect();
        try {
            InputStream inputStream = mClient.retrieveFileStream(srcPath);

            if (inputStream != null) {
                // The server sends its closing reply only after the whole file, so the file is
                // read to its end before that reply is awaited.
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                Util.copyStream(inputStream, data);
                inputStream.close();
                inputStream = new ByteArrayInputStream(data.toByteArray());
                // Reads the transfer's final reply so the control connection is ready for the next
                // command. A false result is only not logged; it is not treated as a failure.
                if (mClient.completePendingCommand()) {
                    Log.d(TAG,"FTP copyFileToInputStream:completePendingCommand : true");
                }
            }
            return inputStream;
        } catch (IOException e) {
            throw new IOException(FTPCode.ERROR_FILE_COPY);
        }

    }

    public void copyFileToJson(final String srcPath, final ResultCallBack<String> callBack) {
        mService.createAction(new FTPService.Action<String>() {
            @Override
            public String onAction() throws Exception {
                synchronized (FTPConnect.this) {
                    startVerifyConnect();
                    FTPFile ftpFile;
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    try {
                        // MLST is used here only to size the buffer. A null answer and a failed
                        // RETR both leave as ERROR_FILE_COPY, because the catch below rewraps
                        // every IOException.
                        ftpFile = mClient.mlistFile(srcPath);
                        if (ftpFile == null) {
                            throw new IOException(FTPCode.ERROR_FILE_NOT_EXIST);
                        }
                        byteArrayOutputStream = new ByteArrayOutputStream(
                                (int) ftpFile.getSize());

                        if (!mClient.retrieveFile(srcPath, byteArrayOutputStream)) {
                            throw new IOException(FTPCode.ERROR_FILE_COPY);
                        }

                        // Decodes the bytes as UTF-8; an empty file gives an empty string.
                        return byteArrayOutputStream.toString("utf-8");


                    } catch (IOException e) {
                        throw new IOException(FTPCode.ERROR_FILE_COPY);
                    } finally {
                        if (byteArrayOutputStream != null) {
                            try {
                                byteArrayOutputStream.close();
                            } catch (Exception e) {
                                throw new IOException(FTPCode.ERROR_FILE_COPY);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(final String s) {
                if (callBack != null) {
                    callBack.onSuccess(s);
                }
            }

            @Override
            public void onError(final String error) {
                if (callBack != null) {
                    callBack.onError(FTPCode.CODE_SUCCESS);//没有json返回不算异常
                }
            }
        });
    }


    //拷贝到本地
    public void copyFileToLocal(final String srcPath, final String localPath, final ResultCallBack<Boolean> callBack) {
        //已存在直接返回
        if (MyTextUtils.isNotBlank(FileCache.getInstance().getValueUrl(localPath)) && callBack != null) {
            callBack.onSuccess(true);
            return;
        }
        // With a null callBack, the cache check above is skipped and the file is downloaded again.
        Log.d(TAG,"FTP copyFileToLocal:srcPath : " + srcPath);
        mService.createAction(new FTPService.Action<Boolean>() {
            private FTPClient mDownloadClient;//单独缓存，给这次下载使用

            @Override
            public Boolean onAction() throws Exception {
                // Each download opens, logs in and configures its own connection. It repeats the
                // shared client's steps without their early returns, so it takes no lock on this
                // instance and does not wait for other work on mClient.
                if (!mParam.isValid()) {
                    throw new IOException(FTPCode.ERROR_PARAM);
                }
                // This client serves this download alone. Its listener is this instance, so
                // progress from every client goes to the same bytesTransferred.
                if (mDownloadClient == null) {
                    mDownloadClient = new FTPClient();
                    mDownloadClient.setCopyStreamListener(FTPConnect.this);
                }

                try {
                    mDownloadClient.setConnectTimeout(5 * 1000);
                    mDownloadClient.connect(mParam.getHostName(), mParam.getServerPort());
                } catch (IOException e) {
                    throw new IOException(FTPCode.ERROR_CONNECT);
                }
                // A non-2xx greeting throws here, where connect() would return false.
                if (!FTPReply.isPositiveCompletion(mDownloadClient.getReplyCode())) {
                    throw new IOException(FTPCode.ERROR_CONNECT);
                }

                //登录
                boolean isSuccess;
                try {
                    isSuccess = mDownloadClient.login(mParam.getUserName(), mParam.getPassword());
                } catch (IOException e) {
                    throw new IOException(FTPCode.ERROR_LOGIN);
                }
                if (!isSuccess) {
                    throw new IOException(FTPCode.ERROR_LOGIN);
                }

                //配置
                Boolean isSetFileType;
                try {
                    mDownloadClient.enterLocalPassiveMode();
                    mDownloadClient.setDataTimeout(30 * 1000);
                    isSetFileType = mDownloadClient.setFileType(FTP.BINARY_FILE_TYPE);
                } catch (IOException e) {
                    throw new IOException(FTPCode.ERROR_CONFIG);
                }
                if (!isSetFileType) {
                    throw new IOException(FTPCode.ERROR_CONFIG_FILE_TYPE);
                }

                //开始下载
                BufferedOutputStream bufOut = null;
                try {
                    FileOutputStream outPutStream = FileCache.getInstance().getOutPutStream(localPath);
                    bufOut = new BufferedOutputStream(outPutStream);
                    // Returns retrieveFile's own result, so a refused RETR reaches onSuccess as
                    // false rather than as an error.
                    return mDownloadClient.retrieveFile(srcPath, bufOut);
                } catch (IOException e) {
                    throw new IOException(FTPCode.ERROR_FILE_COPY);
                } finally {
                    // Flushes the local file, then disconnects this client. An error while doing
                    // so replaces the result with ERROR_FILE_COPY.
                    try {
                        if (bufOut != null) {
                            bufOut.flush();
                            bufOut.close();
                        }
                        mDownloadClient.disconnect();
                    } catch (Exception e) {
                        throw new IOException(FTPCode.ERROR_FILE_COPY);
                    }
                }

            }

            @Override
            public void onSuccess(final Boolean result) {
                Log.d(TAG,"FTP copyFileToLocal  onSuccess ");
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(final String error) {
                Log.d(TAG,"FTP copyFileToLocal  error : " + error);
                // A failure at login or config leaves the download client connected, so it is
                // disconnected in a separate action whose outcome is ignored.
                if (mDownloadClient != null && mDownloadClient.isConnected()) {
                    mService.createAction(new FTPService.Action<Boolean>() {
                        @Override
                        public Boolean onAction() throws Exception {
                            mDownloadClient.disconnect();
                            return true;
                        }

                        @Override
                        public void onSuccess(final Boolean s) {

                        }

                        @Override
                        public void onError(final String error) {

                        }
                    });
                }
                if (callBack != null) {
                    callBack.onError(FTPCode.CODE_SUCCESS);//失败时回传CODE_SUCCESS
                }
            }
        });
    }

    private String buildUrlForParam(String url, Object params) {
        if (url == null) {
            return null;
        }
        // The query pairs come from what QueryParamsInfo reads off params; a null url stays null.
        return UrlUtils.getUrlWithQueryString(url, false, getQueryParams(params));
    }

    protected String buildUrlForBody(String url, Object body) {
        String bodyStr = "";
        if (body != null) {
            if (body instanceof String) {
                bodyStr = (String) body;
            } else {
                // Any non-String body is serialized to JSON. A null body leaves an empty part,
                // giving for example "cmd,".
                bodyStr = MyJsonUtils.beanToJson(body);
            }

        }

        return url + "," + bodyStr;
    }


    public static Map<String, String> getQueryParams(Object instance) {
        // A null from QueryParamsInfo becomes an empty map, so the URL builder always gets a map.
        Map<String, String> params = QueryParamsInfo.getQueryParams(instance);
        if (null == params) {
            params = new HashMap<>();
        }

        return params;
    }

    /**
     * Left empty; progress is logged by the overload below instead.
     */
    @Override
    public void bytesTransferred(final CopyStreamEvent event) {

    }

    @Override
    public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {
        // Every client registered here reports to this method, so lines from parallel transfers
        // mix in the log. bytesTransferred is the size of the latest chunk and
        // totalBytesTransferred the running sum.
        Log.d(TAG,"FTP copyFileToLocal: bytesTransferred : " + bytesTransferred + "/" + totalBytesTransferred);
    }
}
