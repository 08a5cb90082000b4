/*
 * One side-menu entry: name, selection flag, and icon ints for each state.
 */
package calvetra.app_models.other_

class SideMenuModel(
    var strName: String,
    var isSelected: Boolean,
    var selectedIcon: Int,
    var unselectedIcon: Int
)
