/*
 * Lets the edit-name screen request leaving without holding a navigation controller.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname

interface EditNameNavigation {

    fun onNavigateBack()
}
