// Stand-in for the GraphQL API (GRAPHQL_SERVER_URL, also used by the app's device-id client):
// executes the app's operations with graphql-java against stubs/server/schema.graphqls, with
// Apollo's automatic persisted queries. Every answer is computed from the request and StubState.
// Auth as the app sends it: `Bearer <access token>` for a user, `Basic <base64url(device id)>`
// otherwise; errors carry the extensions.code values the app reads (GraphQlErrorCodes).
package stubs.server

import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherExceptionHandler
import graphql.execution.DataFetcherExceptionHandlerResult
import graphql.language.IntValue
import graphql.language.StringValue
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetcherFactories
import graphql.schema.GraphQLCodeRegistry
import graphql.schema.GraphQLScalarType
import graphql.schema.TypeResolver
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.TypeRuntimeWiring
import java.security.MessageDigest
import java.text.Collator
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException

/** An error the app tells apart by its extensions.code. */
class GqlError(val code: String, message: String) : RuntimeException(message)

typealias Args = Map<String, Any?>

class GraphQlApi(private val state: StubState, schemaText: String, private val identity: Identity) {
    private val persisted = mutableMapOf<String, String>()
    private val graphQl: GraphQL

    init {
        // Every object is a map holding its __typename and its fields; a field with arguments
        // (or one worth computing only when asked) is a function of the arguments.
        val fetcher = DataFetcher { env ->
            when (val value = env.getSource<Map<String, Any?>>()!![env.fieldDefinition.name]) {
                is Function1<*, *> -> @Suppress("UNCHECKED_CAST") (value as (Args) -> Any?)(env.arguments)
                else -> value
            }
        }
        val byTypename = TypeResolver { env -> env.schema.getObjectType(env.getObject<Map<String, Any?>>()["__typename"] as String) }
        val wiring = RuntimeWiring.newRuntimeWiring()
            .codeRegistry(GraphQLCodeRegistry.newCodeRegistry().defaultDataFetcher(DataFetcherFactories.useDataFetcher(fetcher)))
            .scalar(scalar("Date") { (it as? StringValue)?.value })
            .scalar(scalar("PaginationAmount") { (it as? IntValue)?.value?.toInt() })
        listOf("PaginatedResults", "MenuItemInterface", "ActionButtonInterface", "HomepageHero", "HomepageHeroEntity", "HomepageHeroAsset", "HomepageBlockAsset")
            .forEach { wiring.type(TypeRuntimeWiring.newTypeWiring(it).typeResolver(byTypename)) }
        val schema = SchemaGenerator().makeExecutableSchema(SchemaParser().parse(schemaText), wiring.build())
        val errors = DataFetcherExceptionHandler { params ->
            val e = params.exception.let { if (it is CompletionException) it.cause ?: it else it }
            if (e !is GqlError) e.printStackTrace()
            val error = GraphqlErrorBuilder.newError().message(e.message ?: e.toString()).path(params.path).location(params.sourceLocation)
                .extensions(mapOf("code" to ((e as? GqlError)?.code ?: "INTERNAL_SERVER_ERROR"), "transactionId" to state.newId(8))).build()
            CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult(error).build())
        }
        graphQl = GraphQL.newGraphQL(schema).defaultDataFetcherExceptionHandler(errors).build()
    }

    private fun scalar(name: String, literal: (Any?) -> Any?) = GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, Any> {
        @Deprecated("graphql-java's older form, still called by its default methods")
        override fun serialize(value: Any): Any = if (name == "Date") value.toString() else (value as Number).toInt()
        @Deprecated("graphql-java's older form, still called by its default methods")
        override fun parseValue(input: Any): Any = if (name == "Date") input.toString() else (input as? Number)?.toInt() ?: input.toString().toInt()
        @Deprecated("graphql-java's older form, still called by its default methods")
        override fun parseLiteral(input: Any): Any = literal(input) ?: throw graphql.schema.CoercingParseLiteralException("Bad $name literal")
    }).build()

    /** POST with a JSON body, or GET with query parameters (Apollo sends hashed queries by GET). */
    @Suppress("UNCHECKED_CAST")
    fun handle(c: Call): Reply {
        val request: Map<String, Any?> = if (c.method == "GET") mapOf(
            "query" to c.query["query"], "operationName" to c.query["operationName"],
            "variables" to c.query["variables"]?.let { json.fromJson(it) }, "extensions" to c.query["extensions"]?.let { json.fromJson(it) },
        ) else c.json()
        val hash = ((request["extensions"] as? Map<*, *>)?.get("persistedQuery") as? Map<*, *>)?.get("sha256Hash") as? String
        val query = (request["query"] as? String)?.also { q ->
            if (hash != null) {
                if (sha256Hex(q) != hash) return errorReply("BAD_REQUEST", "provided sha does not match query")
                persisted[hash] = q
            }
        } ?: persisted[hash] ?: return errorReply("PERSISTED_QUERY_NOT_FOUND", "PersistedQueryNotFound")
        val caller = authenticate(c.header("authorization")) ?: return errorReply(authFailure!!.first, authFailure!!.second)
        val input = ExecutionInput.newExecutionInput(query)
            .operationName(request["operationName"] as? String)
            .variables((request["variables"] as? Map<String, Any?>) ?: emptyMap())
            .root(Request(caller, c.base).root())
            .build()
        return jsonReply(graphQl.execute(input).toSpecification())
    }

    private fun errorReply(code: String, message: String) =
        jsonReply(mapOf("data" to null, "errors" to listOf(mapOf("message" to message, "extensions" to mapOf("code" to code, "transactionId" to state.newId(8))))))

    class Caller(val user: User?, val session: Session?, val device: String?) {
        /** Whose favourites and progress: the signed-in user's, else the device's. */
        val owner = user?.let { "user:${it.id}" } ?: device?.let { "device:$it" }
    }

    private var authFailure: Pair<String, String>? = null

    private fun authenticate(header: String?): Caller? {
        authFailure = null
        if (header != null && header.startsWith("Bearer ")) {
            val token = header.removePrefix("Bearer ").trim()
            val session = state.sessions.firstOrNull { token in it.accessTokens }
            val user = session?.let { state.user(it.userId) }
            authFailure = when {
                session == null -> "NOT_AUTHENTICATED" to "Neplatný přístupový token."
                user == null -> "USER_DOES_NOT_EXIST" to "Uživatel neexistuje."
                session.endedBy == "password" -> "USER_CHANGED_PASSWORD" to "Heslo bylo změněno, přihlaste se znovu."
                session.endedBy != null -> "NOT_AUTHENTICATED" to "Přihlášení skončilo."
                session.accessTokens.getValue(token) < Instant.now() -> "TOKEN_EXPIRED" to "Platnost přístupového tokenu vypršela."
                else -> return Caller(user, session, null)
            }
            return null
        }
        val device = header?.takeIf { it.startsWith("Basic ") }?.removePrefix("Basic ")?.trim()?.let {
            runCatching { String(Base64.getUrlDecoder().decode(it.trimEnd('='))) }.getOrDefault(it)
        }
        return Caller(null, null, device)
    }

    /** The objects of one request, seen by its [caller]; links point at [base]. */
    private inner class Request(val caller: Caller, val base: String) {
        fun root(): Map<String, Any?> = mapOf(
            // Queries
            "homepageConfig" to { _: Args -> obj("HomepageConfig", "hero" to hero(), "rows" to { a: Args -> page(state.rows, a).map(::block) }) },
            "homepageBlock" to { a: Args -> block(state.rows.firstOrNull { it.id == a["id"] } ?: notFound("Blok")) },
            "menuOnlyCategories" to { _: Args -> state.categories.map { c ->
                obj("MenuItemCategory", "categoryId" to listOf(c.id), "title" to c.title,
                    "children" to c.children.map { obj("MenuSubItemCategory", "categoryId" to listOf(c.id, it.id), "title" to it.title) })
            } },
            "showFindByGenre" to { a: Args -> showsInCategory(a) },
            "searchShowsAsYouType" to { a: Args ->
                val found = state.shows.filter { matches(a["keyword"], it.title, it.description) && (a["onlyPlayable"] != true || it.isPlayable) }
                obj("SearchedShowResults", "totalCount" to found.size, "items" to page(found, a).map(::showCard))
            },
            "searchEpisodesAsYouType" to { a: Args ->
                val found = state.episodes.filter { matches(a["keyword"], it.title, it.show.title) && (a["onlyPlayable"] != true || it.playable && !it.liveOnly) }
                obj("SearchedEpisodeResults", "totalCount" to found.size, "items" to page(found, a).map(::episodeCard))
            },
            "show" to { a: Args -> show(state.show(a["id"] as String) ?: notFound("Pořad")) },
            "episodesPreviewFind" to { a: Args -> episodesPreview(a) },
            "relatedShowFind" to { a: Args ->
                val show = state.show(a["id"] as String) ?: notFound("Pořad")
                val related = (state.shows - show).map { it to it.categoryIds.intersect(show.categoryIds.toSet()).size }.filter { it.second > 0 }
                    .sortedWith(compareBy({ -it.second }, { -it.first.popularity })).map { it.first }
                obj("RelatedShows", "totalCount" to related.size, "items" to page(related, a).map(::show))
            },
            "mediaMeta" to { a: Args -> episode(state.episode(a["idec"] as String) ?: notFound("Díl")) },
            "videobonusDetail" to { a: Args -> bonus(state.bonus(a["id"] as String)?.takeIf { it.show.sidp == a["showId"] } ?: notFound("Bonus")) },
            "videobonusFindV2" to { a: Args ->
                val bonuses = (state.show(a["showId"] as String) ?: notFound("Pořad")).bonuses.filter { it.id != a["exceptBonusId"] }
                obj("VideobonusPaginated", "totalCount" to bonuses.size, "items" to page(bonuses, a).map(::bonus))
            },
            "TVProgramChannelsList" to { _: Args -> state.channels.map { ch ->
                obj("ChannelListItem", "channelAsString" to ch.id, "encoder" to ch.encoder, "channelSettings" to obj("ChannelSettings",
                    "channelColor" to ch.color, "channelName" to ch.name, "channelLogo" to { a: Args -> image("channel-${ch.id}" + if (a["inverted"] == true) "-inverted" else "", null) }))
            } },
            "TVProgramDailyChannelsPlanV2" to { a: Args -> dailyPlans(a) },
            "liveBroadcast" to { a: Args -> liveBroadcast(state.channel(a["channel"] as String) ?: notFound("Kanál")) },
            "liveBroadcastFind" to { _: Args -> state.channels.map(::liveBroadcast) },
            "me" to { _: Args -> me(owner()) },
            // Mutations
            "programmeFavoriteAdd" to { a: Args ->
                val show = state.show(a["programmeId"] as String) ?: notFound("Pořad")
                state.favouritesOf(owner()).run { if (show.sidp !in this) add(0, show.sidp) }
                true
            },
            "programmeFavoriteRemove" to { a: Args -> state.favouritesOf(owner()).removeAll((a["programmeId"] as List<*>).toSet()); true },
            "removeProgress" to { a: Args ->
                val progress = state.progressOf(owner())
                (a["idec"] as? List<*>)?.forEach { progress.remove(it) } ?: progress.clear()
                true
            },
            "userRegister" to { a: Args -> register(a) },
            "userRegisterResend" to { a: Args ->
                val user = state.user(a["userId"] as String) ?: throw GqlError("USER_DOES_NOT_EXIST", "Uživatel neexistuje.")
                if (!user.activated) sendActivation(user)
                !user.activated
            },
            "userUpdate" to { a: Args ->
                val user = requireUser()
                user.firstName = (a["firstName"] as String).trim().ifEmpty { throw GqlError("BAD_USER_INPUT", "Jméno nesmí být prázdné.") }
                user.lastName = (a["lastName"] as String?)?.trim()
                true
            },
            "userUpdatePassword" to { a: Args ->
                val user = requireUser()
                val new = a["newPassword"] as String
                when {
                    user.password != a["currentPassword"] -> throw GqlError("BAD_USER_INPUT", "Současné heslo není správné.")
                    new == user.password -> throw GqlError("PASSWORD_MATCH_OLD", "Nové heslo je stejné jako původní.")
                    new.length < 6 -> throw GqlError("BAD_USER_INPUT", "Heslo musí mít alespoň 6 znaků.")
                }
                user.password = new
                state.sessions.filter { it.userId == user.id && it !== caller.session && it.endedBy == null }.forEach { it.endedBy = "password" }
                true
            },
            "userRemovalRequest" to { _: Args ->
                val user = requireUser()
                state.removalRequests += user.id
                state.outbox += Mail(user.email, "Zrušení účtu", "Zrušení účtu potvrďte odkazem.", identity.removalLink(base, user))
                true
            },
            "userMigrate" to { a: Args ->
                val user = requireUser()
                val device = "device:${a["deviceId"]}"
                val favourites = state.favouritesOf("user:${user.id}")
                state.favouritesOf(device).filter { it !in favourites }.forEach { favourites += it }
                val progress = state.progressOf("user:${user.id}")
                state.progressOf(device).forEach { (idec, p) -> if ((progress[idec]?.lastUpdated ?: Instant.MIN) < p.lastUpdated) progress[idec] = p }
                if (a["clearAfterSuccess"] == true) { state.favourites.remove(device); state.progress.remove(device) }
                true
            },
            "deviceRemoveDataAll" to { _: Args ->
                val device = caller.device ?: throw GqlError("NOT_AUTHENTICATED", "Chybí identifikace zařízení.")
                state.favourites.remove("device:$device"); state.progress.remove("device:$device")
                true
            },
            "jiraCreate" to { a: Args ->
                @Suppress("UNCHECKED_CAST") val input = a["input"] as Map<String, Any?>
                if (input.values.any { it.toString().isBlank() }) throw GqlError("BAD_USER_INPUT", "Vyplňte všechny údaje.")
                val id = "TICKET-${state.tickets.size + 1}"
                state.tickets += input + ("id" to id)
                obj("JiraTicket", "id" to id)
            },
        )

        fun owner() = caller.owner ?: throw GqlError("NOT_AUTHENTICATED", "Chybí přihlášení i identifikace zařízení.")
        fun requireUser() = caller.user ?: throw GqlError("NOT_AUTHENTICATED", "Tato akce vyžaduje přihlášení.")

        fun me(owner: String) = obj("User",
            "favorites" to { a: Args ->
                val shows = state.favouritesOf(owner).mapNotNull { state.show(it) }
                obj("ShowsList", "totalCount" to shows.size, "items" to page(shows, a).map(::show))
            },
            "programmeFavoriteIs" to { a: Args -> a["programmeId"] in state.favouritesOf(owner) },
            "recentlyWatched" to { a: Args ->
                val watched = state.progressOf(owner).entries.filter { a["finished"] == null || it.value.finished == a["finished"] }
                    .sortedByDescending { it.value.lastUpdated }.mapNotNull { state.episode(it.key) }
                obj("EpisodeList", "totalCount" to watched.size, "items" to page(watched, a).map(::episode))
            },
            "progress" to { a: Args -> progressStatus(owner, a["idec"] as String) },
            "progressFind" to { a: Args -> (a["idec"] as List<*>).mapNotNull { progressStatus(owner, it as String) } },
        )

        fun progressStatus(owner: String, idec: String) = state.progressOf(owner)[idec]?.let {
            obj("ProgressStatus", "idec" to idec, "progress" to it.seconds, "finished" to it.finished)
        }

        fun register(a: Args): String {
            val email = (a["email"] as String).trim()
            when {
                a["agreementGiven"] != true -> throw GqlError("BAD_USER_INPUT", "Bez souhlasu s podmínkami nelze účet založit.")
                !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> throw GqlError("BAD_USER_INPUT", "E-mail není platný.")
                (a["password"] as String).length < 6 -> throw GqlError("BAD_USER_INPUT", "Heslo musí mít alespoň 6 znaků.")
                state.userByEmail(email) != null -> throw GqlError("USER_ALREADY_EXISTS", "Účet s tímto e-mailem už existuje.")
            }
            val user = User("U${state.users.size + 1}-${state.newId(4)}", email, a["password"] as String, (a["firstName"] as String).trim(),
                (a["lastName"] as String?)?.trim(), activated = false, (a["emailParent"] as String?)?.trim(), a["marketingAgreement"] == true)
            state.users += user
            sendActivation(user)
            return user.id
        }

        fun sendActivation(user: User) {
            val link = identity.activationLink(base, user)
            state.outbox += Mail(user.email, "Aktivace účtu", "Účet aktivujte odkazem.", link)
            user.parentEmail?.let { state.outbox += Mail(it, "Souhlas se založením účtu", "Účet pro ${user.email} aktivujte odkazem.", link) }
        }

        // region Content
        fun hero(): Map<String, Any?>? = state.hero.let { h ->
            h["show"]?.let { state.show(it) }?.let(::show)
                ?: h["episode"]?.let { state.episode(it) }?.let(::episode)
                ?: h["live"]?.let { state.channel(it) }?.let { ch -> state.slotAt(ch)?.let { liveItem(ch, it) } }
        }

        fun block(row: Row) = obj("HomepageBlock", "id" to row.id, "title" to row.title, "subtitle" to row.subtitle, "type" to row.type,
            "cardFormat" to row.cardFormat, "disabled" to false,
            "assets" to { a: Args ->
                val items = row.items.mapNotNull { id -> if (row.type == "show") state.show(id)?.let(::showCard) else state.episode(id)?.let(::episodeCard) }
                obj("HomepageBlockAssets", "totalCount" to items.size, "items" to page(items, a))
            })

        fun showsInCategory(a: Args): Map<String, Any?> {
            val category = state.allCategories().firstOrNull { it.id == a["categoryId"] } ?: notFound("Kategorie")
            val ids = setOf(category.id) + category.children.map { it.id }
            val weekAgo = Instant.now().minusSeconds(7 * 86400)
            val comparator: Comparator<Show> = when (a["orderBy"]) {
                "alphabet" -> compareBy(Collator.getInstance(Locale("cs"))) { it.title }
                "premiere" -> compareBy { it.premiere }
                "popular_previous_seven_days" -> compareBy<Show> { s ->
                    state.progress.values.sumOf { p -> p.count { (idec, v) -> v.lastUpdated > weekAgo && state.episode(idec)?.show == s } }
                }.thenBy { it.popularity }
                else -> compareBy { it.popularity }
            }
            val shows = state.shows.filter { s -> s.categoryIds.any { it in ids } }.sortedWith(if (a["order"] == "desc") comparator.reversed() else comparator)
            return obj("ShowsList", "totalCount" to shows.size, "items" to page(shows, a).map(::show))
        }

        fun episodesPreview(a: Args): Map<String, Any?> {
            val show = state.show(a["idec"] as String) ?: state.episode(a["idec"] as String)?.show ?: notFound("Pořad")
            val episodes = show.episodes.filter { a["onlyPlayable"] != true || it.playable && !it.liveOnly }
                .sortedBy { it.aired }.let { if (a["orderBy"] == "oldest") it else it.reversed() }
            return obj("EpisodePreviewResults", "totalCount" to episodes.size, "items" to page(episodes, a).map { e ->
                obj("EpisodePreview", "id" to e.idec, "title" to e.title, "description" to e.description, "duration" to e.duration,
                    "playable" to (e.playable && !e.liveOnly), "season" to season(e), "images" to episodeImages(e), "cardLabels" to episodeLabels(e),
                    "showId" to show.sidp, "showTitle" to show.title)
            })
        }

        fun show(s: Show): Map<String, Any?> = obj("Show",
            "id" to s.sidp, "programmeId" to s.sidp, "sidp" to s.sidp, "idec" to s.sidp, "title" to s.title, "showType" to s.type,
            "shortDescription" to s.description.substringBefore(". ").let { if (it.endsWith('.')) it else "$it." },
            "description" to s.description, "creators" to s.creators, "year" to s.year, "slug" to slug(s.title),
            "isPlayable" to s.isPlayable, "playabilityError" to if (s.isPlayable) null else "Pořad teď nelze přehrát.",
            "defaultSort" to if (s.type == "series") "oldest" else "newest", "displayOnlyPlayableEpisodes" to false,
            "actionButton" to { _: Args -> showButton(s, "ActionButton") },
            "homepageHero" to obj("HomepageHeroProgramme", "actionButton" to { _: Args -> showButton(s, "ActionButtonHomepage") }),
            "seasons" to s.seasons.map { obj("Season", "id" to it["id"], "title" to it["title"]) }.ifEmpty { null },
            "images" to obj("ShowImages", "logo" to image("logo-${s.sidp}", null), "logoInverted" to image("logo-${s.sidp}-inverted", null),
                "card" to { a: Args -> image("show-${s.sidp}", a["width"]) }, "hero" to heroImages("hero-${s.sidp}"), "placeholder" to image("placeholder-${s.sidp}", 32)),
            "colorConfig" to obj("ShowImagesConfig", "theme" to s.theme),
            "countriesOfOrigin" to s.countries.map { obj("Country", "title" to it) },
            "labels" to s.labels.map { obj("RatingLabel", "text" to it["text"], "icon" to it["icon"]) },
            "genres" to state.categories.filter { c -> c.id in s.categoryIds || c.children.any { it.id in s.categoryIds } }.map { c ->
                obj("Genre", "title" to c.title, "children" to c.children.filter { it.id in s.categoryIds }.map { obj("Genre", "title" to it.title, "children" to emptyList<Any>()) })
            },
            "flatGenres" to { a: Args -> genres(s).filter { it.id != a["exceptCategoryId"] }.map { obj("FlatGenre", "id" to it.id, "title" to it.title) } },
            "videobonuses" to { _: Args -> s.bonuses.map(::bonus) },
            "cardLabels" to labels(topLeft = if (s.isPlayable) null else "Nelze přehrát"),
        )

        /** What the show's button plays: the episode watched last and not finished, else the first playable one. */
        fun showButton(s: Show, type: String): Map<String, Any?> {
            val watched = caller.owner?.let { state.progressOf(it) }.orEmpty()
            val resume = s.episodes.filter { watched[it.idec]?.finished == false }.maxByOrNull { watched[it.idec]!!.lastUpdated }
            val next = resume ?: s.episodes.filter { it.playable && !it.liveOnly }.minByOrNull { it.aired }
                ?: return obj(type, "action" to "None", "icon" to "playCrossed", "idec" to null, "text" to { _: Args -> "Nelze přehrát" }, "type" to "secondary")
            val homepage = type == "ActionButtonHomepage"
            return obj(type, "action" to if (homepage) "GoToProgramme" else "Play", "icon" to "play", "idec" to next.idec, "type" to "primary",
                "text" to { a: Args -> if (a["short"] == true) (if (resume != null) "Pokračovat" else "Přehrát") else (if (resume != null) "Pokračovat: " else "Přehrát: ") + next.title })
        }

        fun episode(e: Episode): Map<String, Any?> = obj("MediumMeta",
            "id" to e.idec, "idec" to e.idec, "title" to e.title, "description" to e.description, "duration" to e.duration, "year" to e.aired.year.toString(),
            "isPlayable" to (e.playable && !e.liveOnly), "playText" to if (e.playable && !e.liveOnly) "Přehrát" else null,
            "playabilityError" to when { !e.playable -> "Díl nelze přehrát."; e.liveOnly -> "Díl je k vidění jen ve vysílání."; else -> null },
            "labels" to e.show.labels.map { obj("RatingLabel", "text" to it["text"], "icon" to it["icon"]) },
            "date" to obj("EpisodeDate", "channelName" to state.channelOf(e.show)?.name, "datetime" to e.aired.toString(), "prefixText" to "Vysíláno"),
            "images" to episodeImages(e),
            "indexes" to e.indexes.map { i ->
                obj("VideoIndex", "id" to i.id, "title" to i.title, "description" to null, "duration" to i.stop - i.start,
                    "imageUrl" to { a: Args -> image("index-${i.id}", a["width"]) }, "startTime" to i.start, "stopTime" to i.stop, "visibleInPlayer" to true)
            }.ifEmpty { null },
            "properties" to listOf(obj("MediumProperties", "code" to "ST", "description" to "Titulky")),
            "show" to { _: Args -> show(e.show) },
            "nextEpisode" to { _: Args ->
                e.show.episodes.sortedBy { it.aired }.let { it.getOrNull(it.indexOf(e) + 1) }?.let { n ->
                    obj("NextEpisode", "episodeId" to n.idec, "idec" to n.idec, "title" to n.title, "images" to episodeImages(n), "isPlayable" to (n.playable && !n.liveOnly))
                }
            },
            "homepageHero" to obj("HomepageHeroEpisode", "actionButton" to obj("ActionButtonHomepage", "action" to "GoToEpisode", "icon" to "play",
                "idec" to e.idec, "type" to "primary", "text" to { a: Args -> if (a["short"] == true) "Přehrát" else "Přehrát: ${e.title}" })),
            "progress" to { _: Args ->
                caller.owner?.let { state.progressOf(it)[e.idec] }?.let {
                    obj("Progress", "lastUpdated" to it.lastUpdated.atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        "percentage" to (it.seconds * 100 / e.duration.coerceAtLeast(1)).coerceIn(0, 100), "seconds" to it.seconds)
                }
            },
            "cardLabels" to episodeLabels(e),
        )

        fun showCard(s: Show) = obj("ShowCard", "id" to s.sidp, "sidp" to s.sidp, "genres" to cardGenres(s), "title" to s.title,
            "imageUrl" to { a: Args -> image("show-${s.sidp}", a["width"]) }, "playable" to s.isPlayable, "cardLabels" to labels(topLeft = if (s.isPlayable) null else "Nelze přehrát"))

        fun episodeCard(e: Episode) = obj("EpisodeCard", "id" to e.idec, "sidp" to e.show.sidp, "idec" to e.idec, "genres" to cardGenres(e.show),
            "programmeType" to e.show.type, "title" to e.title, "description" to e.description, "showTitle" to e.show.title,
            "previewImage" to { a: Args -> image("episode-${e.idec}", a["width"]) }, "playable" to (e.playable && !e.liveOnly), "cardLabels" to episodeLabels(e))

        fun bonus(b: Bonus) = obj("Videobonus", "bonusId" to b.id, "title" to b.title, "description" to b.description, "durationInSeconds" to b.duration,
            "imageUrl" to { a: Args -> image("bonus-${b.id}", a["width"]) }, "idec" to null, "index" to null, "show" to { _: Args -> show(b.show) },
            "cardLabels" to labels(bottomRight = minutes(b.duration)))

        fun season(e: Episode) = e.show.seasons.firstOrNull { it["id"] == e.seasonId }?.let { obj("Season", "id" to it["id"], "title" to it["title"]) }
        fun genres(s: Show) = state.allCategories().filter { it.id in s.categoryIds }
        fun cardGenres(s: Show) = genres(s).map { obj("CardGenre", "id" to it.id, "title" to it.title) }
        fun episodeImages(e: Episode) = obj("EpisodeImages", "card" to { a: Args -> image("episode-${e.idec}", a["width"]) })
        fun episodeLabels(e: Episode) = labels(topLeft = when { !e.playable -> "Nelze přehrát"; e.liveOnly -> "Jen živě"; else -> null }, bottomRight = minutes(e.duration))
        fun heroImages(key: String) = obj("HeroImages", "desktop" to image(key, 1920), "mobile" to { a: Args -> image(key, a["width"] ?: 720) },
            "tablet" to { a: Args -> image(key, a["width"] ?: 1280) })
        // endregion

        // region TV
        fun dailyPlans(a: Args): List<Map<String, Any?>> {
            val date = LocalDate.parse(a["date"] as String)
            val now = ZonedDateTime.now(state.zone)
            return (a["channels"] as List<*>).mapNotNull { state.channel(it as String) }.map { ch ->
                val program = state.schedule(ch, date)
                obj("TVProgramDailyChannelsPlan", "channel" to ch.id, "encoder" to ch.encoder,
                    "currentBroadcast" to program.firstOrNull { it.start <= now && now < it.end }?.let { obj("CurrentDailyChannelPlan", "item" to plan(it, now)) },
                    "program" to program.map { plan(it, now) })
            }
        }

        fun plan(slot: Slot, now: ZonedDateTime): Map<String, Any?> {
            val e = slot.episode
            val archived = e.playable && !e.liveOnly
            return obj("DailyChannelPlan", "idec" to e.idec, "sidp" to e.show.sidp, "startTime" to slot.start.format(DateTimeFormatter.ofPattern("HH:mm")),
                "title" to e.show.title, "episodeTitle" to e.title.takeIf { it != e.show.title }, "part" to season(e)?.get("title"),
                "description" to e.description, "imageUrl" to { a: Args -> image("episode-${e.idec}", a["width"]) },
                "length" to (slot.end.toEpochSecond() - slot.start.toEpochSecond()).toInt() / 60,
                // a broadcast on air is playable (live) even when it is not archived
                "isPlayableNow" to (slot.start <= now && (archived || now < slot.end)), "liveOnly" to !archived,
                "playableFrom" to if (archived && slot.start > now) slot.end.toLocalDateTime().toString() else null,
                "start" to iso(slot.start), "end" to iso(slot.end))
        }

        fun liveBroadcast(ch: Channel): Map<String, Any?> {
            val current = state.slotAt(ch)
            return obj("LiveBroadcast", "id" to ch.id, "current" to current?.let { liveItem(ch, it) },
                "next" to current?.let { state.slotAt(ch, it.end) }?.let { liveItem(ch, it) })
        }

        fun liveItem(ch: Channel, slot: Slot) = obj("LiveBroadcastItem",
            "id" to slot.episode.idec, "idec" to slot.episode.idec, "title" to slot.episode.show.title, "description" to slot.episode.description,
            "startsAt" to iso(slot.start), "endsAt" to iso(slot.end), "previewImage" to image("live-${ch.id}", 640), "encoder" to ch.encoder,
            "channelAsString" to ch.id, "isPlayable" to true, "cardLabels" to labels(topLeft = "Živě"),
            "homepageHero" to obj("HomepageHeroBroadcast", "actionButton" to obj("ActionButtonHomepage", "action" to "GoToBroadcast", "icon" to "play",
                "idec" to slot.episode.idec, "type" to "primary", "text" to { a: Args -> if (a["short"] == true) "Živě" else "Sledovat živě: ${ch.name}" }),
                "design" to obj("HeroDesign", "theme" to "dark", "images" to heroImages("live-${ch.id}")),
                "description" to slot.episode.description, "logo" to image("channel-${ch.id}", null), "title" to slot.episode.show.title))
        // endregion

        fun image(key: String, width: Any?) = "$base/stubs/image/$key.png" + ((width as? Number)?.let { "?w=${it.toInt()}" } ?: "")
    }

    private fun obj(type: String, vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("__typename" to type, *fields)
    private fun labels(topLeft: String? = null, bottomRight: String? = null) =
        obj("CardLabels", "topLeft" to topLeft, "topRight" to null, "center" to null, "bottomLeft" to null, "bottomRight" to bottomRight)
    private fun minutes(seconds: Int) = "${(seconds + 59) / 60} min"
    private fun iso(t: ZonedDateTime) = t.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    private fun slug(title: String) = normalize(title).replace(Regex("[^a-z0-9]+"), "-").trim('-')
    private fun normalize(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()
    private fun matches(keyword: Any?, vararg texts: String?) = normalize(keyword.toString().trim()).let { k -> k.isNotEmpty() && texts.any { it != null && k in normalize(it) } }
    private fun <T> page(items: List<T>, a: Args): List<T> {
        val offset = (a["offset"] as? Number)?.toInt() ?: 0
        val limit = (a["limit"] as? Number)?.toInt() ?: items.size
        return items.drop(offset.coerceAtLeast(0)).take(limit.coerceAtLeast(0))
    }
    private fun notFound(what: String): Nothing = throw GqlError("NOT_FOUND", "$what nenalezen.")
    private fun sha256Hex(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
