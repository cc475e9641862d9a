package dino.model.bean;

/**
 * newsContent and newsTitle carry HTML such as <br>, so render or strip it before display.
 * publishTime is a date string.
 */
public class MessageListBean {
    /**
     * newsContent : 内容不要调整过哦，我们会调整的<br><br><br><br>
     * newsId : d20d85fc44974cdbbe3819c66b2a68c4
     * newsTitle : 请大家对我们的APP提提意见<br>
     * newsType : 2
     * publishTime : 2008-01-01
     */

    public String newsContent;
    public String newsId;
    public String newsTitle;
    public String newsType;
    public String publishTime;

}
