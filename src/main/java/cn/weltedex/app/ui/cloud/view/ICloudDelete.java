package cn.weltedex.app.ui.cloud.view;

/**
 * 描述：删除事件需要的方法
 */

public interface ICloudDelete {
    /**
     * 选中多个条目删除
     */
    void setDeleteModel(boolean isDelete);
}
