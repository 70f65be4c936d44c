/*
 * Gathers device facts (OS, hardware, storage, memory, screen, audio, carrier, app name) through
 * private getters marked @Keep or @JvmStatic so they can be found by name, and relays network
 * events to registered native monitor handles. The companion's static helpers work without an
 * instance, while the constructor captures system services and screen metrics and registers a
 * connectivity broadcast receiver. Monitors register a Long handle with
 * addNetworkConnectionListener; after that, network-type changes and the results of on-demand
 * connectivity checks go to every registered handle through the external report functions.
 */
package ai.movi.jni

import ai.movi.Movi
import ai.movi.internal.MoviNetworkType
import ai.movi.internal.NetworkChangeListener
import ai.movi.internal.NetworkConnectionListener
import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.Keep
import java.util.UUID

public class DeviceInfo(context: Context) : NetworkChangeListener, CheckInternetConnectionDelegate {
    companion object {
        @JvmStatic
        external private fun reportConnectionAvailabilityResult(connectionMonitor: Long, result: Boolean)

        @JvmStatic
        external private fun reportNetworkTypeChange(connectionMonitor: Long, networkType: Int)

        /**
         * Only set as a side effect of the lazy statFs below, so it holds a path only after statFs
         * has been read once; the init block forces that read.
         */
        private var statFsPath: String = ""

        /**
         * Uses external storage when it is mounted, otherwise the data directory, and yields null
         * if StatFs construction throws. Being lazy, the choice is made once, so a later mount
         * change does not switch the path.
         */
        private val statFs: StatFs? by lazy {
            var statFs: StatFs? = null
            if (Environment.getExternalStorageState() != null && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                try {
                    val path = Environment.getExternalStorageDirectory()
                    statFs = StatFs(path.path)
                    statFsPath = path.path
                } catch (e: Exception) {
                }
            } else {
                try {
                    val path = Environment.getDataDirectory()
                    statFs = StatFs(path.path)
                    statFsPath = path.path
                } catch (e: Exception) {
                }
            }

            statFs
        }

        @JvmStatic
        private fun getSDKVersion(): Int {
            return Build.VERSION.SDK_INT
        }

        @JvmStatic
        private fun getOSVersion(): String {
            return Build.VERSION.RELEASE
        }

        @JvmStatic
        private fun generateUUID(): String {
            return UUID.randomUUID().toString()
        }

        @JvmStatic
        private fun getDeviceManufacturer(): String {
            return Build.MANUFACTURER
        }

        @JvmStatic
        private fun getNumberOfCores(): Int {
            return Runtime.getRuntime().availableProcessors()
        }

        @JvmStatic
        private fun getDeviceModel(): String {
            return Build.MODEL
        }

        @JvmStatic
        private fun getAvailableStorageAsBytes(): Long {
            // restat refreshes the block counts, and a failure is ignored, leaving the previous
            // figures. The result is block size times available blocks, e.g. 4096 * 250000 =
            // 1,024,000,000 bytes; -1 means no StatFs could be created.
            return if (statFs != null) {
                try {
                    statFs!!.restat(statFsPath)
                } catch (e: Exception) {
                }
                statFs!!.blockSizeLong * statFs!!.availableBlocksLong
            } else -1L

        }

        @JvmStatic
        private fun getAvailableStorageAsMB(): Double {
            return if (getAvailableStorageAsBytes() > 0) {
                (getAvailableStorageAsBytes() / (1024 * 1024)).toDouble()
            } else -1.0

        }

        /**
         * Tries the label string resource first, then the non-localized label, then the package
         * manager's loaded label, and finally falls back to "UnknownAppName". Each step's
         * exceptions are swallowed so the chain can continue.
         */
        private fun getAppName(context: Context): String {
            val applicationInfo: ApplicationInfo = context.applicationInfo
            var stringId = 0
            var appName = ""
            try {
                stringId = applicationInfo.labelRes
            } catch (ignored: Exception) {
            }
            if (stringId != 0) {
                try {
                    return context.getString(stringId)
                } catch (ignored: Resources.NotFoundException) {
                }
            }
            try {
                appName = applicationInfo.nonLocalizedLabel.toString()
            } catch (ignored: Exception) {
                appName = ""
            }
            if (appName.isEmpty()) {
                try {
                    appName = applicationInfo.loadLabel(context.packageManager).toString()
                } catch (ignored: Exception) {
                    appName = ""
                }
            }
            if (appName.isEmpty()) {
                appName = "UnknownAppName"
            }
            return appName
        }
    }

    /**
     * Handles of native monitors; onNetworkChange and onNetworkConnectionResult iterate over every
     * handle in this set.
     */
    private var nativeNetworkListeners = mutableSetOf<Long>()
    internal val appName: String = getAppName(context)
    /**
     * Updated by onNetworkChange, whereas getCurrentNetworkType reads the listener's own
     * networkType instead of this field.
     */
    private var networkType: MoviNetworkType = MoviNetworkType.NoConnection

    private var connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val activityManager: ActivityManager? = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    @get:Keep
    private val tempDirectory: String = context.cacheDir.absolutePath
    @get:Keep
    private val packageName: String = context.packageName
    /**
     * Receives this instance as its change callback; it is registered for connectivity broadcasts
     * in init.
     */
    private var networkConnectionListener = NetworkConnectionListener(context, this)
    private val screenDensity: Float
    private val screenWidthPx: Int
    private val screenHeightPx: Int
    internal val dpi: Int

    @Keep
    override fun onNetworkConnectionResult(result: Boolean) {
        for (nativeMonitorPtr in nativeNetworkListeners) {
            reportConnectionAvailabilityResult(nativeMonitorPtr, result)
        }
    }

    override fun onNetworkChange(moviNetworkType: MoviNetworkType) {
        this.networkType = moviNetworkType
        for (nativeMonitorPtr in nativeNetworkListeners) {
            reportNetworkTypeChange(nativeMonitorPtr, this.networkType.value)
        }
    }

    @Keep
    private fun addNetworkConnectionListener(networkMonitorPtr: Long) {
        if (!nativeNetworkListeners.contains(networkMonitorPtr)) {
            nativeNetworkListeners.add(networkMonitorPtr)
        }
    }

    @Keep
    private fun removeNetworkConnectionListener(networkMonitorPtr: Long) {
        nativeNetworkListeners.remove(networkMonitorPtr)
    }

    /**
     * Starts a new task on each call; the answer arrives later through onNetworkConnectionResult,
     * not as a return value.
     */
    @Keep
    private fun checkInternetConnection() {
        val checkInternetConnectionTask = CheckInternetConnectionTask(this,
                connectivityManager)
        checkInternetConnectionTask.execute()
    }

    private fun getOptimalAudioPlaybackFormat(): Int {
        val value = audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        // The reported value is only parsed; a fixed buffer size is returned
        value?.toInt()
        return 1024
    }

    private fun getOptimalAudioPlaybackFrequency(): Int {
        val value = audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        // The reported value is only parsed; a fixed sample rate is returned
        value?.toInt()
        return 48000
    }

    /**
     * If activityManager is null, the fresh MemoryInfo is returned unfilled, so the result is its
     * default of 0.
     */
    private fun getAvailableMemoryAsBytes(): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }

    @JvmName("getTotalMemoryAsBytes")
    internal fun getTotalMemoryAsBytes(): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }

    private fun getCarrierName(): String {
        val context = Movi.current()?.context
        // Airplane mode short-circuits to "NoSimOrSignal"; the check is skipped when
        // Movi.current() has no context.
        if (context != null && Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            return "NoSimOrSignal"
        }
        // CDMA, GSM and SIP fall through to the SIM state check below; PHONE_TYPE_NONE is treated
        // as no SIM, and any other type is "Unavailable".
        when (telephonyManager.phoneType) {
            TelephonyManager.PHONE_TYPE_CDMA -> {
            }
            TelephonyManager.PHONE_TYPE_GSM -> {
            }
            TelephonyManager.PHONE_TYPE_SIP -> {
            }
            TelephonyManager.PHONE_TYPE_NONE -> return "NoSimOrSignal"
            else -> return "Unavailable"
        }
        return when (telephonyManager.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> "NoSimOrSignal"
            // Only a ready SIM yields the operator name; every state other than ABSENT or READY
            // reports "Unavailable".
            TelephonyManager.SIM_STATE_READY -> telephonyManager.networkOperatorName
            else -> "Unavailable"
        }
    }

    private fun getDeviceWidth(): Int {
        // Converts pixels to density-independent units, e.g. 1080 px at density 2.625 gives 411. A
        // density of 0 means the metrics were never filled, so raw pixels are returned.
        return if (screenDensity != 0f) {
            (screenWidthPx.toDouble() / screenDensity).toInt()
        } else screenWidthPx
    }

    private fun getDeviceHeight(): Int {
        return if (screenDensity != 0f) {
            (screenHeightPx.toDouble() / screenDensity).toInt()
        } else screenHeightPx
    }

    private fun getCurrentNetworkType(): Int {
        return networkConnectionListener.networkType.value
    }

    /**
     * Runs after the property initializers, so networkConnectionListener already exists when it is
     * registered here.
     */
    init {
        context.registerReceiver(networkConnectionListener,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        networkType = networkConnectionListener.networkType
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val out = DisplayMetrics()
        // getRealMetrics includes the area of system bars. If display is null, the metrics stay at
        // zero, and the width and height getters then fall back to raw pixels.
        display?.getRealMetrics(out)
        screenDensity = out.density
        screenWidthPx = out.widthPixels
        screenHeightPx = out.heightPixels
        dpi = out.densityDpi
        // Touch the lazy storage stats so they are computed up front
        statFs
    }

    /**
     * doInBackground runs off the main thread; onPostExecute hands the boolean to the delegate on
     * the main thread.
     */
    private class CheckInternetConnectionTask(val delegate: CheckInternetConnectionDelegate,
                                              val connectivityManager: ConnectivityManager) : AsyncTask<Void, Void, Boolean>() {
        var result: Boolean = false

        override fun doInBackground(vararg params: Void?): Boolean {
            return try {
                var networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    // Connected only when the active network is both available and connected; with
                    // no active network, or when an exception is caught, the result stays false.
                    result = (networkInfo!!.isAvailable && networkInfo!!.isConnected)
                }
                result
            } catch (e: Exception) {
                result
            }

        }

        override fun onPostExecute(result: Boolean) {
            delegate.onNetworkConnectionResult(result)
        }
    }
}
