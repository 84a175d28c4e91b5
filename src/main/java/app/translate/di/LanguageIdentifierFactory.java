/*
 * Acts as a component factory that builds a zzdz from the container's Context, and as a flag
 * supplier that returns zznn.zzf() cast to an int. FACTORY and SUPPLIER are two instances of the
 * same stateless class.
 */
package app.translate.di;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdz;
import com.google.android.gms.internal.measurement.zznn;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

import flags.FlagHolder;
import flags.FlagRegistry;
import flags.FlagSupplier;

public final class LanguageIdentifierFactory implements ComponentFactory, FlagSupplier {

    public static final LanguageIdentifierFactory FACTORY = new LanguageIdentifierFactory();
    public static final LanguageIdentifierFactory SUPPLIER = new LanguageIdentifierFactory();

    @Override
    public Object create(ComponentContainer container) {
        // The container must be a RestrictedComponentContainer; any other type fails here with a
        // ClassCastException.
        return new zzdz(((RestrictedComponentContainer) container).get(Context.class));
    }

    @Override
    public Object get() {
        // The holder is read before the flag value, even though it is not used.
        FlagHolder holder = FlagRegistry.holder;
        return (int) zznn.zzf();
    }
}
