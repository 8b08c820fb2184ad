// Stands for R8's name of androidx.compose.runtime.MutableState: reads and writes go to the real snapshot state.
package unnamed;

import androidx.compose.runtime.MutableState;

public final class MutableStateSlot {
    private final MutableState<Object> state;

    MutableStateSlot(MutableState<Object> state) {
        this.state = state;
    }

    public Object getValue() {
        return state.getValue();
    }

    public void setValue(Object value) {
        state.setValue(value);
    }
}
