/*
 * Callbacks the edit-profile screen fires; EditProfileFragment maps each to a navigation action.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile

interface EditProfileNavigation {
    fun onNavigateBack()
    fun onConfirmDeleteAccountClick()
    fun onTvLoginClick()
    fun onEditNameClick()
    fun onChangePasswordClick()
}
