// Stand-in for the preview view of com.budiyev.android:code-scanner, which no registry serves here
// (see CodeScanner). A plain view the layouts can hold; it shows no camera image.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view a {@link CodeScanner} shows its camera preview in. */
public final class CodeScannerView extends View {

    private CodeScanner codeScanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setCodeScanner(CodeScanner scanner) {
        this.codeScanner = scanner;
    }

    /** Stand-in only: the scanner attached to this view, for a caller that feeds it a decode. */
    public CodeScanner getCodeScanner() {
        return codeScanner;
    }
}
