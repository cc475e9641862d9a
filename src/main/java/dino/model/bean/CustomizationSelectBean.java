/*
 * Holds a name string and two boolean flags, both false by default.
 */
package dino.model.bean;

public class CustomizationSelectBean {

    public String name;
    public boolean isSelectItem;
    /**
     * true：自定义（must） ; false:最讨厌的内容（item）
     */
    public boolean isContainCity;

}
