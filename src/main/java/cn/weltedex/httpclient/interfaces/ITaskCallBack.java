package cn.weltedex.httpclient.interfaces;

public interface ITaskCallBack<QueryParams, BodyJO, ResponseJO> extends ICallBack<QueryParams, BodyJO, ResponseJO> {

    /**
     * timestamp in request is invalid.
     */
    void onTimestampInvalid(String msg);

    /**
     * checksum in request is invalid.
     */
    void onChecksumInvalid();
}
