/*
 * This is an immutable row of the value table, which DatabaseHelper.getAllValues builds by passing
 * the columns in the constructor's parameter order. It carries no row id, so its place in the
 * returned list is its only order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity;

/**
 * One scored value of a variable. With flag "0" the row is a named answer (value name) with its
 * score; with flag "1" it is a numeric slab from min value to max value (max "null" meaning no upper
 * bound) with its score. All values except the variable id are kept as text.
 */
public class Value {
    /**
     * This links the value to Variable.get_id. It is the only column read as an integer.
     */
    private final int _value_variable_id;
    private final String _value_name;
    private final String _value_score;
    private final String _flag;
    private final String _min_value;
    /**
     * The value is kept as text, exactly as read, and nothing here parses it, so comparing slabs
     * is left to the caller.
     */
    private final String _max_value;

    public Value(int variableId, String valueName, String valueScore, String flag, String minValue, String maxValue) {
        this._value_variable_id = variableId;
        this._value_name = valueName;
        this._value_score = valueScore;
        this._flag = flag;
        this._min_value = minValue;
        this._max_value = maxValue;
    }

    public int get_value_variable_id() {
        return _value_variable_id;
    }

    public String get_value_name() {
        return _value_name;
    }

    public String get_value_score() {
        return _value_score;
    }

    public String get_flag() {
        return _flag;
    }

    public String get_min_value() {
        return _min_value;
    }

    public String get_max_value() {
        return _max_value;
    }
}
