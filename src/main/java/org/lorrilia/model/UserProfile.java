/*
 * Gson model of a user's profile that also acts as a mutable bean, with most mapped fields exposed
 * through a getter and a setter so a parsed response can be edited or serialized again. Fields are
 * boxed or String, so keys absent from the JSON stay null. LastLogin, Location and Face are the
 * exceptions and keep an empty string. getOrderNO holds the only logic, replacing a null value
 * with an empty string when it is read.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserProfile implements Serializable {
    /**
     * A fixed serial id lets profiles serialized earlier still load after compatible changes to
     * the class. Changing the value makes that older serialized data fail to load.
     */
    private static final long serialVersionUID = -9144040180407241244L;
    @SerializedName("Id")
    protected Integer Id;
    @SerializedName("Username")
    protected String Username;
    @SerializedName("Password")
    protected String Password;
    @SerializedName("Email")
    protected String Email;
    @SerializedName("Credit")
    protected Integer Credit;
    @SerializedName("Creditip")
    protected String Creditip;
    /**
     * Birthday, Hour and Minute are plain strings, so any date or time parsing is left to callers.
     */
    @SerializedName("Birthday")
    protected String Birthday;
    @SerializedName("Sex")
    protected String Sex;
    @SerializedName("Status")
    protected String Status;
    @SerializedName("Created")
    protected String Created;
    @SerializedName("OrderNO")
    protected String OrderNO;
    @SerializedName("Xing")
    protected String Xing;
    @SerializedName("Ming")
    protected String Ming;
    @SerializedName("Minute")
    protected String Minute;
    @SerializedName("Hour")
    protected String Hour;
    @SerializedName("QQ")
    protected String QQ;
    @SerializedName("Wechat")
    protected String Wechat;
    @SerializedName("Sina")
    protected String Sina;
    @SerializedName("Facebook")
    protected String Facebook;
    @SerializedName("GradeId")
    protected Integer GradeId;
    @SerializedName("Grade")
    protected String Grade;
    @SerializedName("Task")
    protected Integer Task;
    @SerializedName("GradeValid")
    protected String GradeValid;
    @SerializedName("Fans")
    protected Integer Fans;
    /**
     * The class has an implicit no-argument constructor that Gson uses, so this empty-string
     * initializer runs and survives when the response omits the key.
     */
    @SerializedName("LastLogin")
    protected String LastLogin = "";
    @SerializedName("IsRememberMe")
    protected String IsRememberMe;
    @SerializedName("Followers")
    protected Integer Followers;
    @SerializedName("Relation")
    protected Integer Relation;
    /**
     * Same empty-string default as LastLogin, kept when the key is absent.
     */
    @SerializedName("Location")
    protected String Location = "";

    @SerializedName("Circle")
    protected Integer Circle;

    /**
     * Same empty-string default as LastLogin and Location.
     */
    @SerializedName("Face")
    protected String Face = "";

    @SerializedName("Fullname")
    protected String Fullname;

    public final Integer getId() {
        return Id;
    }

    /**
     * The setters assign the field directly with no checks, so null or any number is accepted as
     * given.
     */
    public final void setId(Integer id) {
        Id = id;
    }

    public final String getUsername() {
        return Username;
    }

    public final void setUsername(String username) {
        Username = username;
    }

    public final String getCreditip() {
        return Creditip;
    }

    public final void setCreditip(String creditip) {
        Creditip = creditip;
    }

    public final String getPassword() {
        return Password;
    }

    public final void setPassword(String password) {
        Password = password;
    }

    public final String getEmail() {
        return Email;
    }

    public final void setEmail(String email) {
        Email = email;
    }

    /**
     * Returns an Integer, so auto-unboxing a missing credit into an int throws
     * NullPointerException.
     */
    public final Integer getCredit() {
        return Credit;
    }

    public final void setCredit(Integer credit) {
        Credit = credit;
    }

    public final String getBirthday() {
        return Birthday;
    }

    public final void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public final String getSex() {
        return Sex;
    }

    public final void setSex(String sex) {
        Sex = sex;
    }

    public final String getStatus() {
        return Status;
    }

    public final void setStatus(String status) {
        Status = status;
    }

    public final String getCreated() {
        return Created;
    }

    public final void setCreated(String created) {
        Created = created;
    }

    public final String getXing() {
        return Xing;
    }

    public final void setXing(String xing) {
        Xing = xing;
    }

    public final String getMing() {
        return Ming;
    }

    public final void setMing(String ming) {
        Ming = ming;
    }

    public final String getMinute() {
        return Minute;
    }

    public final void setMinute(String minute) {
        Minute = minute;
    }

    public final String getHour() {
        return Hour;
    }

    public final void setHour(String hour) {
        Hour = hour;
    }

    /**
     * Replaces null with an empty string and stores it, so this getter never returns null and its
     * first call can change the object. For example, after parsing JSON without OrderNO, it
     * returns an empty string, and a later Gson serialization writes that empty value instead of
     * omitting the key.
     */
    public final String getOrderNO() {
        if (OrderNO == null)
            OrderNO = "";
        return OrderNO;
    }

    /**
     * A null passed here is turned back into an empty string by the next getOrderNO call.
     */
    public final void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public final String getQQ() {
        return QQ;
    }

    public final void setQQ(String qq) {
        QQ = qq;
    }

    public final String getWechat() {
        return Wechat;
    }

    public final void setWechat(String wechat) {
        Wechat = wechat;
    }

    public final String getSina() {
        return Sina;
    }

    public final void setSina(String sina) {
        Sina = sina;
    }

    public final String getFacebook() {
        return Facebook;
    }

    public final void setFacebook(String facebook) {
        Facebook = facebook;
    }

    public final Integer getGradeId() {
        return GradeId;
    }

    public final void setGradeId(Integer gradeId) {
        GradeId = gradeId;
    }

    public final String getGrade() {
        return Grade;
    }

    public final void setGrade(String grade) {
        Grade = grade;
    }

    public final String getGradeValid() {
        return GradeValid;
    }

    public final void setGradeValid(String gradeValid) {
        GradeValid = gradeValid;
    }

    public final Integer getTask() {
        return Task;
    }

    public final void setTask(Integer task) {
        Task = task;
    }

    public final Integer getFans() {
        return Fans;
    }

    public final void setFans(Integer fans) {
        Fans = fans;
    }

    public final String getLastLogin() {
        return LastLogin;
    }

    public final void setLastLogin(String lastLogin) {
        LastLogin = lastLogin;
    }

    public final String getIsRememberMe() {
        return IsRememberMe;
    }

    public final void setIsRememberMe(String isRememberMe) {
        IsRememberMe = isRememberMe;
    }

    public final Integer getFollowers() {
        return Followers;
    }

    public final void setFollowers(Integer followers) {
        Followers = followers;
    }

    public final Integer getRelation() {
        return Relation;
    }

    public final void setRelation(Integer relation) {
        Relation = relation;
    }

    public final String getLocation() {
        return Location;
    }

    public final void setLocation(String location) {
        Location = location;
    }

    public final String getFace() {
        return Face;
    }

    public final void setFace(String face) {
        Face = face;
    }

}
