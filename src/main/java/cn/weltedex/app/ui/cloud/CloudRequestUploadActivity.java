package cn.weltedex.app.ui.cloud;

import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.ui.cloud.control.CloudAddressRecyclerRequest;
import cn.weltedex.app.ui.cloud.model.CloudItem;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;

/**
 * 请求文件上传地址 回调 过程
 */
public abstract class CloudRequestUploadActivity<M extends CloudItem> extends BaseActivity implements BlockDialog.OnBackPressedListener {
    /**
     * 请求文件上传地址id
     */
    private int mRequestId = -1;
    /**
     * Created lazily on the first upload request and reused for later ones; dropped in onDestroy.
     */
    private CloudAddressRecyclerRequest mRecyclerRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecyclerRequest != null) {
            // Setting the id back to -1 means no pending callback's requestId can match the
            // current one.
            mRequestId = -1;
            mRecyclerRequest.removeDelay();
            mRecyclerRequest = null;
        }
    }

    @Override
    protected void init() {
        mBlockDialog = new BlockDialog(this, "上传中");
        mBlockDialog.setOnBackPressedListener(this);
    }

    @Override
    public void onDialogBackPressed() {
        mBlockDialog.dismiss();
        if (mRecyclerRequest != null) {
            // Cancels the pending request but keeps the object, so the next startRequestUpload
            // reuses it; advancing the id here makes callbacks of the cancelled request stale.
            mRequestId++;
            mRecyclerRequest.removeDelay();
        }
    }

    public void startRequestUpload(M item) {
        if (mRecyclerRequest == null) {
            mRecyclerRequest = new CloudAddressRecyclerRequest();
        }
        // Every start gets a new id, so callbacks still arriving for an earlier request compare
        // unequal below.
        mRequestId++;
        mBlockDialog.show();
        mRecyclerRequest.startRequest(mRequestId, getImei(), item.getCam(), item.getFileAddress(), new CloudAddressRecyclerRequest.OnCloudAddressCallBack() {
            @Override
            public boolean onCloudAddressUpdate(String address, int requestId) {
                // A non-blank address finishes the request: for the latest request the address goes
                // onto the item and the subclass receives it; false is returned either way.
                if (MyTextUtils.isNotBlank(address)) {
                    if (requestId != mRequestId) {
                        return false;
                    }
                    mBlockDialog.dismiss();
                    item.setAddress(address);
                    resultForUploadAddress(item);
                    return false;
                }
                // A blank address returns true only while this request is still the latest one. A
                // superseded request returns false and closes the dialog.
                boolean isContinue = requestId == mRequestId;
                if (!isContinue) {
                    mBlockDialog.dismiss();
                }
                return isContinue;
            }

            @Override
            public void onCloudAddressError(String msg) {
                ToastUtils.show(mActivity, msg);
                mBlockDialog.dismiss();
            }
        });

    }

    public abstract String getImei();

    public abstract void resultForUploadAddress(M item);
}
