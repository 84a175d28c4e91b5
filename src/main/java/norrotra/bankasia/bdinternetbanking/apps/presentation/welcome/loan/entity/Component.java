/*
 * This is an immutable holder that DatabaseHelper.getAllComponents fills from the component
 * table's _id and _name columns, in _id order; both fields are set once, in the constructor.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity;

/**
 * One scoring component (e.g. "Life Habits") as stored in the local scoring database: its row id and
 * name. The scoring models match components by name and their variables by component id.
 */
public class Component {
    private final int _id;
    private final String _name;

    public Component(int id, String name) {
        this._id = id;
        this._name = name;
    }

    public int get_id() {
        return _id;
    }

    public String get_name() {
        return _name;
    }
}
