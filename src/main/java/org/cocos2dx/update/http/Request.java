/*
 * Contract for sending a request to a URL, optionally with string parameters.
 */
package org.cocos2dx.update.http;

import java.util.Map;

public interface Request {
	public void request(String url);
	public void request(String url,Map<String, String> params);
}
