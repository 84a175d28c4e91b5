// Stand-in for com.budiyev.android:code-scanner, which no registry serves here (see CodeScanner).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/** Receives each code the scanner decodes. */
public interface DecodeCallback {
    void onDecoded(Result result);
}
