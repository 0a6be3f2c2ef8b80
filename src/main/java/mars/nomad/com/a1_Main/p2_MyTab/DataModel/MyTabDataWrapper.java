/*
 * Holds two lists of KLContents, a recent list and a recommended list, as one Serializable object.
 * Each list starts as an empty ArrayList, so the getters return non-null until a setter is given
 * null.
 */
package mars.nomad.com.a1_Main.p2_MyTab.DataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContents;

public class MyTabDataWrapper implements Serializable {
    private List<KLContents> recentList = new ArrayList<>();
    private List<KLContents> recommendList = new ArrayList<>();

    public List<KLContents> getRecentList() {
        return recentList;
    }

    public void setRecentList(List<KLContents> recentList) {
        this.recentList = recentList;
    }

    public List<KLContents> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<KLContents> recommendList) {
        this.recommendList = recommendList;
    }
}
