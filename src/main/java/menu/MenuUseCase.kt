package menu

import app.menu.AllUtilityList
import app.menu.DashboardMenu
import app.menu.MenuRepositoryHolder
import app.menu.UtilityAddBiller
import app.menu.UtilityBillerAll
import app.menu.UtilityBillerAllList

/**
 * The menu and biller use cases, in the order the DI module passes them.
 */
data class MenuUseCase(
    val dashboardMenu: DashboardMenu,
    val utilityBillerAllList: UtilityBillerAllList,
    val allUtilityList: AllUtilityList,
    val menuRepositoryHolder: MenuRepositoryHolder,
    val utilityAddBiller: UtilityAddBiller,
    val utilityBillerAll: UtilityBillerAll
)
