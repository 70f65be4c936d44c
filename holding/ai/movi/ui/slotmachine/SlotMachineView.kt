/*
 * Pages vertically through a list of Media in a ViewPager2 hosted inside a RelativeLayout, and
 * plays whichever page settles into view. Each constructor builds the pager and a
 * SlotMachineAdapter that holds weak references to the pager and to the internal page callback,
 * then setup attaches them. When a page is selected, the handler finds that page's layout by its
 * position tag, then loads or resumes its player and tells the weakly held listener. It also
 * preloads the neighbouring item in the swipe direction and asks for more data near the end of the
 * list. release detaches the handler and releases the adapter.
 */
package ai.movi.ui.slotmachine

import ai.movi.Media
import ai.movi.MediaItem
import ai.movi.Movi
import ai.movi.MoviPlayerView
import ai.movi.movitech.R

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import java.lang.ref.WeakReference

class SlotMachineView : RelativeLayout {

    var pagerData: List<Media>? = null
        set(value) {
            // Non-null lists are pushed to the adapter before being stored; assigning null only
            // clears the field and leaves the adapter's items as they were.
            value?.let { adapter.setItems(it) }
            field = value
        }

    /**
     * Held weakly, so the caller must keep its own reference or callbacks stop without any error.
     */
    private var weakSlotMachineListener: WeakReference<SlotMachineListener>? = null

    private var currentPlayerView: MoviPlayerView? = null

    /**
     * How many items from the last index trigger onNeedsMoreData; with 10 items and distance 2,
     * positions 7, 8 and 9 trigger it.
     */
    private var needsMoreDataDistance = 2

    var isPreparePlaybackEnabled = true

    /**
     * Cleared whenever the distance is set to zero or less, which turns off the more-data check.
     */
    private var checkForMoreData = true

    /**
     * Starts at -1 so the first selection, even of position 0, is never treated as a repeat.
     */
    private var currentPosition: Int = -1

    private val internalPageCallbackHandler = PageSelectionHandler()

    lateinit var viewPager: ViewPager2
        private set

    lateinit var adapter: SlotMachineAdapter
        private set

    constructor(context: Context): super(context) {
        viewPager = ViewPager2(context)
        adapter = SlotMachineAdapter(WeakReference(viewPager), WeakReference(internalPageCallbackHandler))
        setup()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        viewPager = ViewPager2(context, attrs)
        adapter = SlotMachineAdapter(WeakReference(viewPager), WeakReference(internalPageCallbackHandler))
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        viewPager = ViewPager2(context, attrs)
        adapter = SlotMachineAdapter(WeakReference(viewPager), WeakReference(internalPageCallbackHandler))
        setup()
    }

    private fun setup() {
        addView(viewPager)
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.adapter = adapter
        viewPager.setBackgroundColor(Color.BLACK)
        viewPager.registerOnPageChangeCallback(internalPageCallbackHandler)
    }

    private fun getSlotMachineListener(): SlotMachineListener? {
        return weakSlotMachineListener?.get()
    }

    /**
     * Finds the page whose tag equals the position; the player must be child 0 and the details
     * layout child 1, or the casts throw. Returns null if that page is not currently laid out.
     */
    fun getItemWithTag(position: Int): Pair<MoviPlayerView, RelativeLayout>? {
        viewPager.findViewWithTag<RelativeLayout>(position)?.let { slotMachineLayout ->
            val moviPlayerView = slotMachineLayout.getChildAt(0) as MoviPlayerView
            val mediaDetailsLayout = slotMachineLayout.getChildAt(1) as RelativeLayout
            return Pair(moviPlayerView, mediaDetailsLayout)
        }
        return null
    }

    // Internal
    private inner class PageSelectionHandler : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Skips the work when there is nothing to show or when the same page is reported
            // again.
            if (adapter.items.isEmpty() || currentPosition == position) return
            // If the page view is not found, currentPosition stays unchanged, so a later selection
            // of the same position is handled again.
            getItemWithTag(position)?.let { pair ->

                // Remember the previous position to determine the swipe direction
                val previousPosition = currentPosition

                // Update the position after the tag has been retrieved
                currentPosition = position

                // Set the current MoviPlayerView for later convenience
                currentPlayerView = pair.first

                // Get the current item at the viewed position
                val currentItem = adapter.items[position] as Media

                // If the scrolled to element is prepared load the media otherwise wait
                if (pair.first.player.isReady()) {
                    // Only start the playback if the new position's media is not the same as the old one
                    if (pair.first.findViewById<MoviPlayerView>(R.id.player_view).player.getCurrentMedia() != currentItem) {
                        // Start playing
                        pair.first.findViewById<MoviPlayerView>(R.id.player_view).player.loadMedia(currentItem)
                    } else {
                        // Just resume playing
                        pair.first.findViewById<MoviPlayerView>(R.id.player_view).player.play()
                    }

                    // Provide a callback that this MediaItem is now selected
                    getSlotMachineListener()?.onMediaSelected(currentItem, true)
                } else {
                    // Provide a callback that this MediaItem is now selected but it has not been loaded yet
                    getSlotMachineListener()?.onMediaSelected(currentItem, false)
                }

                // Run this only if isPreparePlaybackEnabled is set
                if (isPreparePlaybackEnabled) {
                    // Calculate the swipe direction to preload the adjacent item
                    val difference = position - previousPosition
                    // A non-negative difference counts as a forward swipe, which includes the
                    // first selection (0 - (-1) = 1). Moving from 3 to 4 preloads item 5, and
                    // moving from 4 to 3 preloads item 2. Items at the list edges have no
                    // neighbour to preload.
                    if (difference >= 0 && position + 1 < adapter.itemCount) {
                        val nextMediaItem = adapter.items[position + 1] as MediaItem
                        Movi.preload(nextMediaItem)
                    } else if (difference < 0 && position - 1 >= 0) {
                        val previousMediaItem = adapter.items[position - 1] as MediaItem
                        Movi.preload(previousMediaItem)
                    }
                }

                // Check if more data is requested
                if (checkForMoreData && adapter.itemCount > 0) {
                    // With 10 items at position 8, the distance is 9 - 8 = 1.
                    val distanceToBottom = (adapter.itemCount - 1) - position
                    if (distanceToBottom <= needsMoreDataDistance) {
                        getSlotMachineListener()?.onNeedsMoreData()
                    }
                }
            }
        }
    }

    // Public API

    fun getNeedsMoreDataDistance(): Int {
        return needsMoreDataDistance
    }

    /**
     * Setting the value it already has does nothing; any other value also sets checkForMoreData
     * from its sign.
     */
    fun setNeedsMoreDataDistance(value: Int) {
        if (needsMoreDataDistance != value) {
            needsMoreDataDistance = value
            checkForMoreData = needsMoreDataDistance > 0
        }
    }

    fun getCurrentPlayerView(): MoviPlayerView? {
        return currentPlayerView
    }

    fun registerOnPageChangeCallback(pageChangeCallback: OnPageChangeCallback) {
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Only the internal handler is unregistered; callbacks added through
     * registerOnPageChangeCallback stay registered.
     */
    fun release() {
        viewPager.unregisterOnPageChangeCallback(internalPageCallbackHandler)
        adapter.release()
    }

    fun setSlotMachineListener(listener: SlotMachineListener) {
        weakSlotMachineListener = WeakReference(listener)
        // The adapter is given the same weak reference, so both stop calling back once the
        // listener is collected.
        adapter.setListener(weakSlotMachineListener)
    }

    fun unregisterOnPageChangeCallback(pageChangeCallback: OnPageChangeCallback) {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
