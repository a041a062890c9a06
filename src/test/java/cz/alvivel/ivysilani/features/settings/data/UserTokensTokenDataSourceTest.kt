/*
 * Checks that UserTokensTokenDataSource, built on a plain Robolectric Application, gives back
 * saved tokens on its flow and emits all-null tokens once they are deleted.
 */
package cz.alvivel.ivysilani.features.settings.data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserTokensTokenDataSourceTest {

    private val dataSource = UserTokensTokenDataSource(RuntimeEnvironment.getApplication())

    @Test
    fun savedTokensAreReadBackAndDeletingClearsThem() = runBlocking {
        dataSource.saveUserTokens(UserTokens("access", 3600, "id", null))
        // The null fourth value is read back as an empty string, while deletion below leaves all
        // four fields null.
        assertEquals(UserTokens("access", 3600, "id", ""), dataSource.userTokensFlow.first())

        dataSource.deleteUserTokens()
        assertEquals(UserTokens(null, null, null, null), dataSource.userTokensFlow.first())
    }
}
