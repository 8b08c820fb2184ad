// Stands for R8's name of kotlin.NoWhenBranchMatchedException (thrown by an exhaustive when that matched nothing).
package unnamed;

public final class CoroutineGuard {
    private CoroutineGuard() {}

    public static void noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
