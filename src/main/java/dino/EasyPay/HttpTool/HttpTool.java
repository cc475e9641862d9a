/*
 * Sends JSON POST and plain GET requests with the Apache HTTP client, and streams a URL to a file
 * with HttpURLConnection. Both request methods first clear the caller's StringBuffer and then fill
 * it with the response text. They return an int that is either the HTTP status code or an R.string
 * error resource id chosen by the caught exception, so callers must compare the result against
 * both kinds of value. Proxy settings come from the system default proxy host and port. For file
 * downloads, that proxy is used only on a mobile WAP connection, as decided by needToProxy.
 */
package dino.EasyPay.HttpTool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.EncryptTool;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.MainPro.ExceptionManager;
import dino.EasyPay.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTool
{
	public static final int CONNECT_SUCCESS = 0;


	/**
	 * One minute, applied to both connecting and reading in every request made here.
	 */
	private static final int TIMEOUT_MILLISEC = 60000;		 //设置超时
	private final static String GZIP = "gzip";
	private final static String ACCEPT_ENCODEING = "Accept-Encoding";
	private final static String COOKIE = "Cookie";

	/**
	 * Builds a query string starting with "?" that carries the device id, the values v1 to v3, a
	 * device-source flag of 1, the channel id and the version code. v1 and v3 start as random
	 * UUIDs and are replaced by DES-encrypted values only when encryption succeeds, so a failing
	 * EncryptTool leaves random text in their place. v3 is always derived from whatever v1 ended
	 * up as.
	 */
	private String getAppendix()
	{
		String sApp = "?";
		sApp = sApp + "devid=" + CallEntry.getInstance().getDevid();
		String v1 = UUID.randomUUID().toString();
		String v2;
		String v3 = UUID.randomUUID().toString();
		try{
			v1 = EncryptTool.desEncrypt(CallEntry.getInstance().getCode1(), "CHANGEME");
		}catch(Exception e){}
		sApp = sApp + "&v1=" + v1;
		v2 = CallEntry.getInstance().getCode1();
		sApp = sApp + "&v2=" + v2;
		try{
			v3 = EncryptTool.desEncrypt(v1, "CHANGEME");
		}catch(Exception e){
		}
		sApp = sApp + "&v3=" + v3;
		sApp = sApp + "&devfrom=" + 1;
		sApp = sApp + "&channel="+CallEntry.getInstance().getChannelId();
		sApp = sApp + "&version="+GlobalVar.VersionCode;
		return sApp;
	}

	/**
	 * Posts jsonIn as a UTF-8 string body after adding the device id to it, and reads the whole
	 * response into receive with line breaks dropped. On success it returns the HTTP status. A
	 * timeout, socket, host or JSON failure returns the matching error resource id. Any other
	 * exception is appended to receive and leaves nRet unchanged: that is the unknown-error id if
	 * no response arrived, or the status code if reading failed afterwards.
	 */
	public int DoPost(String url,String userSid,JSONObject jsonIn,StringBuffer receive)
	{
		// Returned when an unexpected exception hits before a status line is read.
		int nRet = R.string.err_unknow;
		InputStream inputStream = null;
		// Emptying the buffer keeps a reused buffer from mixing old and new responses.
		receive.delete(0, receive.length());
		String output = "";
		try{
			// Changes the caller's object: it gains a "devid" key, replacing any existing value
			// under that key.
			putCommonValue(jsonIn);
			// Built before the request so that the finally block can still log the URL and body
			// when the call fails.
			output = "url="+url+",json="+jsonIn.toString();
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
            HttpClientParams.setRedirecting(httpParameters,true);
    		HttpClient httpClient = new DefaultHttpClient(httpParameters);
    		checkProxy(httpClient);
            HttpPost httpPost = new HttpPost(url);
            if(jsonIn != null)
            {
            	String p = jsonIn.toString();
                StringEntity entity = new StringEntity(p, "UTF-8");
            	httpPost.setEntity(entity);
            }
        	HttpResponse httpResponse = httpClient.execute(httpPost);
        	nRet = httpResponse.getStatusLine().getStatusCode();
        	inputStream  = httpResponse.getEntity().getContent();
        	BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream));
			String line = null;
			while (((line = in.readLine()) != null)) {
			    receive.append(line);
			}
			// Long bodies are left out of the debug line. For example, a 12-character body is
			// logged along with the code, while a 200-character body is logged with the code only.
			if(receive.length()>30)
			{
				output = output + "," + "code=" + nRet;
			}else
				output = output + "," + "code=" + nRet + "," + "received=" + receive.toString();

		}catch(SocketTimeoutException e){
			nRet = R.string.err_socket_timeout;
		    ExceptionManager.saveErrorMessage(e, nRet);
		}catch(SocketException e){
			nRet = R.string.err_socket;
		    ExceptionManager.saveErrorMessage(e, nRet);
		}catch(ConnectTimeoutException e){
			nRet = R.string.err_connection_timeout;
		    ExceptionManager.saveErrorMessage(e, nRet);
		}catch(UnknownHostException e){
			nRet = R.string.err_unknowhost;
			ExceptionManager.saveErrorMessage(e, nRet);
		}catch(JSONException e){
			// Unlike the network errors, a JSON failure is not passed to ExceptionManager.
			nRet = R.string.err_json;
		}catch(Exception e){
			receive.append(e.toString());
			ExceptionManager.saveErrorMessage(e, nRet);
		}
		finally
		{
			// Closing the entity stream releases the connection even after a partial read.
			if(inputStream != null)
			{
				try {
					inputStream.close();
				} catch (IOException e) {
					CommonFun.debug(e.toString());
				}
			}
			CommonFun.debug(output);
		}
        return nRet;
	}

	/**
	 * Logs the outgoing URL and JSON, then delegates with no session id.
	 */
	public int DoPost(String url,JSONObject jsonIn,StringBuffer receive)
	{
		Log.v("mylog","发送数据："+url + "\n" +jsonIn.toString());
		return DoPost(url,null,jsonIn,receive);
	}


    public int DoGet(String mStrURL,StringBuffer receive)
    {
        return DoGet( mStrURL,null, receive);
    }

    /**
     * Follows the same result rules as DoPost, but adds gzip support and an optional PHPSESSID
     * cookie. Each body line is followed by the platform line separator, so the text keeps its
     * line structure and ends with a separator.
     */
    public int DoGet(String mStrURL,String userSid,StringBuffer receive)
    {
    	int nRet = R.string.err_unknow;
    	InputStream inputStream = null;
		receive.delete(0, receive.length());
    	try{
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
            HttpClientParams.setRedirecting(httpParameters, true);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            checkProxy(httpClient);
            HttpGet getMethod = new HttpGet();
			getMethod.setURI(new URI(mStrURL));
			// Asks for gzip, but the body is unwrapped only when the reply's Content-Encoding
			// header says gzip, so uncompressed replies still read correctly.
			getMethod.addHeader(ACCEPT_ENCODEING, GZIP);
			// A null or empty sid sends no cookie at all.
			if(userSid!=null && !userSid.equals(""))
				getMethod.addHeader(COOKIE, "PHPSESSID=" + userSid + ";");
			HttpResponse httpResponse = httpClient.execute(getMethod);
			nRet = httpResponse.getStatusLine().getStatusCode();
			inputStream  = httpResponse.getEntity().getContent();

			Header header = httpResponse.getFirstHeader("Content-Encoding");
			if(header != null && header.getValue().equalsIgnoreCase("gzip"))
			{
				inputStream = new GZIPInputStream(inputStream);
			}
        	BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream));
			String line = null;
			String NL = System.getProperty("line.separator");
			while (((line = in.readLine()) != null)) {
				receive.append(line + NL);
			}

        }catch(SocketTimeoutException e){
        	CommonFun.debug(e.toString());
        	nRet = R.string.err_socket_timeout;
        }catch(SocketException e){
        	CommonFun.debug(e.toString());
        	nRet = R.string.err_socket;
		}catch(ConnectTimeoutException e){
			CommonFun.debug(e.toString());
			nRet = R.string.err_connection_timeout;
		}catch(UnknownHostException e){
			nRet = R.string.err_unknowhost;
			CommonFun.debug(e.toString());
		}catch(Exception e){
			// Other failures, including a malformed URL rejected by new URI, append the exception
			// text to receive. nRet then stays at err_unknow, or at the status code if one was
			// already read.
			CommonFun.debug(e.toString());
			receive.append(e.toString());
		}
    	finally
    	{
    		if(inputStream != null){
    			try {
    				inputStream.close();
    			} catch (IOException e) {
    				CommonFun.debug(e.toString());;
    			}
    		}
    	}
        return nRet;
    }

    /**
     * Sets the client's default route proxy whenever the system reports a default proxy host,
     * whatever the network type; getProxy adds a WAP check that is not made here.
     */
    private void checkProxy(HttpClient httpClient)
    {
        String proxyHost = android.net.Proxy.getDefaultHost();
        if(proxyHost != null)
        {
            HttpHost proxy = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
            if(proxy != null){
            	httpClient.getParams().setParameter(
                        ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
    }

	/**
	 * Downloads sUrl into sPath and returns true only when the whole body was copied. The output
	 * file is opened, and so created or truncated, before connecting. On any exception the file is
	 * deleted, so no partial file remains, and false is returned.
	 */
	public boolean saveToFile(Context context, String sUrl, String sPath) {

		File file = new File(sPath);

		boolean bRet = false;
		HttpURLConnection conn = null;
		FileOutputStream fout = null;
		InputStream is = null;
		try {
			fout = new FileOutputStream(file);

			URL url = new URL(sUrl);

			// A null proxy means a direct connection.
			java.net.Proxy proxy = getProxy(context);
			if(proxy!=null)
			     conn = (HttpURLConnection) url.openConnection(proxy);
			else 
				conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(TIMEOUT_MILLISEC);
			conn.setConnectTimeout(TIMEOUT_MILLISEC);
			conn.connect();

			is = conn.getInputStream();
			if (is == null)
				throw new RuntimeException("stream is null");

			// Copies the body in 4 KB chunks until read reports end of stream with -1.
			byte[] temp = new byte[1024 * 4];
			int len = 0;
			file.createNewFile();
			while ((len = is.read(temp)) != -1) {
				fout.write(temp, 0, len);
			}
			bRet = true;
		} catch (Exception e) {
			Log.e("debug", "HttpTool" + e.toString());
			if (file.exists())
				file.delete();
		} finally {
			// Runs whether or not the copy finished. Stream-closing errors are only logged and do
			// not change the result.
			if (conn != null)
				conn.disconnect();
			try {
				if (is != null)
					is.close();
				if (fout != null) {
					fout.flush();
					fout.close();
				}
			} catch (Exception e) {
				Log.e("debug", "HttpTool" + e.toString());
			}
		}
		return bRet;
	}

	/**
	 * Returns an HTTP-type proxy at the system default host and port when needToProxy approves,
	 * otherwise null. The two Log calls print that host and port first.
	 */
	static public java.net.Proxy getProxy(Context context)
	{
		java.net.Proxy proxy = null;
		if (needToProxy(context)){
			
			Log.v("debug",android.net.Proxy.getDefaultHost());
			Log.v("debug",Integer.toString(android.net.Proxy.getDefaultPort()));
			
			proxy= new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
		}
		return proxy;
	}
	
	/**
	 * Returns true only on an active mobile network whose extra info, such as an APN name like
	 * "cmwap", contains "wap" in any letter case, and when the default proxy host is non-empty. A
	 * missing connectivity service, no active network, null extra info or a null host all give
	 * false.
	 */
	static private boolean needToProxy(Context context)
	{
		boolean bRet = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
					String apnStr = info.getExtraInfo();
					if (apnStr != null) {
						if (apnStr.toLowerCase().contains("wap")) {
							String sDefaultHost = android.net.Proxy
									.getDefaultHost();
							if (sDefaultHost != null
									&& !sDefaultHost.equals("")) {
								bRet = true;
							}
						}
					}
				}
			}
		}

		return bRet;
	}


	/**
	 * Stores the current device id under "devid" in the given object.
	 */
	private void putCommonValue(JSONObject jsonIn)  throws JSONException{
		 String devid = CallEntry.getInstance().getDevid();
		 jsonIn.put("devid", devid);
	}



}
