package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Base;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.ServerResult;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerAPI {
	public static final String TAG = "ServerAPI ---";
	public static final String accept = "Accept";
	public static final String ajson = "application/json";
	public static final String u = "u";
	public static final String p = "p";
	public static final String v = "v";
	/*
	 * device imei
	 */
	public static final String imei = "imei";
	/*
	 * device network type
	 */
	public static final String network = "network";
	public static final String channel = "channel";
	public static final String manufacturer = "manufacturer";// device
	public static final String brand = "brand";
	public static final String model = "model";
	public static final String os = "os";
	public static final String sdk = "sdk";
	public static final String mac = "mac";// device mac address
	public static final String screen = "screen";// screen resolution
	public static final String locale = "locale";// language/country
	public static final String timezone = "tz";

	public static final String tip = CallMeDApplication.getApp().getString(
			R.string.check_network_toast);

	/**
	 * Logs the driver in and fills the shared driver data from the response.
	 */
	public static ServerResult dLogin(String phone, String passwd) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/dLogin");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("loginName", phone));
			nameValuePairs.add(new BasicNameValuePair("loginPwd", passwd));
			nameValuePairs.add(new BasicNameValuePair("clientId", CallMeDApplication.base.clientId));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode != 0) {
							result.status = 0;
							result.message = jObject.getString("message");
							return result;
						}
						if (jObject.has("token")) {
							CallMeDApplication.base.token = jObject
									.getString("token");
						}
						if (jObject.has("data")) {
							JSONObject data = jObject.getJSONObject("data");
							Driver driver = CallMeDApplication.base.driver;
							if (data.has("id")) {
								CallMeDApplication.base.id = data
										.getLong("id");
								CallMeDApplication.base.driver.headIcon = "http://server.example"
										+ "/getDPicture?id="
										+ CallMeDApplication.base.id + "&type=9"
										+ "&token="
										+ CallMeDApplication.base.token
										+ "&time="
										+ System.currentTimeMillis();
							}
							if (data.has("ready")) {
								CallMeDApplication.base.driver.ready = data
										.getBoolean("ready");
							}
							if (data.has("type")) {
								driver.type = data.getInt("type");
							}
							if (data.has("realName")) {
								driver.realName = data.getString("realName");
							}
							if (data.has("serviceNo")) {
								CallMeDApplication.base.serviceNo = data
										.getString("serviceNo");
							}
							if (data.has("regCity")) {
								driver.regCity = data.getString("regCity");
							}
							if (data.has("slocation")) {
								CallMeDApplication.base.homeAddress = data
										.getString("slocation");
							}
							if (data.has("elocation")) {
								CallMeDApplication.base.officeAddress = data
										.getString("elocation");
							}
							if (data.has("nativePlace")) {
								driver.nativePlace = data
										.getString("nativePlace");
							}
							if (data.has("carType")) {
								driver.carType = data.getInt("carType");
							}
							if (data.has("passed")) {
								driver.passed = data.getBoolean("passed");
							}
							if (data.has("attribute1")) { // introducer
								driver.introducer = data.getString("attribute1");
							}
							if (data.has("departmentId")) {
								driver.departmentId = data
										.getString("departmentId");
							}
							if (data.has("wserver")) {
								CallMeDApplication.base.wserver = data
										.getString("wserver");
							}
							if (data.has("wsport")) {
								CallMeDApplication.base.wsport = data
										.getString("wsport");
							}
							if (data.has("upReason")) {
								driver.upReason = data.getString("upReason");
							}
							if (data.has("no")) { // car plate No.
								driver.car.no = data.getString("no");
							}
							if (data.has("licenseType")) {
								driver.licenseType = data.getString("licenseType");
							}
							if (data.has("departmentName")) {
								driver.department = data.getString("departmentName");
							}
							if (data.has("licenseNo")) {
								driver.licenseNo = data.getString("licenseNo");
							}
							if (data.has("licenseDate")) {
								driver.licenseDate = data.getString("licenseDate");
							}
							if (data.has("identifierNo")) {
								driver.identifierNo = data.getString("identifierNo");
							}
							if (data.has("description")) {
								driver.description = data.getString("description");
							}
							if (data.has("bankNo")) {
								driver.bankNo = data.getString("bankNo");
							}
							if (data.has("bankName")) {
								driver.bankName = data.getString("bankName");
							}
							if (data.has("bankProv")) {
								driver.bankProv = data.getString("bankProv");
							}
							if (data.has("bankCity")) {
								driver.bankCity = data.getString("bankCity");
							}
							if (data.has("bankAccount")) {
								driver.bankAccount = data.getString("bankAccount");
							}
							if (data.has("gender")) {
								driver.gender = data.getInt("gender");
							}
							if (data.has("car")) {
								JSONObject car = data.getJSONObject("car");
								if (null != car) {
									if (car.has("owner")) {
										driver.car.owner = car
												.getString("owner");
									}
									if (car.has("no")) {
										driver.car.no = car.getString("no");
									}
									if (car.has("description")) {
										driver.car.carDescription = car
												.getString("description");
									}
									if (car.has("color")) {
										driver.car.color = car
												.getString("color");
									}
									if (car.has("regCity")) {
										driver.car.carRegCity = car
												.getString("regCity");
									}
									if (car.has("regDate")) {
										driver.car.regDate = car
												.getString("regDate");
									}
									if (car.has("level")) {
										driver.car.level = car
												.getInt("level");
									}
								}
							}
						}
					}
					result.status = 1;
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

	/**
	 * Requests an auth code for the given phone number.
	 */
	public static ServerResult dAuthcode(String phone) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/dAuthCode");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("phoneNo", phone));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("message")) {
								String message = jObject.getString("message");
								result.entity = message;
							}
						}
					}
					result.status = 1;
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
	
	public static void makeRequestBase(List<NameValuePair> nameValuePairs) {
		Base base = CallMeDApplication.base;
		base.network = Utils.getNetworkType(CallMeDApplication.getApp());
		nameValuePairs.add(new BasicNameValuePair("imei", base.imei));
	}

	public static ServerResult dUpdateLocation(double latitude, double longitude) {
		ServerResult result = new ServerResult();
		// not logged in yet: nothing to report
		if(CallMeDApplication.base.id <= 0) {
			result.status = 1;
			return result;
		}
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/dUpdateLocation");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("longitude", Double.toString(longitude)));
			nameValuePairs.add(new BasicNameValuePair("latitude", Double.toString(latitude)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							result.status = 1;
						} else if(errorCode == 501) {
							ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
							if(tt.status == 1) {
								result.status = 2;
								return result;
							}
						} else {
							result.status = 0;
							if(jObject.has("message")) {
								result.message = jObject.getString("message");
							}
							return result;
						}
					}
					result.status = 1;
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
	
	public static ServerResult listOrder() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/listOrder");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode !=0 ) {
							if(errorCode == 501) {
								ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
								if(tt.status == 1) {
									result.status = 2;
									return result;
								}
							} else {
								result.status = 0;
								if(jObject.has("message")) {
									result.message = jObject.getString("message");
								}
								return result;
							}
						}
					}
					result.status = 1;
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
	
	
	public static ServerResult uploadPic() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/dEdit");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("icon", CallMeDApplication.base.icon));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode != 0) {
							if(errorCode == 501) {
								ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
								if(tt.status == 1) {
									result.status = 2;
									return result;
								}
							} else {
								result.status = 0;
								if(jObject.has("message")) {
									result.message = jObject.getString("message");
								}
								return result;
							}
						}
					}
					result.status = 1;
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
	
	/**
	 * Sends the edited driver profile.
	 * 
	 * @param driver
	 */
	public static ServerResult dEdit(Driver driver) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://server.example/dEdit");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("realName", driver.realName));
			nameValuePairs.add(new BasicNameValuePair("nativePlace", driver.nativePlace));
			nameValuePairs.add(new BasicNameValuePair("gender", Integer.toString(driver.gender)));
			nameValuePairs.add(new BasicNameValuePair("regCity", driver.regCity));
			nameValuePairs.add(new BasicNameValuePair("departmentId", driver.departmentId));
			nameValuePairs.add(new BasicNameValuePair("licenseNo", driver.licenseNo));
			nameValuePairs.add(new BasicNameValuePair("licenseDate", driver.licenseDate));
			nameValuePairs.add(new BasicNameValuePair("licenseType", driver.licenseType));
			nameValuePairs.add(new BasicNameValuePair("fullJob", Boolean.toString(driver.fullJob)));
			nameValuePairs.add(new BasicNameValuePair("identifierNo", driver.identifierNo));
			if(null != driver.referee) {
				nameValuePairs.add(new BasicNameValuePair("introducer", driver.referee));
			}
			if(null != driver.description) {
				nameValuePairs.add(new BasicNameValuePair("description", driver.description));
			}
			nameValuePairs.add(new BasicNameValuePair("car", driver.car.toString()));
			if(null != CallMeDApplication.base.picFront) {
				nameValuePairs.add(new BasicNameValuePair("picFront", CallMeDApplication.base.picFront));
			}
			if(null != CallMeDApplication.base.picBack) {
				nameValuePairs.add(new BasicNameValuePair("picBack", CallMeDApplication.base.picBack));
			}
			if(null != CallMeDApplication.base.certPic) {
				nameValuePairs.add(new BasicNameValuePair("certPic", CallMeDApplication.base.certPic));
			}
			if(null != CallMeDApplication.base.passPic) {
				nameValuePairs.add(new BasicNameValuePair("passPic", CallMeDApplication.base.passPic));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode!=0) {
							if(errorCode == 501) {
								ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
								if(tt.status == 1) {
									result.status = 2;
									return result;
								}
							} else {
								result.status = 0;
								if(jObject.has("message")) {
									result.message = jObject.getString("message");
								}
								return result;
							}
						}
					}
					result.status = 1;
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
