package co.tallato.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.model.common.BMError
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.model.menu.MenuItem
import javax.inject.Inject

/**
 * The "more info" menu: the configured groups the screen was opened with, less what the app
 * cannot open (entries without an action, the incident report when reporting is off, hidden
 * entries) and the groups left empty.
 */
class MenuViewModel : BaseViewModel() {

    @Inject
    lateinit var configHelper: ConfHelper

    private val menuList = MutableLiveData<List<MenuGroup>>()
    private val error = MutableLiveData<BMError>()

    val menuListLiveData: LiveData<List<MenuGroup>> get() = menuList
    val errorLiveData: LiveData<BMError> get() = error

    fun loadMenuGroups(menuGroups: List<MenuGroup>?) {
        menuList.value = menuGroups.orEmpty()
                .map { group -> group.copy(menuItems = group.menuItems.orEmpty().filter { isShown(it) }) }
                .filter { it.menuItems!!.isNotEmpty() }
    }

    private fun isShown(item: MenuItem): Boolean {
        val action = item.action ?: return false
        if (item.shouldHide) return false
        if (action.actionSheet != null) return configHelper.isElertSdkEnabled()
        return action.screen != null || action.url != null || action.menuGroups != null
    }
}
