/*
 * This is an immutable row of the variable table, which DatabaseHelper.getAllVariables builds from
 * _id, _component_id and _name. The component id matches Component.get_id, and the id is what
 * Value rows point to.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity;

/**
 * One scoring variable (e.g. "VPN Connection") of a component: its row id, the id of the component
 * it belongs to, and its name.
 */
public class Variable {
    private final int _id;
    private final int _component_id;
    private final String _name;

    public Variable(int id, int componentId, String name) {
        this._id = id;
        this._component_id = componentId;
        this._name = name;
    }

    public int get_id() {
        return _id;
    }

    public int get_component_id() {
        return _component_id;
    }

    public String get_name() {
        return _name;
    }
}
