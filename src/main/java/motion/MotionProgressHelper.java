/*
 * Stores a progress value for a constraint helper and reads two boolean XML attributes, loop and
 * animate-on-load, when it is inflated. Setting the progress stores it and, when the helper has
 * referenced ids, resolves each id through the parent ConstraintLayout into the inherited mViews
 * array, which referencedViews then shares. With no referenced ids it walks the parent's children
 * instead. The show and hide callbacks do nothing.
 */
package motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import progress.ProgressListener;

import styleables.Intrinsics;

public final class MotionProgressHelper extends ConstraintHelper implements ProgressListener {
    /**
     * Starts false and changes only when the inflating XML sets the attribute at styleable index
     * 1.
     */
    public boolean animateOnLoad;
    public boolean loop;
    /**
     * The last value passed to setProgress, returned unchanged by getProgress.
     */
    public float progress;
    /**
     * Stays null until setProgress runs with at least one referenced id, and then points to the
     * same array as mViews rather than a copy.
     */
    public View[] referencedViews;

    protected MotionProgressHelper() {
        super(null);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public final void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // With no attribute set, both flags keep their current values, false for a new instance.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Intrinsics.motionProgressHelperAttrs);
            // The index count covers only attributes actually present in the XML, and getIndex
            // maps each one back to its styleable position, so attributes that were not set are
            // never read.
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // Index 1 feeds animateOnLoad and index 0 feeds loop; any other index is ignored,
                // and each read falls back to the field's current value.
                if (index == 1) {
                    this.animateOnLoad = obtainStyledAttributes.getBoolean(index, this.animateOnLoad);
                } else if (index == 0) {
                    this.loop = obtainStyledAttributes.getBoolean(index, this.loop);
                }
            }
            // The TypedArray is returned to the framework's pool here, so it must not be read
            // after this point.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onShow() {
    }

    public void setProgress(float progress) {
        this.progress = progress;
        int count = this.mCount;
        if (count > 0) {
            // With referenced ids present, the parent must be a ConstraintLayout, or this cast
            // throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            // The array is reused while its length still equals mCount, so with 3 ids and an
            // existing 3-slot array, repeated calls allocate nothing new.
            if (this.mViews == null || this.mViews.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }
            for (int i = 0; i < this.mCount; i++) {
                // An entry is null when no child of the layout has that id.
                this.mViews[i] = constraintLayout.getViewById(this.mIds[i]);
            }
            this.referencedViews = this.mViews;
            // Referenced views are resolved but not otherwise updated here.
            for (int i = 0; i < this.mCount; i++) {
                View view = this.referencedViews[i];
            }
            return;
        }
        // With no referenced ids, only a ViewGroup parent is required.
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i);
        }
    }
}
