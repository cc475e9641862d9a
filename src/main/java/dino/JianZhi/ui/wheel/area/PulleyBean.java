/*
 * Top-level holder: a title plus the list of AreaBean regions under it.
 */
package dino.JianZhi.ui.wheel.area;

import java.util.List;

public class PulleyBean {
    public String title;
    public List<AreaBean> data;

    @Override
    public String toString() {
        return "PulleyBean{" +
                "title='" + title + '\'' +
                ", data=" + data +
                '}';
    }
}
