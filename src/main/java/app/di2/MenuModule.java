/*
 * Provides a MenuApi from the shared RetrofitBuilder and a MenuUseCase bundle of six use cases
 * over one MenuRepositoryImpl. The repository is taken as a parameter, so it must be available
 * before the bundle is requested.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MenuApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MenuRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import menu.MenuUseCase;
import app.menu.DashboardMenu;
import app.menu.UtilityBillerAllList;
import app.menu.AllUtilityList;
import app.menu.MenuRepositoryHolder;
import app.menu.UtilityAddBiller;
import app.menu.UtilityBillerAll;

import javax.inject.Singleton;

public final class MenuModule {

    public static final MenuModule INSTANCE = new MenuModule();

    private MenuModule() {}

    @Singleton
    public MenuApi provideMenuApi() {
        // Casting to MenuApi makes a mismatched createApi result fail here rather than at a later
        // menu call.
        return (MenuApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, MenuApi.class,
            "RetrofitBuilder\n        \u2026eate(MenuApi::class.java)");
    }

    @Singleton
    public MenuUseCase provideMenuUseCases(MenuRepositoryImpl useCase) {
        // All six use cases, including MenuRepositoryHolder, get the same repository argument and
        // share its state; the order must match MenuUseCase's constructor.
        return new MenuUseCase(
            new DashboardMenu(useCase),
            new UtilityBillerAllList(useCase),
            new AllUtilityList(useCase),
            new MenuRepositoryHolder(useCase),
            new UtilityAddBiller(useCase),
            new UtilityBillerAll(useCase)
        );
    }

}
