package mars.nomad.com.m0_http;

// Envelope of every server reply: code 200 is a success, 4NN a refusal with reason NN.
public class BaseResponseModel {

    /**
     * Gson leaves code at 0 when a reply has no code, so such a reply never counts as a success.
     */
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
