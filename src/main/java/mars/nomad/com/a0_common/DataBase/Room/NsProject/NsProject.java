/*
 * Room entity for the NsProject table: an auto-numbered row with a project name and a long
 * registration time. NsModule and NsPackage refer to a project through its projectName string, not
 * through seq.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsProject;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "NsProject")
public class NsProject implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int seq;
    private String projectName;
    private long regDate;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getRegDate() {
        return regDate;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }
}
