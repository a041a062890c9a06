/*
 * Lists the outcomes of a user activation and maps each one to string resources for a header and a
 * message.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R

enum class UserActivationResult {
    INELIGIBLE,
    FAILED,
    SUCCESS;

    /**
     * Null only for SUCCESS, whose message is a toast string rather than a dialog one.
     */
    @get:StringRes
    val headerResource: Int? get() = when (this) {
        FAILED -> R.string.my_ct_activation_dialog_failed_header
        INELIGIBLE -> R.string.my_ct_activation_dialog_ineligible_header
        SUCCESS -> null
    }

    /**
     * Never null, because the when covers all three constants.
     */
    @get:StringRes
    val messageResource: Int get() = when (this) {
        SUCCESS -> R.string.my_ct_toast_registration_success
        FAILED -> R.string.my_ct_activation_dialog_failed_message
        INELIGIBLE -> R.string.my_ct_activation_dialog_ineligible_message
    }
}
