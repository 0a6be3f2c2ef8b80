/*
 * Room entity for the LoginUser table. Room turns each private field into a column through its
 * getter and setter pair, and Serializable lets a whole row be passed between components.
 */
package mars.nomad.com.a0_common.DataBase.Room.LoginUser;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

// A user who logged in on this device.
@Entity(tableName = "LoginUser")
public class LoginUser implements Serializable {

    /**
     * Room treats an int key of 0 as unset and assigns the next number on insert, so new rows
     * should leave userSeq alone. A non-zero value addresses an existing row.
     */
    @PrimaryKey(autoGenerate = true)
    private int userSeq;
    private String userId;
    private String loginId;
    private String userName;
    private String password;
    private String recEmail;
    private String thumbnail;
    private String joinType;
    /**
     * isLoginId is an int column rather than a boolean, so any integer can be stored in it; a new
     * object holds 0.
     */
    private int isLoginId;

    public int getUserSeq() {
        return userSeq;
    }

    public void setUserSeq(int userSeq) {
        this.userSeq = userSeq;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRecEmail() {
        return recEmail;
    }

    public void setRecEmail(String recEmail) {
        this.recEmail = recEmail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public int getIsLoginId() {
        return isLoginId;
    }

    public void setIsLoginId(int isLoginId) {
        this.isLoginId = isLoginId;
    }
}
