/*
 * Serializable holder for an error code, an error message and an optional payload, shaped for
 * returning errors to callers.
 */
package top.brireno.tools.exception;

import java.io.Serializable;

public class ToolsResponse implements Serializable {
    /**
     * 错误编码
     */
    private String errorId;
    /**
     * 错误信息
     */
    private String errorMessgee;

    /**
     * 返回额外报文信息
     */
    private Object data = "";


    public ToolsResponse(String errorId, String errorMessgee, Object object) {
        this.errorId = errorId;
        this.errorMessgee = errorMessgee;
        data = object;
    }

    /**
     * The two-argument form leaves data at its empty-string default, whereas the three-argument
     * form stores whatever is passed, null included.
     */
    public ToolsResponse(String errorId, String errorMessgee) {
        this.errorId = errorId;
        this.errorMessgee = errorMessgee;
    }

    public String getErrorId() {
        return errorId;
    }


    public String getErrorMessgee() {
        return errorMessgee;
    }

    public Object getData() {
        return data;
    }

    /**
     * Replaces the payload after construction; any object is accepted.
     */
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonException{" +
                ", errorId='" + errorId + '\'' +
                ", errorMessgee='" + errorMessgee + '\'' +
                ", statusCode=" + data +
                '}';
    }
}
