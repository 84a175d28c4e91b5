/*
 * Bundles three providers into one immutable holder: one for a Translator, one for a language
 * identifier factory and one for an a_3. It keeps the providers rather than resolved instances, so
 * resolving each one is left to whoever reads the public fields.
 */
package app.translate.di;

import app.langid.LanguageIdentifier;

import inject.Provider;

import translation.Translator;

@Deprecated
public final class ModelProviders {
    public final Provider<Translator> translatorProvider;
    public final Provider<LanguageIdentifier.LanguageIdentifierFactory> modelProvider;
    public final Provider<com.google.firebase.ml.naturallanguage.translate.a_2.a_3> optionsProvider;

    public ModelProviders(Provider<Translator> translatorProvider, Provider<LanguageIdentifier.LanguageIdentifierFactory> modelProvider, Provider<com.google.firebase.ml.naturallanguage.translate.a_2.a_3> optionsProvider) {
        this.translatorProvider = translatorProvider;
        this.modelProvider = modelProvider;
        this.optionsProvider = optionsProvider;
    }
}
