package cz.alvivel.ivysilani.shared.ui.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Stretches the element from the parent's top down to the bottom of [content]. */
private class ContentConstraints(
    private val content: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) = scope.run {
        top.linkTo(anchor = parent.top)
        bottom.linkTo(anchor = content.bottom)
        start.linkTo(anchor = parent.start)
        end.linkTo(anchor = parent.end)
        // The height equals the distance from the parent top to the bottom of content. The width
        // stays wrapped and is centered between start and end.
        height = Dimension.fillToConstraints
    }
}
