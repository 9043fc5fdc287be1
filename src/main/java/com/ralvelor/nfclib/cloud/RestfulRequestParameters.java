package com.ralvelor.nfclib.cloud;

/**
 * Server address and HTTP method of a TrustIdCloudClient request.
 */
public class RestfulRequestParameters {

	/**
	 * HTTP methods a request can use.
	 */
	public enum HttpRequestType {
		GET, POST, PUT
	}

	private final String serverUrl;
	private final HttpRequestType httpRequestType;

	public RestfulRequestParameters(String serverUrl, HttpRequestType httpRequestType) {
		this.serverUrl = serverUrl;
		this.httpRequestType = httpRequestType;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public HttpRequestType getHttpRequestType() {
		return httpRequestType;
	}
}
