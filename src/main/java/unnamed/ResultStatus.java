/*
 * Mutable code and message pair that starts at 0 and ""; only the code has a getter.
 */
package unnamed;

public class ResultStatus
{
    private int code = 0;
    private String message = "";

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
