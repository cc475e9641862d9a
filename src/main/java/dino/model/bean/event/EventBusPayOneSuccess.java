package dino.model.bean.event;

/**
 * 买一送的一条简历付款成功之后
 * 1，关闭付款页
 * 2，刷新人才推荐页面
 */

public class EventBusPayOneSuccess {
}
