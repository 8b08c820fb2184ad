// Stands for R8's merged lambda class; the one tag called (5) is I18nKt's per-item mapper of translateList.
package unnamed;

import com.selnovan.mobile.ui.I18nKt;

import kotlin.jvm.functions.Function1;

public final class LambdaGroup implements Function1<String, CharSequence> {
    private final int index;

    public LambdaGroup(int index, byte tag) {
        this.index = index;
    }

    @Override
    public CharSequence invoke(String item) {
        return I18nKt.translateAsCharSequence(index, item);
    }
}
