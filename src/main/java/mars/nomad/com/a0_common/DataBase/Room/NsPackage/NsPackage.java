/*
 * Room entity for the NsPackage table. It holds a package name tied by plain strings to a module
 * and a project, a free-form type string and a long registration time. With no foreign keys,
 * renaming a module or project leaves these rows with the old names.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsPackage;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "NsPackage")
public class NsPackage implements Serializable {

    /**
     * seq is left at 0 for new rows so that Room generates it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int seq;
    private String packageName;
    private String moduleName;
    private String projectName;
    private String type;
    private long regDate;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getRegDate() {
        return regDate;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }
}
