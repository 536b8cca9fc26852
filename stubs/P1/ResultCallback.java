// Stand-in for the host framework's method-call result, through which the app replies to its UI.
package P1;

public interface ResultCallback {
    // Success with a reply value.
    void d(Object result);

    // Failure with an error code, a message and details.
    void a(String code, String message, Object details);
}
