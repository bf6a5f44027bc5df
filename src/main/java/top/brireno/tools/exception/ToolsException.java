/*
 * Unchecked exception that carries an error code alongside its message; the token filter and
 * resolver throw it to abort a request.
 */
package top.brireno.tools.exception;

public class ToolsException extends RuntimeException {


    /**
     * 错误编码
     */
    private String errorId;
    /**
     * 错误信息
     */
    private String message;

    public ToolsException(String errorId, String errorMessgee) {
        // The message also goes to the superclass, so getMessage and getErrorMessgee return the
        // same text.
        super(errorMessgee);
        this.errorId = errorId;
        this.message = errorMessgee;
    }

    public String getErrorId() {
        return errorId;
    }


    public String getErrorMessgee() {
        return message;
    }



    @Override
    public String toString() {
        return "CommonException{" +
                ", errorId='" + errorId + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
