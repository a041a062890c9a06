package cz.alvivel.ivysilani.shared.core.domain.model

/**
 * @property id Questionary identification
 * @property url Questionary url
 * @property title Questionary title
 * @property message Questionary message
 * @property buttonText Questionary button text
 */
class QuestionaryModel(
    var id: String,
    var url: String,
    var title: String,
    var message: String,
    var buttonText: String
)
