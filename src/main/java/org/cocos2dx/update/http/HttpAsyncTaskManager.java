/*
 * Sends GET or form-encoded POST requests on AsyncTask background threads and reports no result to
 * the caller. Each call builds a new HttpTask whose type code picks the method, and both entry
 * points do nothing when the context is null. GET goes through HttpFactory and keeps the body
 * stream only on a 200 response, passing it to onPostExecute to be closed. POST uses its own
 * client with 20-second timeouts and reports a non-200 status or an exception as a TalkingData
 * event.
 */
package org.cocos2dx.update.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valtano.TalkingData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Fire-and-forget requests: callers get no result, and any response body is dropped unused.
 */
public class HttpAsyncTaskManager implements Request {
	private static final String TAG = HttpAsyncTaskManager.class
			.getSimpleName();
	private Context context;

	public HttpAsyncTaskManager(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void request(String url) {
		if (context != null) {
			synchronized (this) {
				// Type 0 selects the GET branch. The empty string argument is passed to
				// doInBackground, which does not read it.
				new HttpTask(context, url, 0,null).execute("");
			}
		}
	}
	
	@Override
	public void request(String url,Map<String, String> params) {
		if (context != null) {
			synchronized (this) {
				new HttpTask(context, url, 1,params).execute("");
			}
		}
	}
	/**
	 * 读取数据的任务
	 */
	private static class HttpTask extends AsyncTask<String, Integer, InputStream> {
		Context context;
		String url;
		Map<String, String> params;
		/**
		 * Only 0 means GET; any other value sends a POST.
		 */
		int type=0;
		public HttpTask(Context context,String url,int type,Map<String, String> params) {
			super();
			this.context = context;
			this.url = url;
			this.type=type;
			this.params=params;
		}
		@Override
		protected void onPreExecute() {
			IOUtils.networkIsAvailable(context);
		}
		@Override
		protected InputStream doInBackground(String... param) {
			InputStream in = null;
			// With no network, no request is made and null reaches onPostExecute.
			if (IOUtils.networkIsAvailable(context)) {
				if(type==0){
					HttpGet get = new HttpGet(url);
					try {
						HttpResponse res = HttpFactory.execute(context, get);
						int statusCode = res.getStatusLine().getStatusCode();
						HttpEntity entity = res.getEntity();
						if (statusCode == HttpStatus.SC_OK && entity != null) {
							in = entity.getContent();
						} else {
							// Aborting releases the connection when there is no usable body, and
							// in stays null.
							get.abort();
						}
					} catch (Exception e) {
						get.abort();
						Log.e(TAG, "____get___" + e.toString() + "_____");
					}
				}else{
					HttpPost httpRequest = new HttpPost(url);
					try {
						List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						// A null or empty map still sends a POST, with an empty form body.
						if(params!=null &&!params.isEmpty()){
							Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
							while (it.hasNext()) {
								 Map.Entry<String, String> entry = it.next();
								 pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
							} 
						}
						// Pairs are URL-encoded as UTF-8 and joined with &, in the map's iteration
						// order, so a map {a=1, b=x y} becomes a=1&b=x+y.
						HttpEntity formEntity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
						// 设置参数实体
						httpRequest.setEntity(formEntity);
						
						HttpClient client = new DefaultHttpClient();
						// 请求超时
						client.getParams().setParameter(
								CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
						// 读取超时
						client.getParams().setParameter(
								CoreConnectionPNames.SO_TIMEOUT, 20000);
						HttpResponse httpResponse = client.execute(httpRequest);
						
						// A non-200 status is only reported as an analytics event; the body is
						// read and dropped, and the client shut down.
						if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							TalkingData.td_onEvent("记录埋点失败", "",0);
						} 
						// Reading the entity to its end releases the connection before the client
						// is shut down.
						EntityUtils.consume(httpResponse.getEntity());
						client.getConnectionManager().shutdown();
					} catch (Exception e) {
						e.printStackTrace();
						TalkingData.td_onEvent("记录埋点异常", "",0);
					}
				}
				
			}
			// Non-null only after a successful GET; every POST path returns null.
			return in;
		}

		@Override
		protected void onPostExecute(InputStream result) {
			IOUtils.closeStream(result);
		}
	}
}
