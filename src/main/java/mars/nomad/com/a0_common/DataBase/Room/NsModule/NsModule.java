/*
 * Room entity for the NsModule table. It records a module name, its project name, its base package
 * name and a long registration time. It is linked to a project only by the projectName string,
 * with no foreign key declared.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsModule;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "NsModule")
public class NsModule implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int seq;
    private String moduleName;
    private String projectName;
    private String basePackageName;
    private long regDate;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBasePackageName() {
        return basePackageName;
    }

    public void setBasePackageName(String basePackageName) {
        this.basePackageName = basePackageName;
    }

    public long getRegDate() {
        return regDate;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }
}
