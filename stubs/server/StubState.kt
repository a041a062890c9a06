// Stand-in servers (stubs/server): the state that all of them share, in memory. It is seeded from
// stubs/server/data.json (channels, categories, shows with episodes and bonuses, the homepage and
// registered users) and holds what the app changes: users, sign-in sessions, favourites and watch
// progress per user or device, tickets, cookie consents and the e-mails the servers "sent".
package stubs.server

import com.squareup.moshi.Moshi
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Base64

class Channel(val id: String, val encoder: String, val name: String, val color: String, val showIds: List<String>)
class Category(val id: String, val title: String, val children: List<Category>)
class VideoIndexData(val id: String, val title: String, val start: Int, val stop: Int)
class Bonus(val id: String, val title: String, val description: String?, val duration: Int, val show: Show)
class Episode(
    val idec: String, val title: String, val description: String?, val duration: Int, val seasonId: String?,
    val aired: LocalDateTime, val playable: Boolean, val liveOnly: Boolean, val indexes: List<VideoIndexData>, val show: Show,
)
class Show(
    val sidp: String, val title: String, val type: String, val description: String, val year: String?,
    val creators: String?, val countries: List<String>, val categoryIds: List<String>, val popularity: Int,
    val premiere: LocalDate, val theme: String, val labels: List<Map<String, String>>, val seasons: List<Map<String, String>>,
) {
    val episodes = mutableListOf<Episode>()
    val bonuses = mutableListOf<Bonus>()
    val isPlayable get() = episodes.any { it.playable && !it.liveOnly }
}
class Row(val id: String, val title: String, val subtitle: String?, val type: String, val cardFormat: String, val items: List<String>)

class User(
    val id: String, var email: String, var password: String, var firstName: String, var lastName: String?,
    var activated: Boolean, val parentEmail: String? = null, val marketingAgreement: Boolean = false,
)
/**
 * A sign-in: each refresh adds an access token (valid until its expiry); it ends on logout, on
 * removal of the user, or when another session changes the password.
 */
class Session(val id: String, val userId: String, val refreshToken: String, val accessTokens: MutableMap<String, Instant> = mutableMapOf(), var endedBy: String? = null, val startedAt: Instant = Instant.now())
class AuthCode(val userId: String, val clientId: String, val redirectUri: String, val challenge: String?, val expiresAt: Instant)
class Progress(var seconds: Int, var finished: Boolean, var lastUpdated: Instant)
class Mail(val to: String, val subject: String, val text: String, val link: String?)
/** One slot of a channel's TV schedule. */
class Slot(val channel: Channel, val episode: Episode, val start: ZonedDateTime, val end: ZonedDateTime)

class StubState(private val seedJson: String) {
    val zone: ZoneId = ZoneId.systemDefault()
    val channels = mutableListOf<Channel>()
    val categories = mutableListOf<Category>()
    val shows = mutableListOf<Show>()
    val rows = mutableListOf<Row>()
    var hero: Map<String, String> = emptyMap()

    val users = mutableListOf<User>()
    val sessions = mutableListOf<Session>()
    val authCodes = mutableMapOf<String, AuthCode>()
    /** Favourite show ids (sidp) and progress by episode idec, per owner: "user:<id>" or "device:<uuid>". */
    val favourites = mutableMapOf<String, MutableList<String>>()
    val progress = mutableMapOf<String, MutableMap<String, Progress>>()
    val tickets = mutableListOf<Map<String, Any?>>()
    val cookieConsents = mutableListOf<Map<String, Any?>>()
    /** While true the consent server is out of service (answers 503), as when it is down. */
    var cookieConsentDown = false
    val tvPairings = mutableListOf<Pair<String, String>>()
    val removalRequests = mutableListOf<String>()
    val outbox = mutableListOf<Mail>()
    /** How long an access token is valid. */
    var accessTokenLifetime: Duration = Duration.ofHours(1)
    /** How long the refresh token of a sign-in is accepted, from the sign-in. */
    var refreshTokenLifetime: Duration = Duration.ofDays(30)

    init {
        reset()
    }

    /** Back to the seed data: everything the app changed is forgotten. */
    @Synchronized
    fun reset() {
        listOf(channels, categories, shows, rows, users, sessions, tickets, cookieConsents, tvPairings, removalRequests, outbox).forEach { it.clear() }
        authCodes.clear(); favourites.clear(); progress.clear()
        cookieConsentDown = false
        accessTokenLifetime = Duration.ofHours(1)
        refreshTokenLifetime = Duration.ofDays(30)
        @Suppress("UNCHECKED_CAST")
        val seed = Moshi.Builder().build().adapter(Map::class.java).fromJson(seedJson) as Map<String, Any?>
        seed.list("shows").forEach { s ->
            val show = Show(
                s.str("sidp"), s.str("title"), s.str("type"), s.str("description"), s.opt("year"), s.opt("creators"),
                s.strings("countries"), s.strings("categories"), s.int("popularity"), LocalDate.parse(s.str("premiere")),
                s.str("theme"), s.list("labels").map { it.mapValues { e -> e.value.toString() } },
                s.list("seasons").map { it.mapValues { e -> e.value.toString() } },
            )
            s.list("episodes").forEach { e ->
                show.episodes += Episode(
                    e.str("idec"), e.str("title"), e.opt("description"), e.int("duration"), e.opt("season"),
                    LocalDateTime.parse(e.str("aired")), e["playable"] != false, e["liveOnly"] == true,
                    e.list("indexes").mapIndexed { i, x -> VideoIndexData("${e.str("idec")}-${i + 1}", x.str("title"), x.int("start"), x.int("stop")) },
                    show,
                )
            }
            s.list("bonuses").forEach { b -> show.bonuses += Bonus(b.str("id"), b.str("title"), b.opt("description"), b.int("duration"), show) }
            shows += show
        }
        seed.list("channels").forEach { c -> channels += Channel(c.str("id"), c.str("encoder"), c.str("name"), c.str("color"), c.strings("shows")) }
        fun category(c: Map<String, Any?>): Category = Category(c.str("id"), c.str("title"), c.list("children").map { category(it) })
        seed.list("categories").forEach { categories += category(it) }
        @Suppress("UNCHECKED_CAST")
        val homepage = seed["homepage"] as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        hero = (homepage["hero"] as Map<String, Any?>).mapValues { it.value.toString() }
        homepage.list("rows").forEach { r -> rows += Row(r.str("id"), r.str("title"), r.opt("subtitle"), r.str("type"), r.str("cardFormat"), r.strings("items")) }
        seed.list("users").forEach { u ->
            val user = User(u.str("id"), u.str("email"), u.str("password"), u.str("firstName"), u.opt("lastName"), activated = true)
            users += user
            favourites["user:${user.id}"] = u.strings("favorites").toMutableList()
            progress["user:${user.id}"] = u.list("progress").associate { p ->
                p.str("idec") to Progress(p.int("seconds"), p["finished"] == true, Instant.now())
            }.toMutableMap()
        }
    }

    val episodes get() = shows.flatMap { it.episodes }
    val bonuses get() = shows.flatMap { it.bonuses }
    fun show(id: String?) = shows.firstOrNull { it.sidp == id }
    fun episode(idec: String?) = episodes.firstOrNull { it.idec == idec }
    fun bonus(id: String?) = bonuses.firstOrNull { it.id == id || "BO-${it.id}" == id }
    fun index(id: String?) = episodes.firstNotNullOfOrNull { e -> e.indexes.firstOrNull { it.id == id }?.let { e to it } }
    fun channel(id: String?) = channels.firstOrNull { it.id == id || it.encoder == id }
    fun channelOf(show: Show) = channels.firstOrNull { show.sidp in it.showIds }
    fun allCategories() = categories.flatMap { listOf(it) + it.children }
    fun user(id: String?) = users.firstOrNull { it.id == id }
    fun userByEmail(email: String) = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun favouritesOf(owner: String) = favourites.getOrPut(owner) { mutableListOf() }
    fun progressOf(owner: String) = progress.getOrPut(owner) { mutableMapOf() }

    /** Stores watch progress, e.g. from PCM's v1/seen; a finished flag is kept once set. */
    fun saveProgress(owner: String, idec: String, seconds: Int, finished: Boolean) {
        val episode = episode(idec)
        val done = finished || (episode != null && seconds >= episode.duration * 0.95)
        val entry = progressOf(owner).getOrPut(idec) { Progress(seconds, done, Instant.now()) }
        entry.seconds = seconds
        entry.finished = done
        entry.lastUpdated = Instant.now()
    }

    /**
     * The programme of [channel] for the calendar day [date] (from midnight, local time, as the app asks for it): the
     * channel's episodes in turn, each in a slot of its length rounded up to 5 minutes, starting
     * at an episode that moves on from day to day.
     */
    fun schedule(channel: Channel, date: LocalDate): List<Slot> {
        val episodes = channel.showIds.mapNotNull { show(it) }.flatMap { it.episodes }
        if (episodes.isEmpty()) return emptyList()
        val dayStart = date.atStartOfDay(zone)
        val dayEnd = dayStart.plusDays(1)
        val slots = mutableListOf<Slot>()
        var i = Math.floorMod(date.toEpochDay() * 3, episodes.size.toLong()).toInt()
        var start = dayStart
        while (start < dayEnd) {
            val episode = episodes[i % episodes.size]
            val minutes = ((episode.duration + 299) / 300) * 5
            val end = start.plusMinutes(minutes.toLong())
            slots += Slot(channel, episode, start, end)
            start = end
            i++
        }
        return slots
    }

    /** The slot on air on [channel] at [time]. */
    fun slotAt(channel: Channel, time: ZonedDateTime = ZonedDateTime.now(zone)): Slot? =
        schedule(channel, time.toLocalDate()).firstOrNull { it.start <= time && time < it.end }

    fun newId(bytes: Int = 18): String = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { random.nextBytes(it) })

    private val random = SecureRandom()
}

@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.list(key: String) = (this[key] as? List<Map<String, Any?>>) ?: emptyList()
internal fun Map<String, Any?>.strings(key: String) = (this[key] as? List<*>)?.map { it.toString() } ?: emptyList()
internal fun Map<String, Any?>.str(key: String) = this[key]?.toString() ?: error("missing $key in $this")
internal fun Map<String, Any?>.opt(key: String) = this[key]?.toString()
internal fun Map<String, Any?>.int(key: String) = (this[key] as Number).toInt()
