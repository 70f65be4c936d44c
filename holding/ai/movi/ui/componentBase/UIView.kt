/*
 * Renders a header-described shape: each UIView reads its type and style from headerHandle once,
 * and update() reads the header's flag bits to decide which parts to refresh, such as text, frame,
 * style, coordinates, corner radius, animations, font and path merging. Geometry lives in the
 * protected path, which updateCoordinates is the hook for rebuilding. onDraw paints that path as
 * shadow, then fill, then stroke, using paints that the style setters create only when first
 * needed. Stroke trimming uses DashPathEffect intervals computed from strokeStartValue and
 * strokeEndValue, which ObjectAnimator can drive through setStrokeStart and setStrokeEnd. Header
 * animations run together in one AnimatorSet, which, when it ends, can replay, delete the view, or
 * reset translation and scale.
 */
package ai.movi.ui.componentBase

import ai.movi.internal.utils.DensityConverter
import ai.movi.internal.utils.MoviFrame
import ai.movi.internal.viewAnimator.AbsoluteLayout
import ai.movi.ui.MoviUICore
import ai.movi.ui.drawing.Animation
import ai.movi.ui.drawing.AnimationList
import ai.movi.ui.drawing.AnimationProperty
import ai.movi.ui.drawing.Arc
import ai.movi.ui.drawing.EaseType
import ai.movi.ui.drawing.Header
import ai.movi.ui.drawing.Rectangle
import ai.movi.ui.drawing.StrokePattern
import ai.movi.ui.drawing.Style
import ai.movi.ui.drawing.Type

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.annotation.Keep
import androidx.core.view.animation.PathInterpolatorCompat

import java.nio.IntBuffer
import java.util.ArrayList

import kotlin.math.PI

internal abstract class UIView : AbsoluteLayout {

    /**
     * Property initializers such as gradientBackground run before this body, so the drawable
     * already exists when it is set as background; type and style are read once here and never
     * change afterwards.
     */
    internal constructor(context: Context, headerHandle: Long = 0L) : super(context) {
        setBackground(gradientBackground)
        setClipChildren(false)
        this.headerHandle = headerHandle
        type = Header.getUIType(headerHandle)
        style = MoviUICore.getStyle(headerHandle)
    }

    /**
     * Same setup as the other constructor, used when the view is inflated with XML attributes.
     */
    internal constructor(context: Context, attributeSet: AttributeSet, headerHandle: Long = 0L) : super(context, attributeSet) {
        setBackground(gradientBackground)
        setClipChildren(false)
        this.headerHandle = headerHandle
        type = Header.getUIType(headerHandle)
        style = MoviUICore.getStyle(headerHandle)
    }

    /**
     * Read once from the header at construction and fixed for the view's life.
     */
    protected val type: Type

    /**
     * Shape geometry shared by fill, stroke, shadow and dotted drawing; stroke trimming measures
     * its length, and flag 0x200 moves it into the parent's path.
     */
    protected var path: Path = Path()

    /**
     * Reused buffer for the shifted copy of path in drawShadow, so drawing allocates no new Path
     * each frame.
     */
    private var shadowPath: Path = Path()
    /**
     * Each paint stays null until a style setter needs it; a null paint turns the matching draw
     * step into a no-op.
     */
    private var fillPaint: Paint? = null
    private var strokePaint: Paint? = null
    private var shadowPaint: Paint? = null

    /**
     * Builds one AnimatorSet from the header's animation list and starts it, and does nothing when
     * the list is empty. flags is the value update() read, used here only for the 0x100
     * delete-on-end bit.
     */
    private fun addAnimations(flags: Int) {
        val animationList: AnimationList = Header.getAnimations(headerHandle)
        if (animationList.getCount() > 0) {
            val animations: Array<Animation> = animationList.getAnimations()
            val animationSet = AnimatorSet()
            val animatorList = ArrayList<Animator>()

            for (animation in animations) {
                val animationValue: Float = animation.getValue()
                val animationProperty: AnimationProperty = animation.getProperty()
                val animators: Array<ObjectAnimator> = when (animationProperty) {
                    // Opacity animates from the current alpha, not a stored start, so a later
                    // animation continues from wherever the view was left.
                    AnimationProperty.Opacity -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(this, View.ALPHA, alpha, animationValue)
                        )
                    }
                    // Positions animate translation because update() applies the frame origin as
                    // translation; e.g. origin.x 40 and value 100 moves the view 60 px right.
                    AnimationProperty.XPosition -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(
                                this,
                                View.TRANSLATION_X,
                                frame.origin.x,
                                animationValue
                            )
                        )
                    }
                    AnimationProperty.YPosition -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(
                            this,
                            View.TRANSLATION_Y,
                            frame.origin.y,
                            animationValue)
                        )
                    }
                    // Scale animations always start from 1, ignoring any scale already applied.
                    AnimationProperty.ScaleWidth -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(
                            this,
                            View.SCALE_X,
                            1f,
                            animationValue)
                        )
                    }
                    AnimationProperty.ScaleHeight -> {
                        arrayOf(
                          ObjectAnimator.ofFloat(
                            this,
                            View.SCALE_Y,
                            1f,
                            animationValue)
                        )
                    }
                    // ScaleSize yields two animators with the same target, one per axis, so the
                    // view scales uniformly.
                    AnimationProperty.ScaleSize -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(
                            this,
                            View.SCALE_X,
                            1f,
                            animationValue),
                            ObjectAnimator.ofFloat(
                            this,
                            View.SCALE_Y,
                            1f,
                            animationValue)
                        )
                    }
                    // Animated by property name, so ObjectAnimator calls setStrokeStart every
                    // frame, starting from the current strokeStartValue.
                    AnimationProperty.StrokeStart -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(
                            this,
                            cStrokeStart,
                            strokeStartValue,
                            animationValue)
                        )
                    }
                    AnimationProperty.StrokeEnd -> {
                        arrayOf(
                            ObjectAnimator.ofFloat(
                            this,
                            cStrokeEnd,
                            strokeEndValue,
                            animationValue)
                        )
                    }
                }

                // Each animator takes timing and easing from its own Animation entry, so entries
                // in one set may differ.
                for (animator in animators) {
                    // Animation duration is given in secs, but Android takes milliseconds
                    animator.setDuration((animation.getDuration() * 1000).toLong())
                    // Delay uses the same seconds-to-milliseconds conversion and is truncated by
                    // toLong, e.g. 0.0015 s becomes 1 ms.
                    animator.setStartDelay((animation.getDelay() * 1000).toLong())
                    when (animation.getEaseType()) {
                        EaseType.Linear -> {
                            animator.setInterpolator(LinearInterpolator())
                        }
                        EaseType.EaseOut -> {
                            // Bézier control points (0,0) and (0.58,1) give the standard ease-out
                            // curve; the EaseIn case uses (0.42,0) and (1,1).
                            animator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f))
                        }
                        EaseType.EaseIn -> {
                            animator.setInterpolator(PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f))
                        }
                    }
                    animatorList.add(animator)
                }
            }

            // A repeat count equal to Int.MAX_VALUE counts as endless: the replay listener
            // restarts the set after each end unless it was cancelled; any other count plays once.
            val replayListener: Animator.AnimatorListener? =
                    if (animationList.getRepeatCount() == Int.MAX_VALUE) {
                AnimationReplayListener()
            } else { // Without Repeat
                null
            }
            if (replayListener != null) {
                animationSet.addListener(replayListener)
            }
            // With bit 0x100 set the view asks its listener to remove it when the set ends; if
            // viewListener is null nothing happens.
            if (flags and 0x100 != 0) {
                // Delete the view once the animation ends
                animationSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        viewListener?.deleteUIView(this@UIView)
                    }
                })
            } else {
                // Restore translation properties after animation completes
                animationSet.addListener(object : AnimatorListenerAdapter() {
                    // Puts the view back at its frame origin and unit scale so position and scale
                    // changes do not persist; alpha and stroke values keep their final animated
                    // values.
                    override fun onAnimationEnd(animation: Animator) {
                        translationX = frame.origin.x
                        translationY = frame.origin.y
                        scaleX = 1f
                        scaleY = 1f
                    }
                })
            }
            // All animators run in parallel; only each one's start delay can stagger them.
            animationSet.playTogether(animatorList)
            animationSet.start()
        }
    }

    //
    // Canvas drawing convenience functions
    //

    private fun drawDottedPath(canvas: Canvas) {
        // Draws with dotPaint, whose PathDashPathEffect stamps a circle along the path; onDraw
        // uses it only for the dotted case with no stroke effect.
        dotPaint.let { canvas.drawPath(path, it) }
    }

    private fun drawFill(canvas: Canvas) {
        fillPaint?.let { canvas.drawPath(path, it) }
    }

    private fun drawShadow(canvas: Canvas) {
        shadowPaint?.let {
            // The shadow is the path shifted 1.5 px right and down, drawn before the fill so it
            // sits underneath.
            path.transform(sShadowTranslation, shadowPath)
            canvas.drawPath(shadowPath, it)
        }
    }

    private fun drawStroke(canvas: Canvas) {
        strokePaint?.let { canvas.drawPath(path, it) }
    }

    //
    // Paint convenience functions
    //

    private var fillColor: Int
        get() {
            // Reports 0 when no fill paint exists, so reading never creates one.
            return fillPaint?.color ?: 0
        }
        set(color) {
            // Updates the existing paint, or creates a FILL paint on first use.
            fillPaint?.apply { setColor(color) }
                    ?: run { fillPaint = newPaint(Paint.Style.FILL, true).apply { setColor(color) } }
        }
    private var strokeColor: Int
        get() {
            return strokePaint?.color ?: 0
        }
        set(strokeColor) {
            // Every set also forces a round join, whether the paint is updated or newly created.
            strokePaint?.apply {
                setColor(strokeColor)
                strokeJoin = Paint.Join.ROUND
            } ?: run {
                strokePaint =
                        newPaint(Paint.Style.STROKE, true).apply {
                            strokeJoin = Paint.Join.ROUND
                            setColor(strokeColor)
                        }
            }
        }
    private var strokeShadow: Boolean
        get() {
            // The shadow counts as enabled exactly when its paint exists.
            return shadowPaint != null
        }
        set(strokeShadow) {
            // Enabling copies width and path effect from the stroke paint at this moment, falling
            // back to width 1.5 without one, so the stroke must be configured first.
            if (strokeShadow) {
                if (shadowPaint == null) {
                    shadowPaint = newPaint(Paint.Style.STROKE, true)
                }
                shadowPaint?.setColor(0x80000000.toInt())
                shadowPaint?.strokeWidth = strokePaint?.strokeWidth ?: 1.5f
                shadowPaint?.pathEffect = if (strokePaint != null) strokePaint?.pathEffect else null
            } else {
                shadowPaint = null
            }
        }
    private var strokeWidth: Float
        get() {
            return strokePaint?.strokeWidth ?: 0f
        }
        set(strokeWidth) {
            // Updates the existing stroke paint, or creates one on first use.
            strokePaint?.apply { setStrokeWidth(strokeWidth) }
                    ?: run {
                        strokePaint =
                            newPaint(Paint.Style.STROKE, true).apply { setStrokeWidth(strokeWidth) }
                    }
        }

    //
    // Style rendering
    //

    private var strokePattern: StrokePattern = StrokePattern.NONE
        set(value) {
            // Each pattern installs its effect through pathStrokeEffect or dotPaint; the backing
            // field is written after the when, except that GENERATED also writes it earlier.
            when (value) {
                StrokePattern.NONE -> {
                    pathStrokeEffect = null
                }
                StrokePattern.DASH -> {
                    pathStrokeEffect = cDashPathEffect
                }
                StrokePattern.DOTTED -> {
                    // Arcs get 30 dots around the full circle of their radius; e.g. radius 10
                    // gives a 2.09 px period split into 0.42 on and 1.68 off.
                    if (this is Arc) {
                        val pattern = buildDotPattern(
                            0.2f,
                            0.8f,
                            radius,
                            30
                        )
                        pathStrokeEffect = DashPathEffect(pattern, 0f)
                    } else if(this is Rectangle) {
                        // Rectangles stamp filled circles whose radius is the stroke width, in the
                        // style's stroke color; pathStrokeEffect is not touched here.
                        strokePaint?.let {
                            pathDot = Path().apply {
                                addCircle(0f, 0f, it.strokeWidth, Path.Direction.CW)
                            }
                            style?.let { viewStyle ->
                                dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                    color= viewStyle.getStrokeColor2()
                                    style = Paint.Style.FILL
                                }
                            }
                        }
                        // Dots are spaced every twentieth of the current path length, e.g. a 400
                        // px outline gets a dot every 20 px, so this depends on the path already
                        // being built.
                        val pm = PathMeasure(path,false)
                        dotPaint.setPathEffect(PathDashPathEffect(pathDot, pm.length/20f, 0f, PathDashPathEffect.Style.TRANSLATE))
                    } else{
                        Log.d(cTag, "Dotted path effect not supported for Shapes other than arc & rectangle")
                    }
                }
                StrokePattern.GENERATED -> {
                    // Written before strokePathEffect because that method branches on
                    // strokePattern and would otherwise see the old pattern.
                    field = value
                    strokePathEffect(strokeStartValue, strokeEndValue)
                }
            }
            field = value
        }

    // MOVI generated stroke dynamic variables and defaults
    private var strokeStartValue = 0f
    /**
     * Public and kept so ObjectAnimator can find it by the name strokeStart via reflection; each
     * call re-trims the stroke and redraws.
     */
    @Keep
    fun setStrokeStart(value: Float) {
        strokeStartValue = value
        strokePathEffect(strokeStartValue, strokeEndValue)
        invalidate()
    }
    /**
     * The default 1, together with start 0, means the whole path is stroked, which is the case
     * strokePathEffect returns early for.
     */
    private var strokeEndValue = 1f
    @Keep
    fun setStrokeEnd(value: Float) {
        strokeEndValue = value
        strokePathEffect(strokeStartValue, strokeEndValue)
        invalidate()
    }

    /**
     * Dot shape for the dotted rectangle pattern; the zero-radius default is replaced once a
     * stroke paint exists.
     */
    private var pathDot: Path = Path().apply {
        addCircle(0f, 0f, 0f, Path.Direction.CW)
    }
    /**
     * Separate paint for dotted rectangles; the dotted setter replaces it with one in the style's
     * stroke color.
     */
    private var dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        style = Paint.Style.FILL
    }

    /**
     * A non-null effect creates the stroke paint if needed, while null only clears an existing
     * paint's effect. onDraw reads this field to choose between dotted and normal stroke drawing.
     */
    private var pathStrokeEffect: PathEffect? = null
        set(value) {
            field = value
            if (value != null) {
                strokePaint?.apply { setPathEffect(value) }
                        ?: run { strokePaint = newPaint(Paint.Style.STROKE, true).apply { setPathEffect(value) } }
            } else {
                strokePaint?.apply { setPathEffect(value) }
            }
        }
    /**
     * Trims the stroke to the span between strokeStart and strokeEnd with dash intervals instead
     * of cutting the path; without a stroke paint nothing changes.
     */
    private fun strokePathEffect(strokeStart: Float, strokeEnd: Float) {
        if (strokeStart == 0f && strokeEnd == 1f && strokePattern == StrokePattern.NONE) {
            // early return for default value
            return
        }
        strokePaint?.let {
            when (strokePattern) {
                StrokePattern.DASH, StrokePattern.DOTTED -> {
                    // Dash & dotted patterns keep their own path effect
                }
                StrokePattern.NONE, StrokePattern.GENERATED -> {
                    // measure the path to get needed length values from stroke values
                    val stroke = PathMeasure(path, false)
                    val strokeLength = stroke.length
                    val start: Float = strokeStart * strokeLength
                    val end: Float = (strokeEnd - strokeStart) * strokeLength
                    val end2: Float = (1f - strokeEnd) * strokeLength
                    // MOVI uses a dynamic dash path effect instead of PathMeasure.getSegment
                    val dashPathEffect: DashPathEffect =
                        if (strokePattern == StrokePattern.GENERATED) {
                            // MOVI's dashed (generated) stroke pattern
                            val intervals = buildDashSegments(start, end, end2)
                            // Same split, but buildDashSegments breaks the visible part into 6 on,
                            // 5 off dashes.
                            DashPathEffect(intervals.toFloatArray(), 0f)
                        } else {
                            // MOVI's default stroke pattern
                            DashPathEffect(floatArrayOf(0f, start, end, end2), 0f)
                        }
                    // Apply dash path effect to paints
                    strokePaint?.let { strokePaint -> strokePaint.setPathEffect(dashPathEffect) }
                    // The shadow gets the same effect so it follows the trimmed stroke.
                    shadowPaint?.let { shadowPaint -> shadowPaint.setPathEffect(dashPathEffect) }
                }
            }
        }
    }

    //
    // Animate
    //

    internal fun update() {
        // Each flag bit selects one refresh step, and the steps run in this fixed order, so the
        // frame (1) is read before style (2) sizes gradients from it, and coordinates (4) are
        // rebuilt before path merging (0x200).
        val f = Header.getFlags(headerHandle)
        // Starting animations (8) does not set this, because the animated properties redraw the
        // view through their own setters.
        var hasFlags = false

            if (f and 0x10 != 0) {
                updateText()
                hasFlags = true
            }
            if (f and 1 != 0) {
                // Reads the new size and origin into frame in place; the origin becomes
                // translation, not layout position.
                Header.getFrame(headerHandle, frame.size, frame.origin)
                translationX = frame.origin.x
                translationY = frame.origin.y
                // Update layout params only if layout needs it
                layoutParams?.let {
                    // Reassigning layoutParams requests a layout pass, so it happens only when the
                    // whole-pixel size changes, e.g. 120.7 and 120.2 both truncate to 120 and skip
                    // it.
                    if (frame.size.x.toInt() != it.width || frame.size.y.toInt() != it.height ) {
                        it.width = frame.size.x.toInt()
                        it.height = frame.size.y.toInt()
                        layoutParams = it
                    }
                }
                updateFrame()
                hasFlags = true
            }
            if (f and 2 != 0) {
                alpha = Header.getOpacity(headerHandle)
                // updateStyle receives the flags so it can read bits 0x400 and 0x800.
                gradientBackground.setColor(Header.getBackgroundColor(headerHandle))
                updateStyle(f)
                hasFlags = true
            }
            if (f and 4 != 0) {
                updateCoordinates()
                // Re-assigning the same pattern reruns its setter, so dot spacing follows the
                // rebuilt path.
                if (strokePattern == StrokePattern.DOTTED) {
                    strokePattern = StrokePattern.DOTTED
                }
                // Re-applies trimming to the new path length; updateStyle only stores start and
                // end, so trimming waits for this step.
                strokePathEffect(strokeStartValue, strokeEndValue)
                hasFlags = true
            }
            if (f and 0x40 != 0) {
                // Scaled by screen density, e.g. 8 at density 2 gives a 16 px corner radius on the
                // background drawable.
                val radius: Float =
                        Header.getCornerRadius(headerHandle) *
                                DensityConverter.getDensity()
                gradientBackground.setCornerRadius(radius)
                hasFlags = true
            }
            if (f and 8 != 0) {
                addAnimations(f)
            }
            if (f and 0x20 != 0) {
                updateFont()
                hasFlags = true
            }
            // Even-odd fill turns overlaps with the parent's shape into holes; the child path is
            // offset by its origin, then cleared so this view draws nothing itself. A view whose
            // parent is not a UIView keeps its path.
            if (f and 0x200 != 0) {
                // Append this path to the parent view's path
                (parent as? UIView)?.let {
                    it.path.fillType = Path.FillType.EVEN_ODD
                    it.path.addPath(path, frame.origin.x, frame.origin.y)
                    path.reset()
                }
        }
        if (hasFlags) {
            invalidate()
        }
    }

    /**
     * Size and origin read from the header, updated in place by Header.getFrame.
     */
    protected var frame: MoviFrame = MoviFrame()
    /**
     * Read once at construction; when null, every style-dependent step is skipped.
     */
    private val style: Style?
    protected fun updateBackgroundScale () {
        // Stretches the background bitmap shader to the frame, separately per axis; e.g. a 200x100
        // image in a 400x300 frame scales by 2 and 3.
        style?.let {
            val imgWidth = it.getBackgroundWidth2().toFloat()
            val imgHeight = it.getBackgroundHeight2().toFloat()
            val viewW = frame.size.x
            val viewH = frame.size.y
            val scaleX = viewW / imgWidth
            val scaleY = viewH / imgHeight

            Matrix().apply {
                setScale(scaleX, scaleY)
                fillPaint?.shader?.setLocalMatrix(this)
            }
        }
    }
    /**
     * Order matters: width and color are set before strokeShadow so the shadow copies the width,
     * and strokePattern is set before it so the shadow copies the pattern's effect.
     */
    protected open fun updateStyle(flags: Int) {
        style?.let {
            strokeWidth = it.getStrokeWidth2()
            strokeColor = it.getStrokeColor2()
            strokeStartValue = it.getStrokeStart2()
            strokeEndValue = it.getStrokeEnd2()

            val colorsLength: Int = it.getNumOfFillColors2()
            val colors: IntArray = it.getFillColors2()

            // Fill source priority: background bitmap first, then a single color, then a gradient
            // for two or more colors, otherwise color 0.
            if (it.getBackgroundData2() != null) {

                // Only create a new fillPaint if it is not already created
                if (fillPaint == null) {
                    // The bitmap is built only while no fill paint exists, so later background
                    // data is not loaded.
                    val image =
                            Bitmap.createBitmap(it.getBackgroundWidth2(),it.getBackgroundHeight2(), Bitmap.Config.ARGB_8888).apply {
                                setHasAlpha(true)
                                copyPixelsFromBuffer(
                                    IntBuffer.wrap(it.getBackgroundData2())
                                )
                            }

                    val fillShader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                        style = Paint.Style.FILL
                        shader = fillShader
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                    }
                    fillPaint = paint
                    // Called now so the new shader matches the current frame size.
                    updateBackgroundScale()
                }

            } else if (colorsLength == 1) {
                fillColor = colors[0]
            } else if (colorsLength >= 2) {
                val start = it.getGradientStart2()
                val end = it.getGradientEnd2()
                val locations: FloatArray = it.getGradientLocations2()
                // Endpoints are fractions of the frame size, e.g. start (0,0) and end (1,0) on a
                // 200 px wide frame run from x 0 to x 200.
                val gradient: Shader =
                        LinearGradient(
                                frame.size.x * start.x,
                                frame.size.y * start.y,
                                frame.size.x * end.x,
                                frame.size.y * end.y,
                                colors,
                                locations,
                                Shader.TileMode.CLAMP
                        )
                if (fillPaint == null) {
                    fillPaint = newPaint(Paint.Style.FILL, true)
                }
                fillPaint?.shader = gradient
            } else {
                fillColor = 0
            }
            // The pattern is re-read only when bit 0x800 is set; otherwise the current one stays.
            if (flags and 0x800 != 0) {
                strokePattern = it.getStrokePattern2()
            }
            // Re-evaluated on every style update; without bit 0x400 any existing shadow paint is
            // dropped.
            strokeShadow = flags and 0x400 != 0

        }
    }
    /**
     * Hooks called by update(); the base versions do nothing.
     */
    protected open fun updateCoordinates() {}
    protected open fun updateFont() {}
    protected open fun updateFrame() {}
    protected open fun updateText() {}

    internal fun addChild(child: UIView) {
        addView(child)
    }
    /**
     * Delegates to focusRequestedImpl so subclasses can redirect focus; the base version asks this
     * view for focus.
     */
    internal fun focusRequested(): Boolean {
        return focusRequestedImpl()
    }

    protected open fun focusRequestedImpl(): Boolean {
        return requestFocus()
    }
    /**
     * Draw order puts the shadow under the fill and the stroke on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawShadow(canvas)
        drawFill(canvas)
        // when stroke pattern is dotted & path effect is null, we'll draw a dotted path
        if(strokePattern == StrokePattern.DOTTED && pathStrokeEffect == null){
            drawDottedPath(canvas)
        }else{
            drawStroke(canvas)
        }
    }

    /**
     * Receives the delete request from the 0x100 end-of-animation listener.
     */
    internal var viewListener: UIViewListener? = null
    /**
     * Key passed to every Header and MoviUICore query for this view.
     */
    internal val headerHandle: Long

    /**
     * Set as background in both constructors; update() changes its color (flag 2) and corner
     * radius (flag 0x40).
     */
    private val gradientBackground = GradientDrawable()

    private companion object {
        private const val cTag = "UIView"

        // Property names for ObjectAnimator; they must match setStrokeStart and setStrokeEnd.
        private const val cStrokeStart = "strokeStart"
        private const val cStrokeEnd = "strokeEnd"

        // Shared shadow offset of 1.5 in both x and y.
        private val sShadowTranslation: Matrix = Matrix().apply { setTranslate(1.5f, 1.5f) }

        // Dashes of 6 on and 5 off, used by the DASH pattern and as the unit for GENERATED
        // segments.
        private val cDashArray = floatArrayOf(6f, 5f)
        private val cDashPathEffect = DashPathEffect(cDashArray, 0f)
        private fun newPaint(style: Paint.Style, antiAlias: Boolean): Paint {
            val paint: Paint = if (antiAlias) Paint(Paint.ANTI_ALIAS_FLAG) else Paint()
            paint.style = style
            return paint
        }

        // Divides the circumference by numberOfDots to get one dot period, then scales it by top
        // for the on length and by middle for the off length.
        private fun buildDotPattern(top: Float, middle: Float, radius: Float, numberOfDots: Int):FloatArray{
            val circleCircumference: Double = 2 * PI * radius
            val dottedGap = (circleCircumference / numberOfDots).toFloat()
            return floatArrayOf(top * dottedGap, middle * dottedGap)
        }

        // Builds 0 on, start off, then repeating 6 on and 5 off across strokePath, with the last
        // off merged with end. E.g. start 25, strokePath 50 and end 25 give 0, 25, four 6/5 pairs,
        // then 6 on and 25 off, totalling 100. Values are appended in pairs, so the count stays
        // even, and a zero strokePath returns only 0 and start.
        private fun buildDashSegments(start: Float, strokePath: Float, end: Float): Array<Float> {
            // Dash intervals for the visible part of the path, split by cDashArray
            val intervals: MutableList<Float> = mutableListOf(0f, start) // start pos
            val (patternOn, patternOff) = cDashArray
            var strokePathRemaining = strokePath
            while (strokePathRemaining > 0f) {
                if (strokePathRemaining > patternOn) {
                    intervals.add(patternOn) // on
                    strokePathRemaining -= patternOn
                    if (strokePathRemaining > patternOff) {
                        intervals.add(patternOff) // off
                        strokePathRemaining -= patternOff
                    } else {
                        intervals.add(strokePathRemaining + end) // off
                        break
                    }
                } else {
                    intervals.add(strokePathRemaining) // on
                    intervals.add(end) // off
                    break
                }
            }
            return intervals.toTypedArray()
        }
    }
}
