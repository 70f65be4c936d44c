/*
 * Creates DefaultHttpConnection objects for requests and starts each connection on a new thread
 * named after it; a null connection is ignored.
 */
package com.fenvelio.knowall.appstore.down;

public class HttpConnectionManager {
	public HttpConnectionManager(){
	}
	
	public HttpConnection createDefaultHttpConnection(HttpRequest httpRequest){
		return new DefaultHttpConnection(httpRequest);
	}
	
	public void startConnection(HttpConnection httpConnection){
		if(httpConnection!=null){
			Thread thread = new Thread(httpConnection,httpConnection.getName());
			thread.start();
		}
	}
}
