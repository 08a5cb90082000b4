/*
 * One home tab: label, selected and unselected icon ints, selection flag, count.
 */
package calvetra.app_models.other_

class HomeTabsModel(
    var typeName: String,
    var iconSelected: Int,
    var iconUnselected: Int,
    var isSelected: Boolean,
    var anyCount: Int
)
