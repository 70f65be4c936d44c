/*
 * OkHttp DNS resolver that returns only a host's IPv6 addresses when it has any, and otherwise
 * only its IPv4 ones.
 */
package app.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class Ipv6PreferredDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (null == hostname)
            throw new UnknownHostException("hostname == null");

        final InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
        List<InetAddress> preferredInetAddresses = new ArrayList<InetAddress>();
        List<InetAddress> secondaryInetAddresses = new ArrayList<InetAddress>();

        // For a host that resolves to one IPv6 and two IPv4 addresses, the result is the single
        // IPv6 address, so OkHttp gets no IPv4 address to fall back on for that host.
        for (InetAddress address : inetAddresses) {
            if (address instanceof Inet6Address) {
                preferredInetAddresses.add(address);
            } else {
                secondaryInetAddresses.add(address);
            }
        }
        if (!preferredInetAddresses.isEmpty()) {
            return preferredInetAddresses;
        } else if (!secondaryInetAddresses.isEmpty()) {
            return secondaryInetAddresses;
        } else {
            throw new UnknownHostException(hostname + " has no IP addresses");
        }
    }
}
