package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Fee;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.LogisticsOrder;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerAPI {
	
	public static final String tip = CallMeDApplication.getApp().getString(R.string.check_network_toast);
	
	public static ServerResult confirmOrder(Order order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/confirmOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			makeRequestBase(nameValuePairs);
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("driverId",Long.toString(CallMeDApplication.base.id)));
			
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,"UTF-8"); 
			 httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200){
				String ret = EntityUtils.toString(response.getEntity(),"UTF-8");
				if(ret != null && ret.trim().length() > 0){
					JSONObject jObject = new JSONObject(ret);
					if(jObject.has("error")){
						int errorCode = jObject.getInt("error");
						if(errorCode != 0){
							if(errorCode == 501){
								// token expired: refresh it and ask the caller to retry
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if(tt.status == 1){
									result.status = 2;
									return result;
								}
							}
							else{
								result.status = 0;

								if(jObject.has("message")){
									result.message = jObject.getString("message");
								}
								return result;
							}
						}
						else{
							if(jObject.has("message")){
								result.message = jObject.getString("message");
							}
						}
					}
					result.status = 1;
				}
				else{
					result.message = tip;
				}
			}
			else{
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e){
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			result.message = tip;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (IOException e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}
	public static ServerResult reachOrder(Order order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/reachOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			makeRequestBase(nameValuePairs);
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,"UTF-8"); 
			 httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200){
				String ret = EntityUtils.toString(response.getEntity(),"UTF-8");
				if(ret != null && ret.trim().length() > 0){
					JSONObject jObject = new JSONObject(ret);
					if(jObject.has("error")){
						int errorCode = jObject.getInt("error");
						if(errorCode != 0){
							if(errorCode == 501){
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if(tt.status == 1){
									result.status = 2;
									return result;
								}
							}
							else{
								result.status = 0;

								if(jObject.has("message")){
									result.message = jObject.getString("message");
								}
								else{
									result.message = "\u7cfb\u7edf\u7e41\u5fd9,\u8bf7\u7a0d\u5019\u518d\u8bd5";
								}
								return result;
							}
						}
						else{
							if(jObject.has("message")){
								result.message = jObject.getString("message");
							}
						}
					}
					result.status = 1;
				}
				else{
					result.message = tip;
				}
			}
			else{
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e){
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			result.message = tip;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (IOException e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}
	public static ServerResult packageOrder(LogisticsOrder order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/packageOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			nameValuePairs.add(new BasicNameValuePair("goodsNum", Integer.toString(order.goodsNum)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,"UTF-8"); 
			 httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200){
				String ret = EntityUtils.toString(response.getEntity(),"UTF-8");
				if(ret != null && ret.trim().length() > 0){
					JSONObject jObject = new JSONObject(ret);
					if(jObject.has("error")){
						int errorCode = jObject.getInt("error");
						if(errorCode != 0){
							if(errorCode == 501){
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if(tt.status == 1){
									result.status = 2;
									return result;
								}
							}
							else{
								result.status = 0;

								if(jObject.has("message")){
									result.message = jObject.getString("message");
								}
								else{
									result.message = "\u7cfb\u7edf\u7e41\u5fd9,\u8bf7\u7a0d\u5019\u518d\u8bd5";
								}
								return result;
							}
						}
						else{
							if(jObject.has("message")){
								result.message = jObject.getString("message");
							}
						}
					}
					result.status = 1;
				}
				else{
					result.message = tip;
				}
			}
			else{
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e){
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			result.message = tip;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (IOException e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}
	public static ServerResult startOrder(Order order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/startOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,"UTF-8"); 
			 httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200){
				String ret = EntityUtils.toString(response.getEntity(),"UTF-8");
				if(ret != null && ret.trim().length() > 0){
					JSONObject jObject = new JSONObject(ret);
					if(jObject.has("error")){
						int errorCode = jObject.getInt("error");
						if(errorCode != 0){
							if(errorCode == 501){
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if(tt.status == 1){
									result.status = 2;
									return result;
								}
							}
							else{
								result.status = 0;

								if(jObject.has("message")){
									result.message = jObject.getString("message");
								}
								else{
									result.message = "\u7cfb\u7edf\u7e41\u5fd9,\u8bf7\u7a0d\u5019\u518d\u8bd5";
								}
								return result;
							}
						}
						else{
							if(jObject.has("message")){
								result.message = jObject.getString("message");
							}
						}
					}
					result.status = 1;
				}
				else{
					result.message = tip;
				}
			}
			else{
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e){
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			result.message = tip;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (IOException e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}
	public static ServerResult endOrder(Order order,JSONArray fee){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/endOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("distance",Long.toString(order.distance)));
			if(order.updateEndLocation){
				nameValuePairs.add(new BasicNameValuePair("eLocation",order.eLocation));
				nameValuePairs.add(new BasicNameValuePair("eLongitude",Double.toString(order.eLongitude)));
				nameValuePairs.add(new BasicNameValuePair("eLatitude",Double.toString(order.eLatitude)));
			}
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			if(fee != null){
				nameValuePairs.add(new BasicNameValuePair("fees",fee.toString()));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,"UTF-8"); 
			 httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200){
				String ret = EntityUtils.toString(response.getEntity(),"UTF-8");
				if(ret != null && ret.trim().length() > 0){
					JSONObject jObject = new JSONObject(ret);
					if(jObject.has("error")){
						int errorCode = jObject.getInt("error");
						if(errorCode != 0){
							if(errorCode == 501){
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if(tt.status == 1){
									result.status = 2;
									return result;
								}
							}
							else{
								result.status = 0;
								result.message = jObject.getString("message");
								return result;
							}
						}
					}
					result.status = 1;
				}
				else{
					result.message = tip;
				}
			}
			else{
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e){
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			result.message = tip;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (IOException e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}
	public static ServerResult calculateOrder(String orderId,int type,int distance){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/calculateOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id",orderId));
			nameValuePairs.add(new BasicNameValuePair("type",Integer.toString(type)));
			if(type != 2)
				nameValuePairs.add(new BasicNameValuePair("distance",Integer.toString(distance)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,"UTF-8"); 
			 httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200){
				String ret = EntityUtils.toString(response.getEntity(),"UTF-8");
				if(ret != null && ret.trim().length() > 0){
					JSONObject jObject = new JSONObject(ret);
					
					if(jObject.has("error")){
						int errorCode = jObject.getInt("error");
						if(errorCode == 0){
							if(jObject.has("data")){
								JSONObject data = jObject.getJSONObject("data");
								Fee fee = new Fee();
								fee.totalFee = data.getString("totalFee");
								fee.details = new ArrayList<FeeDetail>();
								if(data.has("details")){
									JSONArray detailArray = data.getJSONArray("details");
									
									for(int i = 0 ;i < detailArray.length();i ++){
										FeeDetail feeDetail = new FeeDetail();
										JSONObject details = detailArray.getJSONObject(i);
										feeDetail.description = details.getString("description");
										feeDetail.fee = details.getString("fee");
										feeDetail.feeType = details.getInt("feeType");
										feeDetail.id = details.getInt("id");
										fee.details.add(feeDetail);
									}
								}
								result.entity = fee;
							}
						}
						else{
							if(errorCode == 501){
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if(tt.status == 1){
									result.status = 2;
									return result;
								}
							} 
							else{
								result.status = 0;
								if(jObject.has("message")){
									result.message = jObject.getString("message");
								}
								return result;
							}
						}
					}
					result.status = 1;
				}
				else{
					result.message = tip;
				}
			}
			else{
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e){
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			result.message = tip;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (IOException e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}
}
