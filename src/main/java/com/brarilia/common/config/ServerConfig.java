/*
 * Central network configuration: four fixed Endpoints sets, one per environment, plus mutable
 * static URLs and the certificate pin list that the request queue reads. Each Endpoints bundles an
 * API base URL, a site URL, a v2 API URL and an array of certificate hashes. The test and dev sets
 * use plain http, empty site and v2 URLs and no hashes.
 */
package com.brarilia.common.config;

import com.brarilia.common.network.CertificatePins;

/**
 * all environment we need settings
 */
public class ServerConfig {

	public static final Endpoints oeaccEnvironment = new Endpoints("https://api.staging.example/android/v2/", "https://staging.example", "https://api.staging.example/v2/",
			new String[] { "f0ccf098ce26984691b0e189dac816e2713d0682", "497c6868e484ccf0ba0601a6c40b7f10072c6a3c", "6e584e3375bd57f6d5421b1601c2d8c0f53a9f6e", "4F9C7D21799CAD0ED8B90C579F1A0299E790F387" });
	public static final Endpoints myEnvironment = new Endpoints("https://api.production.example/android/v2/", "https://production.example", "https://api.production.example/v2/", new String[] { "5d23c8bbbb5cc9521b950d38c54c14b3ab5fb486", "8f6fb615ce13fc9cc6740db87b1825695fab663f", "6e584e3375bd57f6d5421b1601c2d8c0f53a9f6e", "4f9c7d21799cad0ed8b90c579f1a0299e790f387" });
	/**
	 * A null hash array means no pins are supplied for this environment.
	 */
	public static final Endpoints testEnvironment = new Endpoints("http://test.example/android/v2/", "", "", null);
	public static final Endpoints devEnvironment = new Endpoints("http://dev.example/android/v2/", "", "", null);
	public static String ssldUrl = "https://ssl.staging.example/android/v2/";
	public static String webUrl = "https://staging.example";
	public static String apiUrl = "https://api.staging.example/v2/";
	/**
	 * Both sides of the comparison are the same literal, so this always selects
	 * CertificatePins.debugPins and the field starts out non-null; RequestQueueHolder therefore
	 * builds the pinning socket factory.
	 */
	public static String[] certificatePins = "debug".equals("debug") ? CertificatePins.debugPins : CertificatePins.releasePins;
	public static class Endpoints {
		String apiBaseUrl;
		String siteUrl;
		String apiV2Url;
		String[] certificateHashes;

		/**
		 * The first argument is stored as apiBaseUrl; the fields are package-private, so only code
		 * in this package can read them.
		 */
		Endpoints(String ssld, String site, String apiV2, String[] certificateHashes) {
			apiBaseUrl = ssld;
			siteUrl = site;
			apiV2Url = apiV2;
			this.certificateHashes = certificateHashes;
		}
	}

}
