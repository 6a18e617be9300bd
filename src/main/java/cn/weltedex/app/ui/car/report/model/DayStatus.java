package cn.weltedex.app.ui.car.report.model;

/**
 * Each type is a distinct bit (1 to 256), so statuses can be ORed into one int and tested with &.
 */
public enum DayStatus {
    NORMAL(1),//正常状态
    EXPEND(2), //花费
    MEDAL(4),  //获取徽章
    EVENT(8),  //发生事件
    SELECT(16),  //选中
    TODAY(1 << 5),//今天
    FESTIVAL_TEST(1 << 6),//放假
    FESTIVAL_WORK(1 << 7),//补班
    FESTIVAL_NAME(1 << 8);//节日名称

    public int type;

    DayStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
