package cz.alvivel.ivysilani.features.my.presentation

import kotlinx.coroutines.CoroutineScope

// Effect body of the registration disclaimer; it performs no work.
private suspend fun CoroutineScope.registrationDisclaimerCoroutine() {
}
