package dino.model.bean;

import java.util.List;

/**
 * result is the text "Success" rather than a numeric code. Only rowsData is typed; the other lists
 * are raw and hold whatever the response puts there.
 */
public class MessageBean {

    /**
     * adManagerData : []
     * data : []
     * encode : utf-8
     * list : []
     * noteDictData : []
     * result : Success
     * rowsData : [{"newsContent":"内容不要调整过哦，我们会调整的<br><br><br><br>","newsId":"d20d85fc44974cdbbe3819c66b2a68c4","newsTitle":"请大家对我们的APP提提意见<br>","newsType":"2","publishTime":"2008-01-01"},{"newsContent":"<font color=\"#5f6469\" face=\"微软雅黑,Tahoma, Geneva, sans-serif, Arial, Verdana, sans-serif, 宋体\"><span style=\"line-height: 25px; font-size: 12px;\">java是一门面向对象编程语言2.0 不仅吸收了C++语言的各种优点7.0 还摒弃了C++里难以理解的多继承和内存管理机制2.0 原创主题：Eclipse 4.2 --- 推出大量好用新功能（M6里程碑版本）</span></font<br><br>","newsId":"0a5e2561fb47483c9300f030e10aaa28","newsTitle":"java才是天下第一<br>","newsType":"1","publishTime":"2008-01-01"}]
     */

    public String encode;
    public String result;
    public List adManagerData;
    public List data;
    public List list;
    public List noteDictData;
    public List<MessageListBean> rowsData;



}
