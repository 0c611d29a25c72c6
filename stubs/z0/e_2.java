package z0;

/**
 * Stand-in for the Huawei SDK's finished task under its short name: c() tells whether it
 * succeeded, b() gives its result, a() its exception.
 */
public class e_2 {
    private final Object result;
    private final Exception exception;

    public e_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Exception a() {
        return exception;
    }

    public Object b() {
        return result;
    }

    public boolean c() {
        return exception == null;
    }
}
