package dino.EasyPay.Wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /**
     * 获取Item总数
     */
    public int getItemsCount();

    /**
     * 获取Item
     */
    public String getItem(int index);

    /**
     * 获取Item最大长度
     */
    public int getMaximumLength();
}
