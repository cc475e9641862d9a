/*
 * Event payload carrying a selected position plus two flags, switch-versus-select and refresh-all.
 * The three constructors set one, two or all three fields. Any flag a constructor omits keeps
 * Java's default of false, so the one-argument form means a select without a refresh.
 */
package dino.model.bean.event;

public class EventBusChangApplyManage {
    public int     selectPosition;
    public boolean isChang;//为了区分是不是点击切换，true为切换，false为选择
    public boolean isRefresh;//申请管理单所有的刷新

    @Override
    public String toString() {
        return "EventBusChangApplyManage{" +
                "selectPosition=" + selectPosition +
                ", isChang=" + isChang +
                ", isRefresh=" + isRefresh +
                '}';
    }

    public EventBusChangApplyManage(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public EventBusChangApplyManage(int selectPosition, boolean isChang) {
        this.selectPosition = selectPosition;
        this.isChang = isChang;
    }

    public EventBusChangApplyManage(int selectPosition, boolean isChang, boolean isRefresh) {
        this.selectPosition = selectPosition;
        this.isChang = isChang;
        this.isRefresh = isRefresh;
    }
}
