// Stands for R8's name of kotlin.Result.Failure (a caught exception held as a value).
package unnamed;

public final class FailureValue {
    public final Throwable exception;

    public FailureValue(Throwable exception) {
        this.exception = exception;
    }
}
