/*
 * Holds one decoded server reply. Gson fills the public fields by name, and ApiSubscriber reads
 * code to choose success or failure.
 */
package app.net;

/**
 * 服务器返回的统一格式 {code, message, data}：code 为 "0" 表示成功，其他值时 message 是要提示的错误信息。
 */
public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
