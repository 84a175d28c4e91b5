/*
 * Holds a MenuRepository supplied through constructor injection; the reference is fixed once built
 * and has no getter.
 */
package app.menu;

import app.repository.MenuRepository;

import javax.inject.Inject;

public final class MenuRepositoryHolder {

    private final MenuRepository menuRepository;

    @Inject
    public MenuRepositoryHolder(MenuRepository menuRepository)
    {
        this.menuRepository = menuRepository;
    }
}
