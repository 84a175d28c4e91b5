/*
 * Declares the method that StaticQRGenerateBase.inject() calls on its Hilt component after casting
 * it to this type.
 */
package app.presentation.click;

public interface StaticQRGenerateComponent {
    void injectStaticQRGenerate();
}
