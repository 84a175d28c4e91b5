/*
 * Builds a Translator from a zzdk and a SharedDependency taken from the container, and supplies a
 * flag value from zznn.zzt(). The container lookups run in order: zzdk, SharedDependency, then the
 * language identifier factory. That factory's get is called with IdentificationOptions.DEFAULT
 * before the Translator is constructed, so a failure in any of these steps stops creation. FACTORY
 * and SUPPLIER are two instances of the same stateless class.
 */
package app.translate.di;

import app.langid.IdentificationOptions;
import app.langid.LanguageIdentifier;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdk;
import com.google.android.gms.internal.measurement.zznn;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

import flags.FlagHolder;
import flags.FlagRegistry;
import flags.FlagSupplier;

import shared.SharedDependency;

import translation.Translator;

public final class TranslatorFactory implements ComponentFactory, FlagSupplier {

    public static final TranslatorFactory FACTORY = new TranslatorFactory();
    public static final TranslatorFactory SUPPLIER = new TranslatorFactory();

    @Override
    public Object create(ComponentContainer container) {
        zzdk internalDependency = ((RestrictedComponentContainer) container).get(zzdk.class);
        SharedDependency sharedDependency = ((RestrictedComponentContainer) container).get(SharedDependency.class);
        // The identifier is requested but not passed to the translator.
        LanguageIdentifier languageIdentifier = ((RestrictedComponentContainer) container).get(LanguageIdentifier.LanguageIdentifierFactory.class).get(IdentificationOptions.DEFAULT);
        return new Translator(internalDependency, sharedDependency);
    }

    @Override
    public Object get() {
        // The holder is read before the flag value, even though it is not used.
        FlagHolder holder = FlagRegistry.holder;
        return zznn.zzt();
    }
}
