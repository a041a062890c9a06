package cz.alvivel.ivysilani.shared.networking

class BuildConfigServerUrlProvider : ServerUrlProvider {
    /**
     * Always the same fixed URL, despite the suspend signature.
     */
    override suspend fun getServerUrlBase() = "https://api.ceskatelevize.cz/graphql/"
}
