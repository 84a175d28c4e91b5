/*
 * Lets one click listener serve two unrelated handlers by holding untyped arguments and casting
 * them per kind: kind 0 submits the EducationScreen form from three text fields, and any other
 * value passes two radio buttons and two bitmap holders to RadioButtonBinder.
 */
package app.torvalin;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import imaging.BitmapHolder;
import selection.RadioButtonBinder;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;

    public final Object owner;

    public final TextView primaryView;

    public final Object secondaryArg;

    public final Object tertiaryArg;

    public DispatchClickListener(Object owner, TextView textView, Object secondary, Object tertiary, int i) {
        this.kind = i;
        this.owner = owner;
        this.primaryView = textView;
        this.secondaryArg = secondary;
        this.tertiaryArg = tertiary;
    }

    @Override
    public final void onClick(View view) {
        // The casts run only at click time, so arguments of the wrong type for the kind throw
        // ClassCastException on the first click, not at construction.
        switch (this.kind) {
            case 0:
                EducationScreen.onSubmitClick((EducationScreen) this.owner, (TextInputEditText) this.primaryView, (TextInputEditText) this.secondaryArg, (TextInputEditText) this.tertiaryArg, view);
                break;
            default:
                RadioButtonBinder.onOptionClick((RadioButton) this.owner, (RadioButton) this.primaryView, (BitmapHolder) this.secondaryArg, (BitmapHolder) this.tertiaryArg, view);
                break;
        }
    }
}
