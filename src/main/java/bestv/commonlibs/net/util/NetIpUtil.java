package bestv.commonlibs.net.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IPv4 address on the active network.
 */
public class NetIpUtil {
    private static final NetIpUtil INSTANCE = new NetIpUtil();

    public static NetIpUtil getInstance() {
        return INSTANCE;
    }

    /** The first non-loopback IPv4 address of an interface that is up, or "" when there is none. */
    public String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
