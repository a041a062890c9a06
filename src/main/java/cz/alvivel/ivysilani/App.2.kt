package cz.alvivel.ivysilani

import cz.alvivel.ivysilani.shared.domain.model.DeviceInformation

/**
 * Process-wide and mutable; holds a default-constructed instance until reassigned.
 */
var deviceInformation: DeviceInformation = DeviceInformation()
