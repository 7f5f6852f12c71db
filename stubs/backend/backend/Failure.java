// Stands in for the backend's error replies ({"err": code, "msg": message}).
package backend;

/**
 * Thrown by a route to answer with an error. The codes the app reacts to are those of
 * net.zennelia.lib.core.bean.Response.CODE.
 */
public class Failure extends RuntimeException {
    /** A parameter is missing or wrong, or what it names does not exist. */
    public static final int BAD_REQUEST = 1;
    /** Response.CODE.INVALID: the login behind the token is gone; the app broadcasts INVALID_USER. */
    public static final int INVALID_USER = 6011;

    public final int err;

    public Failure(int err, String msg) {
        super(msg);
        this.err = err;
    }
}
