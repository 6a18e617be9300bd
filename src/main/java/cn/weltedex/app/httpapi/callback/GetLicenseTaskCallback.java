/*
 * Abstract listener for license authentication: a response-acceptance check, a success handler
 * that takes the parsed result, and a failure handler with no arguments.
 */
package cn.weltedex.app.httpapi.callback;

import cn.weltedex.app.httpapi.task.GetLicenseAuthenticationTask;

public abstract class GetLicenseTaskCallback {
    public abstract boolean acceptResp();

    public abstract void onSuccess(GetLicenseAuthenticationTask.ResJO.Result result);

    public abstract void onFailure();
}
