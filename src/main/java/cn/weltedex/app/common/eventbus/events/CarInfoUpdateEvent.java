/*
 * Event naming a car by cid; mirror stays 0 unless the sender sets it.
 */
package cn.weltedex.app.common.eventbus.events;

/**
 * 更新车辆某项信息(如,镜像卡片数量)
 */
public class CarInfoUpdateEvent {

    public CarInfoUpdateEvent(String cid) {
        this.cid = cid;
    }

    public String cid;
    public int mirror;
}
