/*
 * Mutable bean of string fields filled from a parsed token. The tests show a signed token's
 * userId, username, email and perms claims arriving unchanged, and the example endpoints serialise
 * the bean to JSON through these getters.
 */
package top.brireno.tools.model;

/**
 * token 中解析出的用户信息
 */
public class TokenUserInfo {
    private String channelCode;
    private String email;
    private String realname;
    private String roleId;
    private String roleName;
    private String source;
    private String userId;
    private String username;
    private String usertype;
    /**
     * Kept as one string, for example user:read, which the example /perms endpoint returns as is.
     */
    private String perms;
    /**
     * Expiry as the decimal text of epoch seconds: a token expiring at now plus 3600 seconds
     * yields exactly that number as a string.
     */
    private String expired;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getPerms() {
        return perms;
    }

    public void setPerms(String perms) {
        this.perms = perms;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
