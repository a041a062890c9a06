/*
 * Renders a hero banner for a show or for the home screen and picks one of two layouts from the
 * window size. At Compact width, one fixed-height box stacks a cropped mobile image, a bottom
 * gradient, a logo or text title and an action button. Every other size uses a ConstraintLayout.
 * There, a cropped tablet or desktop image sits behind a half-width column holding the logo,
 * description, button, info line and genre chips. Text, chip and dot colours follow the color
 * config theme: white for DARK, and black or grey80 for any other theme. The action button appears
 * only when the model holds a button with a valid action, and its click goes straight to the
 * caller's onPlayClick.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.OriginalSize
import com.google.accompanist.flowlayout.FlowRow
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonIconType
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonType
import cz.alvivel.ivysilani.shared.core.domain.model.HeroActionButton
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesTheme
import cz.alvivel.ivysilani.shared.core.ktx.getPainterWithPlaceholder
import cz.alvivel.ivysilani.shared.core.ktx.toPx
import cz.alvivel.ivysilani.shared.core.ktx.withImageDimensions
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.herobanner.presentation.model.HeroBannerUi
import cz.alvivel.ivysilani.shared.ui.UiDimens
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.grey80

/**
 * Top gap above the info line, and also above the genre row when the info line is blank, so the
 * first visible row below the description gets the same spacing.
 */
private val INFO_PADDING = 28.dp

@Composable
fun HeroBanner(
    heroBannerUi: HeroBannerUi,
    onPlayClick: () -> Unit,
) {
    // Only Compact takes the stacked layout; Medium and every other size fall through to the
    // constraint-based layout.
    when (heroBannerUi.windowSize) {
        WindowSize.Compact -> HeroBannerCompactSize(heroBannerUi, onPlayClick)
        else -> HeroBannerMediumPlusSize(heroBannerUi, onPlayClick)
    }
}

@Composable
private fun HeroBannerCompactSize(
    ui: HeroBannerUi,
    onPlayClick: () -> Unit,
) {
    // If images or hero is null, the url is null and getPainterWithPlaceholder is called on null.
    val imageUrl = ui.images?.hero?.mobile
    Box(
        modifier = Modifier
            .height(UiDimens.HERO_IMAGE_HEIGHT)
            .fillMaxWidth(),
    ) {
        // Declared first in the Box, so the gradient, logo and button that follow are painted over
        // it.
        ImageWithPlaceholder(
            painter = imageUrl.getPainterWithPlaceholder(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        // Sits on the same bottom edge as the logo and button and is drawn before them, so it lies
        // underneath both.
        BottomHeroSafetyGradient(Modifier.align(Alignment.BottomCenter))
        // The logo shares the bottom alignment with the button. HERO_LOGO_BOTTOM_PADDING lifts it
        // above the button, which has only 16 dp of bottom padding.
        HeroBannerLogoCompactSize(
            logoUrl = ui.logoUrl,
            title = ui.title,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = UiDimens.HERO_LOGO_BOTTOM_PADDING)
                .align(Alignment.BottomCenter),
        )
        // When the model has no usable button, this composes nothing and the logo stands alone
        // above the gradient.
        HeroBannerButton(
            button = ui.actionButton,
            onClick = onPlayClick,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = UiDimens.HORIZONTAL_PADDING_COMPACT)
                .padding(bottom = 16.dp)
                .align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun HeroBannerMediumPlusSize(
    ui: HeroBannerUi,
    onPlayClick: () -> Unit,
) {
    ConstraintLayout {
        // The image box's bottom is linked to the column's bottom and its height fills its
        // constraints, so the image's extent follows the text column rather than the picture's own
        // size.
        val (imageRef, columnRef) = createRefs()
        Box(
            modifier =
            Modifier.constrainAs(imageRef) {
                bottom.linkTo(columnRef.bottom)
                height = Dimension.fillToConstraints
            },
        ) {
            HeroBannerImageMediumPlusSize(ui)
            // Only the DARK theme adds the left gradient over the image; other themes show the
            // image as is.
            if (ui.colorConfig.theme == ShowImagesTheme.DARK) LeftHeroSafetyGradient()
        }
        // Medium gets the medium padding; Expanded and any other size reaching this layout get the
        // expanded padding.
        val horizontalPadding =
            when (ui.windowSize) {
                WindowSize.Medium -> UiDimens.HORIZONTAL_PADDING_MEDIUM
                else -> UiDimens.HORIZONTAL_PADDING_EXPANDED
            }
        // The column takes half the width, starts below the status bar plus the top bar height,
        // and is linked to the parent's top, bottom and start, which also bounds the image.
        Column(
            modifier =
            Modifier
                .constrainAs(columnRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }.fillMaxWidth(0.5f)
                .statusBarsPadding()
                .padding(
                    start = horizontalPadding,
                    top = UiDimens.TOP_BAR_HEIGHT,
                    bottom = 44.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeroBannerMediumPlusSizeColumnContent(ui, onPlayClick)
        }
    }
}

@Composable
private fun HeroBannerMediumPlusSizeColumnContent(
    ui: HeroBannerUi,
    onPlayClick: () -> Unit,
) {
    HeroBannerLogoMediumPlusSize(ui)
    // On home, the description comes before the button with 28 dp below it. On other screens, the
    // button comes first and the description follows with 16 dp above it. The info line and genres
    // close the column in both orders.
    if (ui.isHome) {
        HeroBannerDescriptionMediumPlusSize(
            ui,
            Modifier
                .fillMaxWidth()
                .padding(bottom = 28.dp),
        )
        HeroBannerButton(button = ui.actionButton, onClick = onPlayClick)
    } else {
        HeroBannerButton(button = ui.actionButton, onClick = onPlayClick)
        HeroBannerDescriptionMediumPlusSize(
            ui,
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
        )
    }
    HeroBannerInfoMediumPlusSize(ui)
    GenresRow(ui)
}

@Composable
private fun HeroBannerButton(
    button: HeroActionButton?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Exits before anything is composed when the button is missing or hasValidAction is false.
    if (button == null || !button.hasValidAction) return

    // Only PLAY and PLAY_CROSSED map to drawables; any other icon gives a null painter, which is
    // passed to the button unchanged.
    val iconRes =
        when (button.icon) {
            ActionButtonIconType.PLAY -> painterResource(id = R.drawable.ic_play)
            ActionButtonIconType.PLAY_CROSSED -> painterResource(id = R.drawable.ic_play_restricted)
            else -> null
        }

    // Types other than PRIMARY, INVERTED and SECONDARY reach the empty else branch and compose no
    // button.
    when (button.type) {
        ActionButtonType.PRIMARY ->
            PrimaryButton(
                text = button.text,
                onClick = onClick,
                modifier = modifier,
                painter = iconRes,
            )
        // INVERTED reuses PrimaryButton and applies the disabled palette to both the enabled and
        // disabled colour slots, so the button looks the same in either state.
        ActionButtonType.INVERTED ->
            PrimaryButton(
                text = button.text,
                onClick = onClick,
                modifier = modifier,
                painter = iconRes,
                colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = CtTheme.colors.disabledBackground,
                    contentColor = CtTheme.colors.onDisabledBackground,
                    disabledBackgroundColor = CtTheme.colors.disabledBackground,
                    disabledContentColor = CtTheme.colors.onDisabledBackground,
                ),
            )
        ActionButtonType.SECONDARY ->
            SecondaryButton(
                text = button.text,
                onClick = onClick,
                modifier = modifier,
                painter = iconRes,
            )
        else -> {}
    }
}

@Composable
private fun HeroBannerLogoCompactSize(
    logoUrl: String?,
    title: String,
    modifier: Modifier,
) {
    Box(modifier = modifier) {
        // The painter loads asynchronously, and its state is read here during composition. When a
        // load ends in Error, the box recomposes and switches to the text title.
        val painter = rememberAsyncImagePainter(logoUrl)
        val showTitleAsText =
            painter.state is AsyncImagePainter.State.Error ||
                logoUrl == null

        // The Image is composed even in the fallback case, but its contentDescription becomes null
        // then, so the title is announced once, by the Text, not twice.
        Image(
            painter = painter,
            contentDescription = if (!showTitleAsText) title else null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            alignment = Alignment.BottomCenter,
        )

        if (showTitleAsText) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = UiDimens.HORIZONTAL_PADDING_COMPACT)
                    .align(Alignment.BottomCenter),
                textAlign = TextAlign.Center,
                style =
                CtTheme.typography.hero34.copy(
                    color = Color.White,
                ),
            )
        }
    }
}

@Composable
private fun HeroBannerImageMediumPlusSize(ui: HeroBannerUi) {
    // Medium picks the tablet image and any other size picks desktop; a missing images or hero
    // gives null.
    val imageUrl =
        ui.images?.hero?.let {
            if (ui.windowSize == WindowSize.Medium) it.tablet else it.desktop
        }
    ImageWithPlaceholder(
        painter = imageUrl.getPainterWithPlaceholder(originalSize = true),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun HeroBannerLogoMediumPlusSize(ui: HeroBannerUi) {
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(top = 40.dp, bottom = 60.dp),
    ) {
        // The logo url is rewritten with a width of 0 and a height of 150 dp converted to pixels;
        // a null logoUrl stays null.
        val finalLogoUrl =
            ui.logoUrl?.let {
                it.withImageDimensions(0.dp.toPx(), 150.dp.toPx())
            }
        // OriginalSize asks Coil to load the logo at its own dimensions instead of sizing it to
        // the layout bounds.
        val imageRequest =
            ImageRequest
                .Builder(LocalContext.current)
                .data(finalLogoUrl)
                .size(OriginalSize)
                .build()
        val painter = rememberAsyncImagePainter(imageRequest)
        // Checks ui.logoUrl rather than finalLogoUrl; both are null together, since finalLogoUrl
        // is derived only from a non-null logoUrl.
        val showTitleAsText =
            painter.state is AsyncImagePainter.State.Error ||
                ui.logoUrl == null
        Image(
            painter = painter,
            contentDescription = if (!showTitleAsText) ui.title else null,
        )

        if (showTitleAsText) {
            Text(
                text = ui.title,
                modifier = Modifier.fillMaxWidth(),
                style =
                CtTheme.typography.hero34.copy(
                    color =
                    if (ui.colorConfig.theme == ShowImagesTheme.DARK) {
                        Color.White
                    } else {
                        Color.Black
                    },
                ),
            )
        }
    }
}

@Composable
private fun HeroBannerDescriptionMediumPlusSize(
    ui: HeroBannerUi,
    modifier: Modifier,
) {
    val textStyle =
        CtTheme.typography.body18.copy(
            color =
            if (ui.colorConfig.theme == ShowImagesTheme.DARK) {
                Color.White
            } else {
                Color.Black
            },
        )

    // A non-blank playability error is shown in italics before the description and reuses the same
    // modifier, so it gets the same width and padding.
    if (!ui.playabilityError.isNullOrBlank()) {
        Text(
            text = ui.playabilityError,
            modifier = modifier,
            style = textStyle.copy(fontStyle = FontStyle.Italic),
        )
    }
    // Always composed, after any error text, with the theme-coloured body style.
    ExpandableDescription(modifier, ui.shortDescription, ui.creators, 2, textStyle)
}

@Composable
private fun HeroBannerInfoMediumPlusSize(ui: HeroBannerUi) {
    // A blank result skips the Text, so no INFO_PADDING gap is left behind.
    val infoString = getInfoString(ui)
    if (infoString.isNotBlank()) {
        val style =
            CtTheme.typography.caption14.copy(
                color =
                if (ui.colorConfig.theme == ShowImagesTheme.DARK) {
                    Color.White
                } else {
                    Color.Black
                },
            )
        Text(
            infoString,
            modifier = Modifier.padding(top = INFO_PADDING),
            style = style,
        )
    }
}

@Composable
private fun getInfoString(ui: HeroBannerUi): String {
    val stringBuilder = StringBuilder()
    if (!ui.year.isNullOrEmpty()) {
        stringBuilder.append(ui.year)
    }
    if (!ui.countriesOfOrigin.isNullOrEmpty()) {
        // The first separator depends only on the year. The labeling separator instead checks
        // whether anything has been appended so far, which covers the case of countries without a
        // year.
        if (!ui.year.isNullOrEmpty()) {
            stringBuilder.append(stringResource(R.string.dot_separator))
        }
        stringBuilder.append(ui.countriesOfOrigin.filterNotNull().joinToString(", "))
    }
    if (!ui.labeling.isNullOrEmpty()) {
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append(stringResource(R.string.dot_separator))
        }
        stringBuilder.append(ui.labeling)
    }
    return stringBuilder.toString()
}

@Composable
private fun GenresRow(ui: HeroBannerUi) {
    // Null genres compose nothing at all. An empty list still composes an empty FlowRow with its
    // top padding.
    ui.genres?.let { genres ->
        val infoString = getInfoString(ui)
        FlowRow(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = if (infoString.isNotBlank()) 12.dp else INFO_PADDING),
            crossAxisSpacing = 4.dp,
        ) {
            // Each group emits its parent chip and then its child chips. A dot follows every group
            // except the last, so three groups get dots after index 0 and index 1 only.
            genres.forEachIndexed { index, genre ->
                GenreComponent(genre.title, isParent = true, ui.colorConfig.theme)
                genre.children.forEach {
                    GenreComponent(it.title, isParent = false, ui.colorConfig.theme)
                }
                if (index < genres.size - 1) {
                    // Separator dot between genre groups
                    Canvas(
                        modifier =
                        Modifier
                            .padding(top = 10.dp)
                            .padding(horizontal = 4.dp)
                            .size(6.dp),
                        onDraw = {
                            drawCircle(
                                color =
                                if (ui.colorConfig.theme == ShowImagesTheme.DARK) {
                                    Color.White
                                } else {
                                    grey80
                                },
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws one genre chip: a transparent, medium-shaped Surface with a thin border and a text colour
 * taken from the theme.
 */
@Composable
private fun GenreComponent(
    text: String,
    isParent: Boolean,
    theme: ShowImagesTheme,
) {
    val shape = MaterialTheme.shapes.medium
    // The border uses the theme's text colour at 30% alpha, so the outline is fainter than the
    // text it surrounds.
    val borderStroke =
        BorderStroke(
            width = 1.dp,
            color =
            if (theme == ShowImagesTheme.DARK) {
                Color.White.copy(alpha = 0.3f)
            } else {
                Color.Black.copy(alpha = 0.3f)
            },
        )
    // The 1 dp horizontal padding keeps neighbouring chips' borders from touching inside the
    // FlowRow.
    Surface(
        modifier = Modifier.padding(horizontal = 1.dp),
        shape = shape,
        color = Color.Transparent,
        border = borderStroke,
    ) {
        val textColor =
            if (theme == ShowImagesTheme.DARK) {
                Color.White
            } else {
                grey80
            }
        // Parent chips show uppercased text in label12 with 0.6 sp letter spacing; child chips
        // keep their case and use caption12 with 0.4 sp.
        if (isParent) {
            Text(
                text = text.uppercase(),
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                style =
                CtTheme.typography.label12.copy(
                    color = textColor,
                    letterSpacing = 0.6.sp,
                ),
            )
        } else {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                style =
                CtTheme.typography.caption12.copy(
                    color = textColor,
                    letterSpacing = 0.4.sp,
                ),
            )
        }
    }
}
