/*
 * Builds a ModelProviders from the container and supplies a flag value from zznn.zzd(). As a
 * component factory it asks the container for providers, not instances, of Translator, the
 * language identifier factory and a_3. FACTORY and SUPPLIER are two instances of the same
 * stateless class.
 */
package app.translate.di;

import app.langid.LanguageIdentifier;

import com.google.android.gms.internal.measurement.zznn;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

import flags.FlagHolder;
import flags.FlagRegistry;
import flags.FlagSupplier;

import translation.Translator;

public final class ModelProvidersFactory implements ComponentFactory, FlagSupplier {

    public static final ModelProvidersFactory FACTORY = new ModelProvidersFactory();
    public static final ModelProvidersFactory SUPPLIER = new ModelProvidersFactory();

    @Override
    public Object create(ComponentContainer container) {
        // Each of the three lookups casts the container, so it must be a
        // RestrictedComponentContainer.
        return new ModelProviders(((RestrictedComponentContainer) container).getProvider(Translator.class), ((RestrictedComponentContainer) container).getProvider(LanguageIdentifier.LanguageIdentifierFactory.class), ((RestrictedComponentContainer) container).getProvider(com.google.firebase.ml.naturallanguage.translate.a_2.a_3.class));
    }

    @Override
    public Object get() {
        // The holder is read before the flag value, even though it is not used.
        FlagHolder holder = FlagRegistry.holder;
        return zznn.zzd();
    }
}
