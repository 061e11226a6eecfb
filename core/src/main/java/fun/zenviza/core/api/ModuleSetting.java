package fun.zenviza.core.api;

/**
 * A module's setting. The screen gives -/+ controls to Float and Integer settings and moves them
 * within [minValue, maxValue].
 */
public class ModuleSetting<T> {
    private final String name;
    private final Class<?> type;
    private T value;
    private final T minValue;
    private final T maxValue;

    public ModuleSetting(String name, T value, T minValue, T maxValue) {
        this.name = name;
        this.type = value.getClass();
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getName() { return name; }

    /**
     * The value's class, so a Float setting's type is Float.class.
     */
    public Class<?> getType() { return type; }

    public T getValue() { return value; }

    public void setValue(T value) { this.value = value; }

    public T getMinValue() { return minValue; }

    public T getMaxValue() { return maxValue; }
}
