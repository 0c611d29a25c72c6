/*
 * Wraps one Target in a public final field, so a caller can pass a result code and an out value to
 * whatever Target it was built with.
 */
package callback;

/**
 * Holds the target that a result and its out value are dispatched to.
 */
public class CallbackHandler {

    public final Target target;

    public CallbackHandler(Target target) {
        this.target = target;
    }

    /**
     * Receives the result code and the out value.
     */
    public interface Target {
        void dispatch(int result, Object outParam);
    }
}
