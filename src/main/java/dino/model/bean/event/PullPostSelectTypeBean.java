/*
 * Event payload carrying a chosen job name, its job type string and its numeric job id, each
 * stored unchanged.
 */
package dino.model.bean.event;

/**
 * 跳转到发布招聘界面的eventbus数据bean
 */
public class PullPostSelectTypeBean {
    public String selectJob;
    public String selectJobType;
    public int    selectJobId;

    public PullPostSelectTypeBean(String selectJob, String selectJobType,int selectJobId) {
        this.selectJob = selectJob;
        this.selectJobType = selectJobType;
        this.selectJobId = selectJobId;
    }

}
