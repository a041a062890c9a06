/*
 * Implements the user account operations as Apollo GraphQL mutations sent through safeMutation.
 * Registration maps its data to a UserRegistrationCode. The resend, update, removal and migration
 * calls reduce their result to a Boolean: false when the data is null, otherwise the server's
 * flag.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.toInput
import com.apollographql.apollo3.api.Optional

import cz.alvivel.ivysilani.features.settings.data.UserRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.graphql.MigrateMutation
import cz.alvivel.ivysilani.graphql.RegistrationMutation
import cz.alvivel.ivysilani.graphql.RemoveUserMutation
import cz.alvivel.ivysilani.graphql.ResendRegistrationEmailMutation
import cz.alvivel.ivysilani.graphql.UpdatePasswordMutation
import cz.alvivel.ivysilani.graphql.UpdateUserMutation
import cz.alvivel.ivysilani.shared.networking.safeMutation

class UserApiDataSource(private val apolloClient: ApolloClient) : UserRemoteDataSource {
    override suspend fun registerUser(registerUserInput: RegisterUserInput): UserRegistrationCode {
        // A null lastName goes through toInput, so it is sent as an explicit null. Null
        // parentEmail and marketingAgreement go through presentIfNotNull and are left out.
        val mutation = RegistrationMutation(
            registerUserInput.email,
            registerUserInput.firstName,
            registerUserInput.password,
            registerUserInput.lastName.toInput(),
            true,
            Optional.presentIfNotNull(registerUserInput.parentEmail),
            Optional.presentIfNotNull(registerUserInput.marketingAgreement)
        )
        val data = apolloClient.safeMutation(mutation)

        return data.toDomain()
    }

    override suspend fun resendRegistrationEmail(userId: String): Boolean {
        val data = apolloClient.safeMutation(ResendRegistrationEmailMutation(userId))

        return data?.toDomain() ?: false
    }

    /**
     * A null lastName goes through presentIfNotNull and is left out of the mutation. In
     * registerUser, by contrast, it is sent as an explicit null.
     */
    override suspend fun updateUserName(firstName: String, lastName: String?): Boolean {
        val data =
            apolloClient.safeMutation(UpdateUserMutation(firstName, Optional.presentIfNotNull(lastName)))

        return data != null && data.userUpdate
    }

    /**
     * Both passwords are passed unchanged, and the answer is the server's userUpdatePassword flag.
     */
    override suspend fun updateUserPassword(currentPassword: String, newPassword: String): Boolean {
        val data =
            apolloClient.safeMutation(UpdatePasswordMutation(currentPassword, newPassword))

        return data != null && data.userUpdatePassword
    }

    /**
     * Takes no arguments, so the removal request applies to whichever user the Apollo client's
     * requests identify.
     */
    override suspend fun deleteUser(): Boolean {
        val data = apolloClient.safeMutation(RemoveUserMutation())

        return data != null && data.userRemovalRequest
    }

    /**
     * deviceId and deleteAfter go to the mutation as they are, and the result is the userMigrate
     * flag.
     */
    override suspend fun migrateData(deviceId: String, deleteAfter: Boolean): Boolean {
        val data = apolloClient.safeMutation(MigrateMutation(deviceId, deleteAfter))

        return data != null && data.userMigrate
    }
}
