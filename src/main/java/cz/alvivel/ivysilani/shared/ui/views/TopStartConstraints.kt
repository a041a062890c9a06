/*
 * Pins an element's top and start to the parent's, leaving its bottom, end and size free.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.constraintlayout.compose.ConstrainScope

private object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = constrainAs.parent.top)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start)
    }
}
