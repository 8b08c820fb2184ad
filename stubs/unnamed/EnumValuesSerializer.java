// Stands for kotlinx.serialization.internal.EnumSerializer: EnumsSerializer under another name.
package unnamed;

public final class EnumValuesSerializer<T extends Enum<T>> extends EnumsSerializer<T> {
    public EnumValuesSerializer(String serialName, T[] values) {
        super(serialName, values);
    }
}
