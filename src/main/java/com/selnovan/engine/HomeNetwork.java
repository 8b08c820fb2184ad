/*
 * Decides whether a host or URL names a device on the local network, and calls Errors.report when
 * it does not. isPrivateHost holds the rules. requirePrivate first takes the host from a URL with
 * java.net.URI, while requirePrivateHost checks a bare host.
 */
package com.selnovan.engine;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.kx0;
import unnamed.pr3;
import unnamed.r53;
import unnamed.wr3;
import unnamed.Errors;

public final class HomeNetwork {
    public static final HomeNetwork INSTANCE = new HomeNetwork();

    private HomeNetwork() {
    }

    public static boolean isPrivateHost(String host) {
        host.getClass();
        String h = pr3.q0(pr3.p0(host).toString(), '[', ']').toLowerCase(Locale.ROOT);
        h.getClass();
        // localhost, and names that wr3.B matches against .local, .lan or .home, pass before any
        // address parsing.
        if (h.equals("localhost")) {
            return true;
        } else if (!wr3.B(h, ".local", false) && !wr3.B(h, ".lan", false) && !wr3.B(h, ".home", false)) {
            List parts = pr3.g0(h, new char[]{'.'});
            // A host counts as IPv4 only with four parts, each of which wr3.K must parse to a
            // value from 0 to 255.
            boolean isIpv4 = parts.size() == 4;
            if (isIpv4) {
                Iterator iterator = parts.iterator();

                while (iterator.hasNext()) {
                    Number number = wr3.K((String) iterator.next());
                    if (number == null) {
                        isIpv4 = false;
                        break;
                    }

                    int d = number.intValue();
                    if (d < 0 || d >= 256) {
                        isIpv4 = false;
                        break;
                    }
                }
            }

            if (isIpv4) {
                int a = Integer.parseInt((String) parts.get(0));
                int b = Integer.parseInt((String) parts.get(1));
                if (a != 10 && a != 127) {
                    if (a == 172 && 16 <= b && b < 32) {
                        return true;
                    } else if (a == 192 && b == 168) {
                        return true;
                    } else {
                        return a == 169 && b == 254;
                    }
                } else {
                    return true;
                }
            } else if (!pr3.N(h, ':')) {
                return !pr3.N(h, '.');
            } else if (h.equals("::1")) {
                return true;
            } else if (!wr3.I(h, "fe80", false) && !wr3.I(h, "fc", false)) {
                return wr3.I(h, "fd", false);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static void requirePrivate(String url) {
        url.getClass();
        Object hostOrFailure;
        try {
            hostOrFailure = new URI(url).getHost();
        } catch (Throwable e) {
            hostOrFailure = new r53(e);
        }

        // A parse failure is held as r53 and handled like a URI with no host, so both cases end in
        // the invalid-address report.
        String host = (String) (hostOrFailure instanceof r53 ? null : hostOrFailure);
        if (host != null) {
            if (!INSTANCE.isPrivateHost(host)) {
                Errors.report(kx0.g("Only devices on your home network can be added (not ", host, "). Type the NAS's address at home instead, for example 192.168.1.9 (not QuickConnect or another internet name)."));
            }

            return;
        }

        Errors.report("This is not a valid address.");
    }

    public static void requirePrivateHost(String host) {
        host.getClass();
        if (!INSTANCE.isPrivateHost(host)) {
            Errors.report(kx0.g("Only devices on your home network can be added (not ", host, "). Type the NAS's address at home instead, for example 192.168.1.9 (not QuickConnect or another internet name)."));
        }

    }
}
