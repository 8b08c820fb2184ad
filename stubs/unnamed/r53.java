// Stands for R8's name of kotlin.Result.Failure: a caught exception held in place of a value. Also: Stands for kotlin.Result.Failure (R8 name): the failed outcome of runCatching, holding its exception. Also: Stands for kotlin.Result.Failure (R8 name): the failed outcome of runCatching, holding its exception.
package unnamed;

public final class r53 {
    public final Throwable exception;

    public r53(Throwable exception) {
        this.exception = exception;
    }
}
