package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.LogisticsOrder;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.ShareCarOrder;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

	public static ServerResult myOrders(int page, int pageSize, String type) {

		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://api.example/listOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
			nameValuePairs.add(new BasicNameValuePair("type", type));
			nameValuePairs.add(new BasicNameValuePair("state", "20"));
			nameValuePairs.add(new BasicNameValuePair("driverId",
					Long.toString(CallMeDApplication.base.id)));

			nameValuePairs
					.add(new BasicNameValuePair("page", Integer.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject;
					jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Order> ordersT = new ArrayList<Order>();
									for (int i = 0; i < orders.length(); ++i) {
										JSONObject object = orders
												.getJSONObject(i);
										Order order = new Order();
										if (object.has("appoint")) {
											order.appoint = object
													.getBoolean("appoint");
										}
										if (order.appoint || object.has("appointDate")) {
											order.appointDate = object
													.getString("appointDate");
										}

										if (object.has("slocation")) {
											order.sLocation = object
													.getString("slocation");
										}

										if (object.has("elocation")) {
											order.eLocation = object
													.getString("elocation");
										}
										if (object.has("elatitude")) {
											order.eLatitude = object
													.getDouble("elatitude");
										}
										if (object.has("slatitude")) {
											order.sLatitude = object
													.getDouble("slatitude");
										}
										if (object.has("elongitude")) {
											order.eLongitude = object
													.getDouble("elongitude");
										}
										if (object.has("slongitude")) {
											order.sLongitude = object
													.getDouble("slongitude");
										}
										if (object.has("distance")) {
											order.distance = object
													.getInt("distance");
										}
										if (object.has("actFee")) {
											order.fee.totalFee = object
													.getString("actFee");
										}
										if (object.has("fee")) {
											order.fee.fee = object
													.getString("fee");
										}
										if (object.has("mPhoneNo")) {
											order.customer.mPhoneNo = object
													.getString("mPhoneNo");
										}
										if (object.has("mRealName")) {
											order.customer.realName = object
													.getString("mRealName");
										}
										if (object.has("createDate")) {
											order.createDate = object
													.getString("createDate");
										}
										if (object.has("id")) {
											order.orderId = object
													.getString("id");
										}
										if (object.has("state")) {
											order.state = object.getInt("state");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
							result.status = 1;
						} else if (errorCode == 501) {
							// 501: refresh the token; status 2 once it is renewed
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
							} else {
								result.status = 1;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
								result.message = jObject.getString("message");
							}
						}
					} else {
						result.status = 1;
					}
				} else {
					result.message = tip;
				}
			} else {
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e) {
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

	public static ServerResult selectVarOrders(int page, int pageSize, String latest) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://api.example/listOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("latest", latest));
			nameValuePairs.add(new BasicNameValuePair("type", "3"));
			nameValuePairs.add(new BasicNameValuePair("state", "1"));

			nameValuePairs.add(new BasicNameValuePair("longitude", Double
					.toString(CallMeDApplication.base.longitude)));
			nameValuePairs.add(new BasicNameValuePair("latitude", Double
					.toString(CallMeDApplication.base.latitude)));
			nameValuePairs
					.add(new BasicNameValuePair("page", Integer.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject;
					jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<LogisticsOrder> ordersT = new ArrayList<LogisticsOrder>();
									for (int i = 0; i < orders.length(); ++i) {
										JSONObject object = orders
												.getJSONObject(i);
										LogisticsOrder order = new LogisticsOrder();
										order.type = 3;
										if (object.has("appoint")) {
											order.appoint = object
													.getBoolean("appoint");
											if(order.appoint){
												if(object.has("appointDate")){
													order.appointDate = object.getString("appointDate");
												}
											}
										}
										if (object.has("id")) {
											order.orderId = object
													.getString("id");
										}
										if (object.has("mPhoneNo")) {
											order.customer.mPhoneNo = object
													.getString("mPhoneNo");
										}

										if(object.has("mRealName")){
											order.customer.realName = object.getString("mRealName");
										}

										if (object.has("slocation")) {
											order.sLocation = object
													.getString("slocation");
										}
										if (object.has("elocation")) {
											order.eLocation = object
													.getString("elocation");
										}
										if (object.has("chartered")) {
											order.chartered = object.getBoolean("chartered");
										}
										if(object.has("receiver")){
											order.receiver = object.getString("receiver");
										}
										if(object.has("receiverPhone")){
											order.receiverPhone = object.getString("receiverPhone");
										}
										if(object.has("receiverFixed")){
											order.receiverFixed = object.getString("receiverFixed");
										}
										if(object.has("goodsName")){
											order.goodsName = object.getString("goodsName");
										}
										if(object.has("goodsInfo")){
											order.goodsInfo = object.getString("goodsInfo");
										}
										if(object.has("goodsWeight")){
											order.goodsWeight = object.getString("goodsWeight");
										}
										if(object.has("goodsScale")){
											JSONArray scales = object.getJSONArray("goodsScale");
											if(scales != null && scales.length() == 3){
												order.goodsScale = new double[3];
												for(int m = 0; m<scales.length(); m++){
													order.goodsScale[m] = scales.getDouble(m);
												}
											}
										}
										if (object.has("state")) {
											order.state = object
													.getInt("state");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
							result.status = 1;
						} else if (errorCode == 501) {
							// 501: refresh the token; status 2 once it is renewed
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
							} else {
								result.status = 1;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
								result.message = jObject.getString("message");
							}
						}
					} else {
						result.status = 1;
					}
				} else {
					result.message = tip;
				}
			} else {
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e) {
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

	public static ServerResult selectShareCarOrders(int page, int pageSize, String latest) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://api.example/listOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("latest", latest));
			nameValuePairs.add(new BasicNameValuePair("type", "2"));
			nameValuePairs.add(new BasicNameValuePair("carType", "-1"));
			nameValuePairs.add(new BasicNameValuePair("state", "1"));
			nameValuePairs.add(new BasicNameValuePair("driverId", Long
					.toString(CallMeDApplication.base.id)));

			nameValuePairs.add(new BasicNameValuePair("longitude", Double
					.toString(CallMeDApplication.base.longitude)));
			nameValuePairs.add(new BasicNameValuePair("latitude", Double
					.toString(CallMeDApplication.base.latitude)));
			nameValuePairs
					.add(new BasicNameValuePair("page", Integer.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject;
					jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Order> ordersT = new ArrayList<Order>();
									for (int i = 0; i < orders.length(); ++i) {
										JSONObject object = orders
												.getJSONObject(i);
										Order order = new ShareCarOrder();
										if (object.has("appointDate")) {
											order.appointDate = object
													.getString("appointDate");
										}

										if(object.has("lineName")){
											((ShareCarOrder)order).line.name = object.getString("lineName");
										}
										if(object.has("lineElong")){
											((ShareCarOrder)order).line.lineElong = object.getDouble("lineElong");
										}if(object.has("lineSlong")){
											((ShareCarOrder)order).line.lineSlong = object.getDouble("lineSlong");
										}if(object.has("lineSlat")){
											((ShareCarOrder)order).line.lineSlat = object.getDouble("lineSlat");
										}if(object.has("lineElat")){
											((ShareCarOrder)order).line.lineElat = object.getDouble("lineElat");
										}if(object.has("lineDis")){
											((ShareCarOrder)order).line.distance = object.getString("lineDis");
										}
										if (object.has("id")) {
											order.orderId = object
													.getString("id");
										}
										if (object.has("createDateMills")) {
											order.createDateMills = object.optDouble("createDateMills");
										}
										if (object.has("slocation")) {
											order.sLocation = object
													.getString("slocation");
										}
										if (object.has("elocation")) {
											order.eLocation = object
													.getString("elocation");
										}
										if (object.has("slongitude")) {
											order.sLongitude = object
													.getDouble("slongitude");
										}
										if (object.has("slatitude")) {
											order.sLatitude = object
													.getDouble("slatitude");
										}
										if (object.has("elongitude")) {
											order.eLongitude = object
													.getDouble("elongitude");
										}
										if (object.has("elatitude")) {
											order.eLatitude = object
													.getDouble("elatitude");
										}
										if(object.has("description")){
											((ShareCarOrder)order).desc = object.getString("description");
										}
										if(object.has("lineDesc")){
											((ShareCarOrder)order).line.desc = object.getString("lineDesc");
										}
										if(object.has("orderPerson")){
											((ShareCarOrder)order).orderPerson = object.getInt("orderPerson");
										}
										if (object.has("mPhoneNo")) {
											order.customer.mPhoneNo = object
													.getString("mPhoneNo");
										}
										if(object.has("mRealName")){
											order.customer.realName = object
													.getString("mRealName");
										}
										if (object.has("fee")) {
											order.fee.totalFee = object.getString("fee");
										}
										
										if (object.has("details")) {
											JSONArray details = object
													.getJSONArray("details");
											for (int m = 0; m < details.length(); m++) {
												FeeDetail detail = new FeeDetail();
												JSONObject obj = details
														.getJSONObject(m);
												detail.description = obj
														.getString("name");
												detail.fee = obj
														.getString("fee");
												detail.feeType = obj
														.getInt("type");
												detail.id = obj
														.getInt("id");
												order.fee.details.add(detail);
											}
										}
										
										if(object.has("otherFee")){
											FeeDetail detail = new FeeDetail();
											detail.feeType = 10;
											detail.fee = object.getString("otherFee");
											order.fee.details.add(detail);
										}
										
										if (object.has("id")) {
											order.orderId = object
													.getString("id");
										}
										if (object.has("state")) {
											order.state = object
													.getInt("state");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
							result.status = 1;
						} else if (errorCode == 501) {
							// 501: refresh the token; status 2 once it is renewed
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
							} else {
								result.status = 1;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
								result.message = jObject.getString("message");
							}
						}
					} else {
						result.status = 1;
					}
				} else {
					result.message = tip;
				}
			} else {
				result.message = tip;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.message = tip;
		}
		return result;
	}

	public static ServerResult cancelOrder(String orderId,String cancleReason) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://api.example/cancelOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", orderId));
			nameValuePairs.add(new BasicNameValuePair("driverId", Long
					.toString(CallMeDApplication.base.id)));
			if(cancleReason != null){
				nameValuePairs.add(new BasicNameValuePair("cancelReason", cancleReason));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject;
					jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("message")) {
								result.message = jObject.getString("message");
							}
							result.status = 1;
						} else if (errorCode == 501) {
							// 501: refresh the token; status 2 once it is renewed
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
							} else {
								result.status = 1;
							}
						}else if(errorCode == 1){
							if (jObject.has("message")) {
								result.message = jObject.getString("message");
							}
							result.status = 3;
						}
						else {
							result.status = 0;
							if (jObject.has("message")) {
								result.message = jObject.getString("message");
							}
						}
					} else {
						result.status = 1;
					}
				} else {
					result.message = tip;
				}
			} else {
				result.message = tip;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.message = e.getMessage();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result.message = tip;
		} catch (SocketTimeoutException e) {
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
