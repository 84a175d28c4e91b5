/*
 * Pairs a score string with a variable string in two public fields set once by the constructor.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

public class SMSItemModel {
    public String scoreStr, variableStr;

    public SMSItemModel(String scoreStr, String variableStr) {
        this.scoreStr = scoreStr;
        this.variableStr = variableStr;
    }
}
