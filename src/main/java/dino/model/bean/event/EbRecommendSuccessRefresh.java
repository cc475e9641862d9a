package dino.model.bean.event;

/**
 * 发布成功之后需要的通知
 */

public class EbRecommendSuccessRefresh {
}
