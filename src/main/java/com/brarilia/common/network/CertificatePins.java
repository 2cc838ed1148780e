/*
 * Two fixed sets of four hex certificate hashes; ServerConfig chooses one and RequestQueueHolder
 * hands it to the pinning socket factory.
 */
package com.brarilia.common.network;

public class CertificatePins {

	public static final String[] releasePins = {
			"598b730e348e69085a4dab5457b50544391c94be",
			"497c6868e484ccf0ba0601a6c40b7f10072c6a3c",
			"6e584e3375bd57f6d5421b1601c2d8c0f53a9f6e",
			"4f9c7d21799cad0ed8b90c579f1a0299e790f387"
	};

	/**
	 * Written in upper-case hex, unlike the release set.
	 */
	public static final String[] debugPins = {
			"945AF49E76CB070D4B7139CEF1DD4E9431F93100",
			"497C6868E484CCF0BA0601A6C40B7F10072C6A3C",
			"6E584E3375BD57F6D5421B1601C2D8C0F53A9F6E",
			"4F9C7D21799CAD0ED8B90C579F1A0299E790F387"
	};
}
