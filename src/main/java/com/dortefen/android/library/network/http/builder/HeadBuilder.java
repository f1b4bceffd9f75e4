/*
 * Builds an OtherRequest with the method HEAD from the url, tag, params and headers that
 * GetBuilder collects.
 */
package com.dortefen.android.library.network.http.builder;

import com.dortefen.android.library.network.http.request.OtherRequest;
import com.dortefen.android.library.network.http.request.RequestCall;

public class HeadBuilder extends GetBuilder {
	@Override
	public RequestCall build() {
		return new OtherRequest(null, null, "HEAD", url, tag, params, headers)
				.build();
	}
}
