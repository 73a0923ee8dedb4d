/*
 * Names the machine this runs on. getId caches an id that keeps pod host names as they are and
 * maps a marker file or known host and MAC combinations to fixed labels. Otherwise it uses the VPN
 * user from CheckPointUser, with "-vm" for hosts starting with "dsk", or falls back to host name
 * plus MAC. The host name and MAC are each looked up once and cached in static fields, with a
 * random UUID as fallback. isPodProducao and isPodHomologacao test the id's prefix.
 */
package br.support.dev;

import br.support.strings.StringBeforeFirst;
import br.support.strings.StringContains;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class SystemUtils {

	private static String id;
	private static String hostName;
	private static String macAddress;


	public static boolean isPodProducao(){
		return getId().startsWith("prod-api-shiva-modulos-");
	}

	public static boolean isPodHomologacao(){
		return getId().startsWith("hmg-api-shiva-modulos-");
	}

	public static String getId() {

		if (id == null) {
			id = SystemUtils.descobreId();
		}

		return id;
	}

	/**
	 * Pod prefixes are checked first, so pods never read the marker file, the network interfaces
	 * or the VPN client.
	 */
	private static String descobreId() {

		String id = getHostName();

		if(id.startsWith("hmg-api-shiva-modulos-")) return id;
		if(id.startsWith("prod-api-shiva-modulos-")) return id;

		if (new File("c:/dev/ana.txt").exists()) {
			return "ana";
		}

		// With host "pc1" and MAC "0A-1B-2C-3D-4E-5F" the id becomes "pc1-0A-1B-2C-3D-4E-5F"; the
		// checks below compare that whole string for some hosts and only its prefix for others.
		id = id + "-" + SystemUtils.getMacAddress();

		if (id.contentEquals("host-a.example-00-00-5E-00-53-01")) {
			return "ana";
		}

		if (id.startsWith("host-b.example")) {
			return "bruno";
		}

		if (id.startsWith("host-c.example")) {
			return "carla";
		}

		if (id.startsWith("dsk-vm-c.example")) {
			return "carla-vm";
		}

		if (id.startsWith("host-d.example" + "-00-00-5E-00-53-02")) {
			return "diego";
		}

		if (id.contentEquals("dsk-vm-b.example" + "-00-00-5E-00-53-03")) {
			return "bruno-vm";
		}

		if (id.startsWith("dsk-vm-a.example")) {
			return "ana-vm";
		}

		// Only reached when no known host matched; a null VPN user leaves the host-MAC id.
		final var user = CheckPointUser.getVpnUser();

		if (user == null) {
			return id;
		}

		if (id.startsWith("dsk")) {
			return user + "-vm";
		}
		return user;
	}

	public static String getHostName() {

		if (hostName != null) {
			return hostName;
		}

		try {
			hostName = InetAddress.getLocalHost().getHostName().toLowerCase();
			return hostName;
		} catch (final Exception e) {

			// When the lookup fails, the text before the first ":" in the exception message is
			// taken as the host name, lowercased.
			final var s = e.getMessage();

			// the exception message may carry the host name before ":"
			if (StringContains.is(s, ":")) {
				final var a = StringBeforeFirst.get(s, ":");
				if (StringContains.is(s, ":")) {
					final var b = StringBeforeFirst.get(s, ":");
					if (a.equals(b)) {
						hostName = a.toLowerCase();
						return hostName;
					}
				}
			}

		}

		try {
			// The random fallback is cached, so the id is stable within one run but differs
			// between runs.
			hostName = UUID.randomUUID().toString();
			return hostName;
		} catch (final Exception e2) {}

		hostName = "auto-" + System.currentTimeMillis();
		return hostName;
	}

	public static String getMacAddress() {

		if (macAddress != null) {
			return macAddress;
		}

		try {
			final var interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {

				final var networkInterface = interfaces.nextElement();

				if (networkInterface == null) {
					continue;
				}

				if (networkInterface.getHardwareAddress() == null) {
					continue;
				}

				// The first interface in enumeration order that is up, has a hardware address and
				// has a non-loopback address is used; its bytes become uppercase hex pairs joined
				// by "-", so {0x0A, 0x1B} gives "0A-1B".
				if (networkInterface.isUp() && SystemUtils.isInterfaceUsed(networkInterface)) {

					final var macAddressBytes = networkInterface.getHardwareAddress();
					final var macAddressb = new StringBuilder();

					for (var i = 0; i < macAddressBytes.length; i++) {

						macAddressb.append(String.format("%02X", macAddressBytes[i]));

						if (i < macAddressBytes.length - 1) {
							macAddressb.append("-");
						}
					}

					macAddress = macAddressb.toString();
					return macAddress;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			macAddress = UUID.randomUUID().toString();
			return macAddress;
		} catch (final Exception e2) {}

		macAddress = "auto-" + System.currentTimeMillis();
		return macAddress;

	}

	/**
	 * True as soon as one non-loopback address is found; an interface with no addresses, or only
	 * loopback ones, returns false.
	 */
	private static boolean isInterfaceUsed(final NetworkInterface networkInterface) {

		InetAddress inetAddress = null;

		final var inetAddresses = networkInterface.getInetAddresses();

		while (inetAddresses.hasMoreElements()) {
			inetAddress = inetAddresses.nextElement();
			if (!inetAddress.isLoopbackAddress()) return true;
		}

		return false;
	}

}
