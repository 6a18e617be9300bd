/*
 * Shows a two-column grid of captures for the given type and carId. requestData fetches them,
 * CloudUtil.parseCloudItem groups them under full-width section rows, and CloudLoadMoreView pages
 * them in 25 at a time. In delete mode, onItemCheck records the positions of checked rows.
 * startDelete then drops those items from a copy of the adapter data, and updateSection removes
 * headers left without items before the list is replaced. Clicks and checks go on to the
 * OnCloudViewClick given to the constructor.
 */
package cn.weltedex.app.ui.cloud.view;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudCaptureTask;
import cn.weltedex.app.ui.cloud.adapter.CloudDragItemAdapter;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ftp.FTPService;

import java.util.ArrayList;
import java.util.List;

public class CloudDragView extends CloudLoadMoreView<Capture, CloudDragItemAdapter> implements ICloudDelete, CloudDragItemAdapter.OnCloudItemClick {

    private CloudDragItemAdapter mAdapter;
    private int type;
    private List<Capture> mCaptureList;
    private OnCloudViewClick mCloudItemClick;
    /**
     * Adapter positions of rows checked for deletion, each stored once. They refer to the data
     * that was shown when the rows were checked.
     */
    private final List<Integer> deleteCaptures = new ArrayList<>();
    private final Activity mActivity;

    public CloudDragView(Activity activity, int type, OnCloudViewClick cloudItemClick) {
        super(activity);
        this.type = type;
        this.mActivity = activity;
        this.mCloudItemClick = cloudItemClick;
        // mAdapter is already set here. The super constructor ran init, init called getAdapter,
        // and the field has no initializer that would reset it.
        if (mAdapter != null) mAdapter.setOnCloudItemClick(this);
    }

    @Override
    protected void init() {
        super.init();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers span both columns, so each group starts on its own row.
                if (mAdapter.isSectionPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                // Rows past the end of the data list, such as the adapter's load-more row, also
                // take the full width.
                if (position >= mAdapter.getData().size()) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    protected List<Capture> getSrcData() {
        return mCaptureList;
    }

    @Override
    public CloudDragItemAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CloudDragItemAdapter();
        }
        return mAdapter;
    }

    @Override
    public void parseData(List<Capture> captureList) {
        if (captureList == null) return;
        // Parsing is handed to FTPService. Only a non-null result replaces mCaptureList and is
        // shown through notifyDataWithPage. On error the spinner is hidden and the list stays as
        // it was.
        new FTPService().createAction(new FTPService.Action<List<Capture>>() {
            @Override
            public List<Capture> onAction() {
                return CloudUtil.parseCloudItem(type, captureList);
            }

            @Override
            public void onSuccess(List<Capture> result) {
                dismissLoading();
                if (result != null) {
                    mCaptureList = result;
                    CloudDragView.this.notifyDataWithPage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                CloudDragView.this.dismissLoading();
            }
        });
    }


    @Override
    public void setDeleteModel(boolean isDeleteModel) {
        mAdapter.setDeleteModel(isDeleteModel);
        mAdapter.notifyDataSetChanged();
    }

    public void startDelete() {
        mAdapter.setDeleteModel(false);
        // Delete mode is left first, so either branch redraws the rows out of delete mode.
        if (deleteCaptures != null && deleteCaptures.size() > 0) {
            int size = mAdapter.getData().size();
            List<Capture> captures = new ArrayList<>();
            captures.addAll(mAdapter.getData());
            for (int j = 0; j < deleteCaptures.size(); j++) {
                int position = deleteCaptures.get(j);
                // Items are looked up in the unchanged adapter data and removed from the copy by
                // equals. Earlier removals therefore do not shift later positions, and positions
                // at or past the current size are skipped.
                if (position < size) {
                    Capture capture = mAdapter.getItem(position);
                    if (capture != null) {
                        captures.remove(capture);
                    }
                }
            }
            // Cleared before the rebuilt list arrives, since the old positions no longer match it.
            deleteCaptures.clear();
            updateSection(captures);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateFileState(boolean isDelete, int position) {
        if (isDelete && position < mAdapter.getData().size()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemClick(int position, Capture captureFile) {
        if (mCloudItemClick != null) {
            // Section headers are not clickable. The item carries its adapter position to the
            // listener.
            if (captureFile.isSection) return;
            captureFile.position = position;
            this.mCloudItemClick.onItemClick(captureFile);
        }
    }

    @Override
    public void onItemCheck(int position, Capture captureFile, boolean isCheck) {
        boolean contain = deleteCaptures.contains(position);

        if (isCheck) {
            if (!contain) deleteCaptures.add(position);
        } else {
            // Removing by Integer value drops the stored position itself. An int argument would
            // instead delete the element at that index.
            if (contain) deleteCaptures.remove(Integer.valueOf(position));
        }
        mCloudItemClick.onItemCheck(captureFile, isCheck);
    }

    /**
     * Removes section headers that have no items after them: a header is dropped when it is last
     * or is followed directly by another header. It walks a copy, so indices stay fixed while data
     * shrinks. For [S1, a, S2, S3, b] only S2 goes; for [S1, a, S2] the trailing S2 goes.
     */
    private void updateSection(List<Capture> data) {
        if (data == null) return;
        new FTPService().createAction(new FTPService.Action<List<Capture>>() {
            @Override
            public List<Capture> onAction() {
                List<Capture> captures = new ArrayList<>();
                captures.addAll(data);
                int size = captures.size();
                for (int i = 0; i < size; i++) {
                    Capture captureDB = captures.get(i);
                    if (captureDB != null && captureDB.isSection) {
                        int nextP = i + 1;
                        if (nextP == size) {
                            data.remove(captureDB);
                            continue;
                        }
                        Capture nextCd = captures.get(nextP);
                        if (nextCd.isSection) {
                            data.remove(captureDB);
                        }
                    }
                }
                captures.clear();
                return data;
            }

            @Override
            public void onSuccess(List<Capture> result) {
                dismissLoading();
                if (result != null) {
                    mAdapter.setNewData(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                CloudDragView.this.dismissLoading();
                // On failure the adapter redraws its current data, so the rows still leave delete
                // mode.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public interface OnCloudViewClick {
        void onItemClick(Capture captureFile);

        void onItemCheck(Capture captureFile, boolean isCheck);
    }

    public void requestData(String carId) {
        // A blank carId shows a toast and sends no request, so the spinner never appears.
        if (MyTextUtils.isBlank(carId)) {
            ToastUtils.show(getContext(), "摄像头参数异常");
            return;
        }
        showLoading();
        // On success with a result the loading view is dismissed by parseData's callbacks.
        UserWebServer.getInstance().requestCapture(type, carId, new HttpTaskGetCallBack<GetCloudCaptureTask.QueryParams, GetCloudCaptureTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudCaptureTask.QueryParams queryParams, Void aVoid, GetCloudCaptureTask.ResJO resJO) {
                // A missing body or result hides the spinner here, because parseData is not
                // reached.
                if (resJO != null && resJO.result != null) {
                    parseData(resJO.result);
                } else {
                    CloudDragView.this.dismissLoading();
                }
            }

            @Override
            public void onFailure(GetCloudCaptureTask.QueryParams queryParams, Void aVoid, GetCloudCaptureTask.ResJO resJO) {
                CloudDragView.this.dismissLoading();
                ToastUtils.showFailure(getContext(), resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                CloudDragView.this.dismissLoading();
            }
        });
    }
}
