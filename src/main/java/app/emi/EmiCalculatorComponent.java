/*
 * Injection entry point that the EMI calculator Hilt activity calls on its generated component.
 */
package app.emi;

public interface EmiCalculatorComponent {
    void injectEmiCalculator();
}
