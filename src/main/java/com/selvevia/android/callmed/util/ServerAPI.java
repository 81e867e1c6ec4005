/*
 * Wraps each driver-side server endpoint in a static, blocking call that posts a UTF-8 form to
 * CallmeApi.SERVER plus an endpoint name and turns the JSON reply into a ServerResult. Nearly
 * every method follows one path: build a fresh DefaultHttpClient, add the token and ids from the
 * shared CallMeDApplication.base, execute, accept only HTTP 200 with a non-blank body, then branch
 * on the reply's error code. Code 0 means success (status 1, often with a parsed bean in entity).
 * Code 501 calls dRefreshToken with the stored phone and password and yields status 2 so the
 * caller can repeat the request. Most other codes give status 0 with the server's message, while
 * transport and parse failures leave status untouched and put tip, or the exception's own text,
 * into message. dLogin and dRefreshToken write the token the rest read, so one must succeed first;
 * every call does network I/O on the calling thread, which Android requires to be off the main
 * thread.
 */
package com.selvevia.android.callmed.util;

import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Account;
import com.selvevia.android.callmed.bean.AppInfo;
import com.selvevia.android.callmed.bean.Base;
import com.selvevia.android.callmed.bean.Department;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.Fee;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.Income;
import com.selvevia.android.callmed.bean.LogisticsOrder;
import com.selvevia.android.callmed.bean.Message;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.Referrals;
import com.selvevia.android.callmed.bean.Referrals_list;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.ShareCarOrder;
import com.selvevia.android.callmed.bean.UserGuide;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器API通信，完成功能
 *
 */
public final class ServerAPI {
	public static final String TAG = "ServerAPI ---";
	/**
	 * Header name and value that the methods up to dEdit attach to each request; later methods
	 * repeat the same pair as string literals, so changing these two constants alone does not
	 * change every request.
	 */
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

	/**
	 * Resolved once, when the class is first initialized, so CallMeDApplication.getApp() must
	 * already return the running application before any ServerAPI member is touched, and a later
	 * locale change is not reflected. It is the generic text put into message for network
	 * failures, non-200 replies and blank bodies.
	 */
	public static final String tip = CallMeDApplication.getApp().getString(
			R.string.check_network_toast);

	/**
	 * Logs the driver in and fills the shared driver data from the response.
	 */
	public static ServerResult dLogin(String phone, String passwd) {
		// Unlike most methods here, dLogin has a single catch for Exception, so any failure,
		// unchecked ones such as a NullPointerException included, leaves status as the
		// ServerResult constructor set it and puts tip into message.
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		// Utils.createHttpParams receives this new client's parameter object before the request,
		// so whatever it configures applies to this one POST only; each call in this class builds
		// its own client rather than sharing one.
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dLogin");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("loginName", phone));
			nameValuePairs.add(new BasicNameValuePair("loginPwd", passwd));
			// clientId comes from the shared Base; among the requests in this class, only login
			// sends it, and dRefreshToken sends just the name and password.
			nameValuePairs.add(new BasicNameValuePair("clientId", CallMeDApplication.base.clientId));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8);
			httppost.setEntity(temp);
			HttpResponse response = httpclient.execute(httppost);
			// Only HTTP 200 reaches parsing; any other status sets message to tip and leaves
			// status untouched, so callers see the same outcome as for a network failure.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String ret = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				// A null or whitespace-only body is handled like a network failure instead of
				// being parsed, because new JSONObject would throw on it and report the exception
				// text rather than tip.
				if (null != ret && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					// A reply with no error key skips all of the copying below and still ends with
					// status 1, so in that case nothing in Base changes even though the login
					// counts as successful.
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						// Any nonzero code, 501 included, fails the login with status 0; there is
						// no refresh attempt here because this request is the one that obtains the
						// token in the first place.
						if (errorCode != 0) {
							result.status = 0;
							// If a failing reply lacks message, getString throws and the catch-all
							// below turns that into tip, with status left as constructed rather
							// than 0.
							result.message = jObject.getString("message");
							return result;
						}
						// The token is stored before data is read because the head icon URL built
						// below embeds base.token; swapping the two blocks would put the previous
						// session's token into that URL.
						if (jObject.has("token")) {
							CallMeDApplication.base.token = jObject
									.getString("token");
						}
						if (jObject.has("data")) {
							JSONObject data = jObject.getJSONObject("data");
							// driver is only a local alias of base.driver, so writes through
							// either name land on the same object; the code below mixes both forms
							// freely.
							Driver driver = CallMeDApplication.base.driver;
							if (data.has("id")) {
								// The head icon URL is rebuilt only when an id arrives. It joins
								// the server root, getDPicture, the id, type=9, the token and
								// System.currentTimeMillis(), so id 42 yields
								// getDPicture?id=42&type=9&token=...&time=... and each login
								// produces a different URL string.
								CallMeDApplication.base.id = data
										.getLong("id");
								CallMeDApplication.base.driver.headIcon = CallmeApi.SERVER
										+ "getDPicture?id="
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
							// The value under attribute1 lands in driver.introducer, while dEdit
							// sends driver.referee under the name introducer, so the two
							// directions use different bean fields.
							if (data.has("attribute1")) { // introducer
								driver.introducer = data.getString("attribute1");
							}
							if (data.has("departmentId")) {
								driver.departmentId = data
										.getString("departmentId");
							}
							// wserver and wsport are stored as the strings received, with no
							// parsing into a host or a number.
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
							// The top-level no is written to driver.car.no first; if a car object
							// with its own no follows, that later value overwrites it, so the
							// nested one wins when both exist.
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
							// A car value that is not a JSON object makes getJSONObject throw; the
							// catch-all then reports tip, yet every Base field copied above stays
							// written, so a failed login can still change shared state.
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
					// Status 1 is set only after every field has been copied; a parse failure
					// midway leaves status as constructed but keeps the writes already made to
					// Base and base.driver.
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
		// On success the server's message text goes into entity rather than message, so callers
		// read the reply from entity; message is filled only on failure here.
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dAuthCode");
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
					// A reply without error is accepted as success with status 1 and entity left
					// as constructed.
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("message")) {
								String message = jObject.getString("message");
								result.entity = message;
							}
						} else {
							// Any nonzero code, 501 included, ends with status 0 here; this
							// request carries no token, so there is nothing to refresh.
							result.status = 0;
							if (jObject.has("message")) {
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
	
	/**
	 * Adds the shared device fields to a form under construction: it refreshes base.network from
	 * the current connection as a side effect and appends only the imei pair. Callers invoke it
	 * before adding token and ids, so imei comes first in those forms; the list passed in must be
	 * mutable.
	 */
	public static void makeRequestBase(List<NameValuePair> nameValuePairs) {
		Base base = CallMeDApplication.base;
		// base.network is rewritten on every call, even though only imei goes into the form, so
		// other readers of base.network see the network type at the most recent request that used
		// this helper.
		base.network = Utils.getNetworkType(CallMeDApplication.getApp());
		nameValuePairs.add(new BasicNameValuePair("imei", base.imei));
	}

	/**
	 * Reports the driver's position. The arguments arrive latitude first, but the form lists
	 * longitude first, which does not matter for a form post. Status is 1 after code 0 or when no
	 * error key exists, 2 after a 501 followed by a successful refresh, and 0 with the server's
	 * message for other codes.
	 */
	public static ServerResult dUpdateLocation(double latitude, double longitude) {
		ServerResult result = new ServerResult();
		// not logged in yet: nothing to report
		if(CallMeDApplication.base.id <= 0) {
			result.status = 1;
			return result;
		}
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dUpdateLocation");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
			// Double.toString writes the coordinate in Java's shortest round-trip form, e.g.
			// 121.4737 is sent as "121.4737", so no precision is lost in the form.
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
							// Other codes fail with status 0; message is copied only when present,
							// so it can stay as constructed.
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
	
	/**
	 * Posts token and id to listOrder and reads nothing from a successful reply beyond the error
	 * code; the overload taking type, page and pageSize is the one that builds Order lists.
	 */
	public static ServerResult listOrder() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listOrder");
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
						// Code 0 falls through to status 1; 501 refreshes the token and asks the
						// caller to retry with status 2; any other code returns status 0.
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
	
	
	/**
	 * Sends base.icon as the icon field of a dEdit request together with token and id, so the
	 * picture must already be encoded into that string in Base before the call; only the reply's
	 * error code is examined.
	 */
	public static ServerResult uploadPic() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dEdit");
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
						// Same code handling as the other token-bearing calls: 0 is success, 501
						// refreshes and returns 2, the rest return 0 with the server's message if
						// one exists.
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
		// Fields from driver that are added unconditionally are sent even when null, while the
		// optional ones further down are added only when non-null, so they are absent from the
		// form rather than sent with a null value.
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dEdit");
		httppost.setHeader(accept, ajson);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("realName", driver.realName));
			nameValuePairs.add(new BasicNameValuePair("nativePlace", driver.nativePlace));
			// gender and fullJob travel as text, e.g. gender 2 becomes "2" and fullJob true
			// becomes "true".
			nameValuePairs.add(new BasicNameValuePair("gender", Integer.toString(driver.gender)));
			nameValuePairs.add(new BasicNameValuePair("regCity", driver.regCity));
			nameValuePairs.add(new BasicNameValuePair("departmentId", driver.departmentId));
			nameValuePairs.add(new BasicNameValuePair("licenseNo", driver.licenseNo));
			nameValuePairs.add(new BasicNameValuePair("licenseDate", driver.licenseDate));
			nameValuePairs.add(new BasicNameValuePair("licenseType", driver.licenseType));
			nameValuePairs.add(new BasicNameValuePair("fullJob", Boolean.toString(driver.fullJob)));
			nameValuePairs.add(new BasicNameValuePair("identifierNo", driver.identifierNo));
			// driver.referee is sent under the field name introducer; dLogin reads the server's
			// attribute1 into a different field, driver.introducer.
			if(null != driver.referee) {
				nameValuePairs.add(new BasicNameValuePair("introducer", driver.referee));
			}
			if(null != driver.description) {
				nameValuePairs.add(new BasicNameValuePair("description", driver.description));
			}
			// The car is serialized with the car bean's own toString, so the server receives
			// whatever format that method produces; changing it changes this request.
			nameValuePairs.add(new BasicNameValuePair("car", driver.car.toString()));
			// The four picture fields are read from Base, not from driver, so they must be stored
			// there before calling; each one left null is skipped.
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
						// A nonzero code other than 501 returns status 0 with the server's message
						// if present; 501 refreshes the token and returns 2 so the caller can
						// resubmit the same profile.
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


    /**
     * Renews the token by posting loginName and loginPwd, storing the new value in base.token.
     * Every other token-bearing method calls it on error 501 with base.phone and base.passwd; it
     * has no 501 branch of its own, so it never calls itself. A reply with error 0 but no token
     * key still gives status 1 and leaves the old token in place.
     */
    public static ServerResult dRefreshToken(String phone, String passwd) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dRefreshToken");
        // From here on the Accept header is written as literals rather than through the accept and
        // ajson constants; the value is the same.
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("loginName", phone));
            nameValuePairs.add(new BasicNameValuePair("loginPwd", passwd));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            result.status = 0;
                            // If a failing reply lacks message, getString throws and the
                            // JSONException catch reports the exception text with status left as
                            // constructed.
                            result.message = jObject.getString("message");
                            return result;
                        } else {
                            // Only this write updates the token between logins; callers that got
                            // status 2 from another method rely on it having happened.
                            if (jObject.has("token")) {
                                CallMeDApplication.base.token = jObject.getString("token");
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
     * Sends the type argument with token and id after makeRequestBase has put imei first and
     * refreshed base.network. The reply is examined for its error code only.
     */
    public static ServerResult dRenter(int type) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dRenter");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // makeRequestBase runs before token and id are added, so the form order is imei,
            // token, id, type.
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("type", Integer.toString(type)));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                // Unlike the methods that test has("message") first, this
                                // getString throws when message is absent, and the JSONException
                                // catch then reports the exception text with status unchanged.
                                result.message = jObject.getString("message");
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
     * Same request shape as dRenter against dRexit, except that makeRequestBase is not called, so
     * no imei is sent and base.network is not refreshed.
     */
    public static ServerResult dRexit(int type) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dRexit");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("type", Integer.toString(type)));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                // As in dRenter, a missing message turns a server rejection into a
                                // JSONException, so status stays as constructed instead of 0.
                                result.message = jObject.getString("message");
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
     * Claims an order for this driver: driverId is the local id, and the order id is read from
     * CallMeDApplication.currentOrder, which therefore must be set before the call. On success the
     * server's message, when present, is copied into message alongside status 1.
     */
    public static ServerResult grabOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "grabOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            // The id field holds CallMeDApplication.currentOrder.orderId at the moment of the
            // call; a change to currentOrder elsewhere before this line changes which order is
            // claimed.
            nameValuePairs.add(new BasicNameValuePair("id", CallMeDApplication.currentOrder.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                if (jObject.has("message")) {
                                    result.message = jObject.getString("message");
                                }
                                return result;
                            }
                        } else {
                            // The success branch keeps the server's text, so the caller can show
                            // it even though status is 1.
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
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
     * Refuses order.orderId for this driver, sending imei, token, driverId and id; only the
     * reply's error code is read, so success carries no entity.
     */
    public static ServerResult denyOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "denyOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        // 501 refreshes and returns 2; any other nonzero code returns 0 with the
                        // server's message when it exists.
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                if (jObject.has("message")) {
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
     * Cancels a pre-booked order, order.orderId, for this driver; the form and result handling
     * match denyOrder, including imei added first by makeRequestBase.
     */
    public static ServerResult cancelPreOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "cancelPreOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                if (jObject.has("message")) {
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
     * Declines a pre-booked order, order.orderId; same form as cancelPreOrder, posted to
     * denyPreOrder, with status 1, 2 or 0 as in the other token-bearing calls.
     */
    public static ServerResult denyPreOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "denyPreOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                if (jObject.has("message")) {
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
     * Accepts a pre-booked order, order.orderId, posting imei, token, driverId and id to
     * confirmPreOrder; the reply contributes nothing beyond its error code.
     */
    public static ServerResult confirmPreOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "confirmPreOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                if (jObject.has("message")) {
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
	 * Confirms order.orderId for this driver after makeRequestBase adds imei; on success the
	 * server's message, if any, is kept in message together with status 1.
	 */
	public static ServerResult confirmOrder(Order order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "confirmOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			makeRequestBase(nameValuePairs);
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("driverId",Long.toString(CallMeDApplication.base.id)));
			
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			// The charset is the literal "UTF-8", the same value as HTTP.UTF_8 used in the earlier
			// methods, so the encoding of the form is unchanged.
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
								// Status 2 is returned only when the refresh itself reported
								// status 1.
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
							// A successful reply may carry a human-readable message, which is
							// passed on to the caller.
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
	/**
	 * Reports arrival at order.orderId, sending imei, token and id but no driver id; the server
	 * identifies the driver from the token or order alone.
	 */
	public static ServerResult reachOrder(Order order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "reachOrder");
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
									// When a rejection carries no message, a fixed string literal
									// is used instead, so callers always have some text to show
									// with status 0.
									result.message = "\u7cfb\u7edf\u7e41\u5fd9,\u8bf7\u7a0d\u5019\u518d\u8bd5";
								}
								return result;
							}
						}
						else{
							// A message on success is copied as well, so callers cannot use a
							// non-null message as a failure signal here.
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
	/**
	 * Reports the goods count for a logistics order, e.g. goodsNum 3 is sent as "3"; no imei is
	 * added because makeRequestBase is not called.
	 */
	public static ServerResult packageOrder(LogisticsOrder order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "packageOrder");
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
									// Same fallback literal as reachOrder for a rejection with no
									// message text.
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
	/**
	 * Starts order.orderId with only token and id in the form; the result handling, fallback text
	 * included, matches reachOrder.
	 */
	public static ServerResult startOrder(Order order){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "startOrder");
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
									// Uses the same fixed fallback literal when the server rejects
									// without a message.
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
	/**
	 * Ends order.orderId: distance is sent as a long, the end location only when updateEndLocation
	 * is set, and fees only when the array is non-null, as its JSON text. The reply is checked for
	 * its error code only.
	 */
	public static ServerResult endOrder(Order order,JSONArray fee){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "endOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("distance",Long.toString(order.distance)));
			// When updateEndLocation is false the server receives no end location, latitude or
			// longitude at all.
			if(order.updateEndLocation){
				nameValuePairs.add(new BasicNameValuePair("eLocation",order.eLocation));
				nameValuePairs.add(new BasicNameValuePair("eLongitude",Double.toString(order.eLongitude)));
				nameValuePairs.add(new BasicNameValuePair("eLatitude",Double.toString(order.eLatitude)));
			}
			nameValuePairs.add(new BasicNameValuePair("id",order.orderId));
			if(fee != null){
				// JSONArray.toString renders the whole array as one compact JSON string, so the
				// server gets the fee list as a single form value.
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
								// getString throws when a rejection lacks message, so such a reply
								// ends in the JSONException catch with status unchanged.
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
	/**
	 * Prices an existing order from its id, a type and a distance, returning a Fee with totalFee
	 * and its details in entity.
	 */
	public static ServerResult calculateOrder(String orderId,int type,int distance){
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "calculateOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id",orderId));
			nameValuePairs.add(new BasicNameValuePair("type",Integer.toString(type)));
			// distance is omitted only for type 2; for example type 1 with distance 1500 sends
			// distance=1500, while type 2 sends no distance field.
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
								// totalFee is required: if data lacks it, getString throws, the
								// JSONException catch sets message to the exception text and
								// status stays as constructed.
								fee.totalFee = data.getString("totalFee");
								fee.details = new ArrayList<FeeDetail>();
								if(data.has("details")){
									JSONArray detailArray = data.getJSONArray("details");
									
									// Each detail must carry description, fee, feeType and id; one
									// missing key aborts the whole parse the same way, so no
									// partially filled Fee is returned.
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
								// entity is set only when data is present; a success reply without
								// data still returns status 1 with entity left as constructed.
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



	/**
	 * Prices a trip from an Order bean. With an orderId it prices that order; without one it
	 * quotes a new trip using the driver's carType and, for appointments, appointDate. The start
	 * coordinates are always sent.
	 */
	public static ServerResult calculateOrder(Order order) {
		ServerResult result = new ServerResult();

		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "calculateOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("sLatitude", Double
					.toString(order.sLatitude)));
			// The key sLogitude is sent exactly as spelled here, so the server's field name must
			// match it character for character.
			nameValuePairs.add(new BasicNameValuePair("sLogitude", Double
					.toString(order.sLongitude)));

			// A null orderId selects the quote path: type, base.driver.carType and the appointment
			// fields replace id.
			if (order.orderId != null) {
				nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
				nameValuePairs.add(new BasicNameValuePair("type",
						Integer.toString(order.type)));
			} else {

				nameValuePairs.add(new BasicNameValuePair("type",
						Integer.toString(order.type)));
				nameValuePairs
						.add(new BasicNameValuePair("carType", Integer
								.toString(CallMeDApplication.base.driver.carType)));
				// appoint and appointDate are added together and only when appoint is true; a
				// false appoint sends neither field.
				if (order.appoint) {
					nameValuePairs.add(new BasicNameValuePair("appoint",
							Boolean.toString(order.appoint)));
					nameValuePairs.add(new BasicNameValuePair("appointDate",
							order.appointDate));
				}
			}
			// Same distance rule as the other overload: type 2 omits it, every other type sends
			// order.distance.
			if (order.type != 2) {
				nameValuePairs.add(new BasicNameValuePair("distance", Integer
						.toString(order.distance)));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {

							if (jObject.has("data")) {
								JSONObject data = jObject.getJSONObject("data");
								Fee fee = new Fee();
								fee.totalFee = data.getString("totalFee");
								fee.details = new ArrayList<FeeDetail>();
								if (data.has("details")) {
									JSONArray details = data.getJSONArray("details");
									// Details use the keys description, fee, feeType and id here,
									// the same as the other calculateOrder overload; a missing one
									// throws and discards the whole Fee.
									for (int i = 0; i < details.length(); i++) {
										FeeDetail detail = new FeeDetail();
										JSONObject detailJson = details.getJSONObject(i);
										detail.description = detailJson.getString("description");
										detail.fee = detailJson.getString("fee");
										detail.feeType = detailJson.getInt("feeType");
										detail.id = detailJson.getInt("id");
										fee.details.add(detail);
									}
								}
								result.entity = fee;
							}

						} else if (errorCode == 501) {
							// token expired: refresh it and let the caller retry
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
								return result;
							}

						} else {
							result.status = 0;
							if (jObject.has("message")) {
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

	/**
	 * Lists the member's orders one page at a time, newest first through orderBy desc, filtered by
	 * the type argument and identified by memberId rather than driverId.
	 */
	public static ServerResult listOrder(int type, int page, int pageSize) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
			nameValuePairs.add(new BasicNameValuePair("type", Integer
					.toString(type)));
			nameValuePairs.add(new BasicNameValuePair("memberId", Long
					.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								// entity is assigned only when rows has at least one element, so
								// an empty page leaves entity as constructed while status is still
								// 1.
								if (orders.length() > 0) {
									ArrayList<Order> ordersT = new ArrayList<Order>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Order order;
										// Type 2 rows become ShareCarOrder objects carrying the
										// line name and description; type 1 and any other type
										// become plain Order objects.
										if (type == 1) {
											order = new Order();
										} else if (type == 2) {
											order = new ShareCarOrder();
											if (object.has("appointDate")) {
												order.appointDate = object
														.getString("appointDate");
											}
											if (object.has("lineDesc")) {
												((ShareCarOrder) order).line.desc = object
														.getString("lineDesc");
											}
											if (object.has("lineName")) {
												((ShareCarOrder) order).line.name = object
														.getString("lineName");
											}
										} else {
											order = new Order();
										}
										if (object.has("id")) {
											order.orderId = object
													.getString("id");
										}
										if (object.has("state")) {
											order.state = object
													.getInt("state");
										}
										if (object.has("slocation")) {
											order.sLocation = object
													.getString("slocation");
										}
										if (object.has("elocation")) {
											order.eLocation = object
													.getString("elocation");
										}
										if (object.has("actFee")) {
											// actFee is written into order.fee.totalFee directly,
											// which depends on every new Order already holding a
											// fee object.
											order.fee.totalFee = object
													.getString("actFee");
										}
										// createDate fills appointDate only when appointDate is
										// still null, so a type 2 row with appointDate keeps it,
										// while other rows show createDate in that field whenever
										// it is present.
										if (object.has("createDate") && order.appointDate == null) {
											order.appointDate = object
													.getString("createDate");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
								return result;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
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

	/**
	 * Reads one page of messages for this driver with fixed filters state 1 and type 4; each row
	 * becomes a Message, and the list is in entity only when the page is non-empty.
	 */
	public static ServerResult listMessage(int page) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listMessage");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("state", "1"));
			nameValuePairs.add(new BasicNameValuePair("type", "4"));
			nameValuePairs.add(new BasicNameValuePair("ownerId", Long
					.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			// The page size is fixed at 10, so callers advance page by one per batch rather than
			// choosing a size.
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(10)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Message> ordersT = new ArrayList<Message>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Message order = new Message();
										if (object.has("id")) {
											order.id = object
													.getString("id");
										}
										if (object.has("description")) {
											// The row's description is stored in Message.message;
											// title, createDate and readed map to fields of the
											// same names.
											order.message = object
													.getString("description");
										}
										if (object.has("title")) {
											order.title = object
													.getString("title");
										}
										if (object.has("createDate")) {
											order.createDate = object
													.getString("createDate");
										}
										if (object.has("readed")) {
											order.readed = object
													.getBoolean("readed");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
								return result;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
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

	/**
	 * Reads one page of departments, 20 per page, optionally filtered by name; on success entity
	 * always holds a list, unlike the other list methods.
	 */
	public static ServerResult listDepartment(int page, String name) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listDepartment");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			// A null, empty or blank name omits the filter entirely, e.g. "  " sends no name
			// field, so the full list is returned.
			if (name != null && name.trim().length() > 0) {
				nameValuePairs.add(new BasicNameValuePair("name", name));
			}
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(20)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							// The list is created before rows is checked, so a successful reply
							// always yields a non-null list in entity, empty when rows is missing
							// or has no entries.
							List<Department> departments = new ArrayList<Department>();
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Department department = new Department();
										if (object.has("id")) {
											department.id = object.getString("id");
										}
										if (object.has("name")) {
											department.name = object.getString("name");
										}
										departments.add(department);
									}
								}
							}
							result.entity = departments;
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
								return result;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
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

	/**
	 * Reads one page of account log entries, 10 per page, for base.accountId filtered by
	 * ownerType. base.accountId is written by dAccount in this class, so that call must already
	 * have succeeded for this one to name a real account.
	 */
	public static ServerResult listDAccountLog(int page,int type) {
		ServerResult result = new ServerResult();

		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listDAccountLog");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("ownerType", Integer
					.toString(type)));
			nameValuePairs.add(new BasicNameValuePair("accountId",
					CallMeDApplication.base.accountId));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(10)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Income> incomes = new ArrayList<Income>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Income income = new Income();
										// description becomes income.type, createDate becomes
										// income.dateDesc and incomeCmoney becomes income.fee; all
										// are kept as strings, so no amount is parsed here.
										if (object.has("description")) {
											income.type = object
													.getString("description");
										}
										if (object.has("createDate")) {
											income.dateDesc = object
													.getString("createDate");
										}

										if (object.has("incomeCmoney")) {
											income.fee = object
													.getString("incomeCmoney");
										}

										incomes.add(income);
									}
									// Like listOrder, entity is set only for a non-empty page.
									result.entity = incomes;
								}
							}
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
							if (tt.status == 1) {
								result.status = 2;
								return result;
							}
						} else {
							result.status = 0;
							if (jObject.has("message")) {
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

	
	
	/**
	 * 获取司机账户日志   
	 * @param page
	 * @return
	 */
	public static ServerResult listDAccountLog1( int page) {
		// Same log query as listDAccountLog but without ownerType, written with early returns and
		// a switch; its single catch for Exception turns every failure, unchecked ones included,
		// into tip with status unchanged.
		ServerResult result = new ServerResult();
		
		HttpClient httpclient = new DefaultHttpClient();

	    Utils.createHttpParams(httpclient.getParams());
	    String request = CallmeApi.SERVER + "listDAccountLog";
	    HttpPost httppost = new HttpPost(request);
	    httppost.setHeader("Accept","application/json");
		

	    try {
	        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        
	        nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
	        nameValuePairs.add(new BasicNameValuePair("accountId", CallMeDApplication.base.accountId));
            
            
	        nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
            nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(10)));

	        UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	        httppost.setEntity(temp);
	    	

            HttpResponse response = httpclient.execute(httppost);
            
            
            if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
            	
	            String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
	            
	            // A blank body returns at once with tip, the same outcome that the nested else
	            // gives in the other methods.
	            if( ret == null || ret.trim().length() <= 0 ){
	            	result.message = tip;
	            	return result;
	            }
	            
	            JSONObject jObject = new JSONObject(ret);
	               
	            
	            if(jObject.has("error")) {              
		    		 int errorCode = jObject.getInt("error");
		        	 
		        	 // case 0 parses rows into Income objects; case 501 renews the token and
		        	 // returns status 2 when that works; default returns status 0 with the
		        	 // server's message if present.
		        	 switch (errorCode){
		        	 case 0:
		        		 {
		        			 if( jObject.has("rows")) {
	        					
	        					JSONArray orders = jObject.getJSONArray("rows");
	        					
	        					if( orders.length() > 0 ){
	        						
	        						ArrayList<Income> incomes = new ArrayList<Income>();
	        						
	        						for( int i = 0; i < orders.length(); i++ ){
	
	        							JSONObject object = orders.getJSONObject(i);

	        							Income income = new Income();

	        							if( object.has("description")) {
	        								income.type = object.getString("description");
	        							}	

	        							if( object.has("createDate") ){
	        								income.dateDesc = object.getString("createDate");
	        							}

	        							if( object.has("incomeCmoney")) {
	        								income.fee = object.getString("incomeCmoney");
	        							}
		        						
	        							incomes.add(income);
	        						}
	        						
	        						result.entity = incomes;
	        					}
	        				}
		        			
		        		 }
		        		 
		        		 break;
		        		 
		        	 
	        	 case 501:
					// token expired: refresh it and ask the caller to request again
					ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
					if( tt.status == 1 ){
						result.status = 2;
						return result;
					}
					break;
					
				default:  {
					result.status = 0;
					if( jObject.has("message")) {
						
						result.message = jObject.getString("message");	
					}
					return result;
				}
					
					
		        	 }
	            }
	            result.status = 1;
	            	               
            }else{
            	result.message = tip;
            }
        }catch (Exception e) {
	         e.printStackTrace();
	       	  result.message = tip;
	    }
	    
		    return result;
	}
	
	/**
	   * 查询我的共享车
	   * @param page
	   * @param pageSize
	   * @return
	   */
	 public static ServerResult myShareCarOrders(int page, int pageSize) {
		    // Lists this driver's share-car orders, newest first, with the fixed filters type 2,
		    // latest 3 and state 20 plus driverId and paging; each row becomes a ShareCarOrder
		    // with line, customer, location and fee data.
		    ServerResult result = new ServerResult();
		    
		    HttpClient httpclient = new DefaultHttpClient();

		    Utils.createHttpParams(httpclient.getParams());
		    String request = CallmeApi.SERVER + "listOrder";
		    HttpPost httppost = new HttpPost(request);
		    httppost.setHeader("Accept","application/json");
		    
		    try {
		        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
		        
		        nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
		        nameValuePairs.add(new BasicNameValuePair("type", "2"));
		        nameValuePairs.add(new BasicNameValuePair("latest", "3"));
		        nameValuePairs.add(new BasicNameValuePair("state", "20"));
		        nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
		        
		        nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
		        nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
		        

		        UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		        httppost.setEntity(temp);
		    	

	            HttpResponse response = httpclient.execute(httppost);
	            
	            if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
					
	                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");

	                if( ret == null || ret.trim().length() <= 0 ){
						result.message = tip;
						return result;
					}

	                JSONObject jObject = new JSONObject(ret);
	                   
	                
	                if(jObject.has("error")) {
	            		int errorCode = jObject.getInt("error");
			        	 
			        	 switch (errorCode){
			        	 case 0:
			        		 {
			        			 if( jObject.has("rows")) {
		        					
		        					JSONArray orders = jObject.getJSONArray("rows");

		        					
		        					if( orders.length() > 0 ){
		        						
		        						ArrayList<Order> ordersT = new ArrayList<Order>();
		        						
		        						for( int i = 0; i < orders.length(); i++ ){

		        							JSONObject object = orders.getJSONObject(i);

		        							ShareCarOrder order = new ShareCarOrder();
		        							// type is set to 2 on every parsed order rather than
		        							// read from the row, matching the type filter sent in
		        							// the request.
		        							order.type = 2;
		        							
		        							
		        							if( object.has("lineDesc")) {
		        								order.line.desc = object.getString("lineDesc");
		        							}
		        							
		        							if( object.has("lineDesc")) {
		        								order.line.desc = object.getString("lineDesc");
		        							}
		        							
		        							if( object.has("lineDis")) {
		        								order.line.distance = object.getString("lineDis");
		        							}
		        							
		        							// appointDate is read only when appoint is present and
		        							// true; otherwise it stays at the bean's initial
		        							// value.
		        							if( object.has("appoint")) {
		        								order.appoint = object.getBoolean("appoint");
		        								if( order.appoint && object.has("appointDate") ){
		        									order.appointDate = object.getString("appointDate");
		        								}
		        							}
		        							
		        							if( object.has("description")) {
		        								order.desc = object.getString("description");
		        							}
		        							
		        							if( object.has("orderPerson")) {
		        								order.orderPerson = object.getInt("orderPerson");
		        							}
		        							
		        							if( object.has("lineName")) {
		        								order.line.name = object.getString("lineName");
		        							}
		        							
		        							if( object.has("lineId")) {
		        								order.line.id = object.getString("lineId");
		        							}	
		        							
		        							if( object.has("id")) {
		        								order.orderId = object.getString("id");
		        							}
		        							
		        							// mPhoneNo and mRealName fill the nested customer
		        							// object, which a new ShareCarOrder must already hold.
		        							if( object.has("mPhoneNo")) {
		        								order.customer.mPhoneNo = object.getString("mPhoneNo");
		        							}
		        							
		        							if( object.has("mRealName")) {
		        								order.customer.realName = object.getString("mRealName");
		        							}
		        							
		        							if( object.has("slocation")) {
		        								order.sLocation = object.getString("slocation");
		        							}
		        							
		        							if( object.has("elocation")) {
		        								order.eLocation = object.getString("elocation");
		        							}
		        							
		        							// Coordinates are read with getDouble, so a present
		        							// but non-numeric value throws JSONException and the
		        							// whole page is reported as a failure with the
		        							// exception text.
		        							if( object.has("elatitude")) {
		        								order.eLatitude = object.getDouble("elatitude");
		        							}
		        							
		        							if( object.has("slatitude")) {
		        								order.sLatitude = object.getDouble("slatitude");
		        							}
		        							
		        							if( object.has("elongitude")) {
		        								order.eLongitude = object.getDouble("elongitude");
		        							}
		        							
		        							if( object.has("slongitude")) {
		        								order.sLongitude = object.getDouble("slongitude");
		        							}
		        							
		        							if( object.has("actFee")) {
		        								order.fee.totalFee = object.getString("actFee");
		        							}
		        							
		        							if( object.has("state")) {
		        								order.state = object.getInt("state");
		        							}
		        							
		        							// otherFee is appended as an extra FeeDetail with
		        							// feeType 10 and only a fee string; add is called
		        							// straight on order.fee.details, so a new
		        							// ShareCarOrder must already hold that list.
		        							if( object.has("otherFee") ){
		        								FeeDetail detail = new FeeDetail();
			        							detail.feeType = 10;
			        							detail.fee = object.getString("otherFee");
			        							order.fee.details.add(detail);
		        								
		        							}
		        							
		        							

		        							ordersT.add(order);
				        					
		        						}
		        						
		        						
		        						result.entity = ordersT;
		        					}
		        				}
			        			
			        		 }
			        		 
			        		 break;
			        		 
			        	 
		        	 case 501:
						// token expired: refresh it and ask the caller to request again
						ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
						if( tt.status == 1 ){
							result.status = 2;
							return result;
						}
						break;
						
					default:  {
						result.status = 0;
						if( jObject.has("message")) {
							
							result.message = jObject.getString("message");	
						}
						return result;
					}
						
						
			        	 }
		            }
		            result.status = 1;
		        }else{
		        	result.message = tip;
		        }
		       }catch (HttpHostConnectException ex) {
		    	   ex.printStackTrace();
		    	   result.message = tip;
	        }
	        catch (ClientProtocolException cpe)
	        {
	        	   cpe.printStackTrace();
	        	   result.message = cpe.getMessage();
	        }
	        catch(UnknownHostException u)  // DNS 解析失败
	        {
	        	   u.printStackTrace();
	        	   result.message = tip;
	        }
	        catch(SocketTimeoutException e)  //处理服务器没响应或者没开问题 //读取超时
	        {
	        	   e.printStackTrace();
	        	   result.message = tip;
	        }
	        catch(JSONException je){
	        	je.printStackTrace();
	        	result.message = je.getMessage();
	    	}
	        catch (ConnectTimeoutException cte)  //连接服务器超时
	        {
	        	 cte.printStackTrace();
	        	 result.message = tip;
	        }
	        catch (SocketException e)
	        {
	        	e.printStackTrace();
	        	result.message = tip;
	        }
	        catch (IOException ioex)  //断网后的错误处理
	        {
	        	ioex.printStackTrace();
	        	result.message = tip;
	        } 
		    return result;
	}	
		
		// 查询我的货运订单
		public static ServerResult myVarOrders(int page, int pageSize) {
			// Lists this driver's freight orders with the fixed filters type 3 and state 20,
			// newest first, as LogisticsOrder beans carrying receiver, goods and location fields.
			ServerResult result = new ServerResult();
			
			HttpClient httpclient = new DefaultHttpClient();

		    Utils.createHttpParams(httpclient.getParams());
		    String request = CallmeApi.SERVER + "listOrder";
		    HttpPost httppost = new HttpPost(request);
		    httppost.setHeader("Accept","application/json");
			
			
			try {
		        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
		        
		        nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
		        nameValuePairs.add(new BasicNameValuePair("type", "3"));
		        nameValuePairs.add(new BasicNameValuePair("state", "20"));
		        nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
		        
		        nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
		        nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
		        
		        

		        UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		        httppost.setEntity(temp);
		    	
		        
	            HttpResponse response = httpclient.execute(httppost);
	            
	            if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
	            	
		                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
		                
		                if( ret == null || ret.trim().length() <= 0 ){
		            		result.message = tip;
		            		return result;
		            	}
		                
                JSONObject jObject = new JSONObject(ret);
                   
                
                if(jObject.has("error")) {
                		int errorCode = jObject.getInt("error");
		        	 
		        	 switch (errorCode){
		        	 case 0:
		        		 {
		        			 if( jObject.has("rows")) {
	        					
	        					JSONArray orders = jObject.getJSONArray("rows");
	        					
	        					if( orders.length() > 0 ){
	        						
	        						ArrayList<LogisticsOrder> ordersT = new ArrayList<LogisticsOrder>();
	        						
	        						for( int i = 0; i < orders.length(); i++ ){

	        							JSONObject object = orders.getJSONObject(i);

	        							LogisticsOrder order = new LogisticsOrder();
	        							// type is set to 3 on each parsed order, matching the
	        							// filter sent, rather than read from the row.
	        							order.type = 3;
	        							

	        							if( object.has("appoint")) {
	        								order.appoint = object.getBoolean("appoint");
	        								if( order.appoint && object.has("appointDate")) {
	        									order.appointDate = object.getString("appointDate");
	        								}
	        							}

	        							if( object.has("id")) {
	        								order.orderId = object.getString("id");
	        							}

	        							if( object.has("mPhoneNo")) {
	        								order.customer.mPhoneNo = object.getString("mPhoneNo");
	        							}

	        							if( object.has("mRealName")) {
	        								order.customer.realName = object.getString("mRealName");
	        							}

	        							if( object.has("slocation")) {
	        								order.sLocation = object.getString("slocation");
	        							}

	        							if( object.has("elocation")) {
	        								order.eLocation = object.getString("elocation");
	        							}

	        							if( object.has("actFee")) {
	        								order.fee.totalFee = object.getString("actFee");
	        							}
	        							if( object.has("elatitude")) {
	        								order.eLatitude = object.getDouble("elatitude");
	        							}

	        							if( object.has("slatitude")) {
	        								order.sLatitude = object.getDouble("slatitude");
	        							}

	        							if( object.has("elongitude")) {
	        								order.eLongitude = object.getDouble("elongitude");
	        							}

	        							if( object.has("slongitude")) {
	        								order.sLongitude = object.getDouble("slongitude");
	        							}

	        							// chartered is read with getBoolean, so a value that is
	        							// neither a boolean nor the text true or false makes the
	        							// page fail with JSONException.
	        							if( object.has("chartered")) {
	        								order.chartered = object.getBoolean("chartered");
	        							}

	        							if( object.has("receiver")) {
	        								order.receiver = object.getString("receiver");
	        							}

	        							if( object.has("receiverPhone")) {
	        								order.receiverPhone = object.getString("receiverPhone");
	        							}

	        							if( object.has("receiverFixed")) {
	        								order.receiverFixed = object.getString("receiverFixed");
	        							}

	        							if( object.has("goodsName")) {
	        								order.goodsName = object.getString("goodsName");
	        							}

	        							if( object.has("goodsInfo")) {
	        								order.goodsInfo = object.getString("goodsInfo");
	        							}

	        							if( object.has("goodsWeight")) {
	        								order.goodsWeight = object.getString("goodsWeight");
	        							}

	        							if( object.has("goodsNum")) {
	        								order.goodsNum = object.getInt("goodsNum");
	        							}

	        							if( object.has("goodsScale")) {
	        								JSONArray scales = object.getJSONArray("goodsScale");
	        								// goodsScale is copied only when the array has exactly
	        								// three entries; e.g. [1.2, 0.5, 0.8] becomes a new
	        								// double[3], while a two-entry array leaves goodsScale
	        								// at the bean's initial value.
	        								if( scales != null && scales.length() == 3 ){
	        									order.goodsScale = new double[3];


	        									for( int m = 0; m < scales.length(); m++ ){
	        										order.goodsScale[m] = scales.getDouble(m);
	        									}
	        								}

	        							}


	        							if( object.has("state")) {
	        								order.state = object.getInt("state");
	        							}

	
	        							ordersT.add(order);

	        						}
	        						
	        						result.entity = ordersT;
	        				
	        					}
	        				}
		        		 }
		        		 
		        		 break;
		        		 
		        	 
	        	 case 501:
					// token expired: refresh it and ask the caller to request again
					ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
					if( tt.status == 1 ){
						result.status = 2;
						return result;
					}
					break;
					
				default:  {
					result.status = 0;
					if( jObject.has("message")) {
						
						result.message = jObject.getString("message");	
					}
					return result;
				}
					
					
		        	 }
	            }
	            result.status = 1;
	            
	            
	           }else{
	         	   result.message = tip;
	            }
	           		       }catch (HttpHostConnectException ex) {
				    	   ex.printStackTrace();
				    	   result.message = tip;
			        }
			        catch (ClientProtocolException cpe)
			        {
			        	   cpe.printStackTrace();
			        	   result.message = cpe.getMessage();
			        }
			        catch(UnknownHostException u)  // DNS 解析失败
			        {
			        	   u.printStackTrace();
			        	   result.message = tip;
			        }
			        catch(SocketTimeoutException e)  //处理服务器没响应或者没开问题 //读取超时
			        {
			        	   e.printStackTrace();
			        	   result.message = tip;
			        }
			        catch(JSONException je){
			        	je.printStackTrace();
			        	result.message = je.getMessage();
			    	}
			        catch (ConnectTimeoutException cte)  //连接服务器超时
			        {
			        	 cte.printStackTrace();
			        	 result.message = tip;
			        }
			        catch (SocketException e)
			        {
			        	e.printStackTrace();
			        	result.message = tip;
			        }
			        catch (IOException ioex)  //断网后的错误处理
			        {
			        	ioex.printStackTrace();
			        	result.message = tip;
			        } 
			   
				    return result;
		}
		
		
		
		// 查询进行中的订单
		public static ServerResult runningOrders(int page, int pageSize, String type) {
			// Lists this driver's orders of the given type with state 5, newest first, mapping
			// each row into a plain Order with locations, distance, both fee amounts, customer and
			// creation time.
			ServerResult result = new ServerResult();

			HttpClient httpclient = new DefaultHttpClient();

			Utils.createHttpParams(httpclient.getParams());
			String request = CallmeApi.SERVER + "listOrder";
			HttpPost httppost = new HttpPost(request);
			httppost.setHeader("Accept","application/json");

			try {
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
				nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
				// type arrives already as text, so the caller chooses its exact form value.
				nameValuePairs.add(new BasicNameValuePair("type", type));
				nameValuePairs.add(new BasicNameValuePair("state", "5"));
				nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
				
				nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
				nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
				
				
				UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
				httppost.setEntity(temp);
				HttpResponse response = httpclient.execute(httppost);
				if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
					
					String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
					
					if( ret == null || ret.trim().length() <= 0 ){
						result.message = tip;
						return result;
					}
					
					JSONObject jObject = new JSONObject(ret);

					if(jObject.has("error")) {
						int errorCode = jObject.getInt("error");

						switch (errorCode){
						case 0:
						{
						 if( jObject.has("rows")) {

							JSONArray orders = jObject.getJSONArray("rows");

							if( orders.length() > 0 ){

								ArrayList<Order> ordersT = new ArrayList<Order>();

								for( int i = 0; i < orders.length(); i++ ){

									JSONObject object = orders.getJSONObject(i);
									Order order = new Order();
									
									if( object.has("appoint")) {
										order.appoint = object.getBoolean("appoint");
									}
									
									// appointDate is read only after appoint has been parsed as
									// true; this check must follow the appoint read above, or it
									// would test the bean's initial value instead of the row's.
									if(order.appoint && object.has("appointDate")) {
										order.appointDate = object.getString("appointDate");
									}
									
									if( object.has("slocation")) {
										order.sLocation = object.getString("slocation");
									}
									
									if( object.has("elocation")) {
										order.eLocation = object.getString("elocation");
									}
									
									if( object.has("elatitude")) {
										order.eLatitude = object.getDouble("elatitude");
									}
									
									if( object.has("slatitude")) {
										order.sLatitude = object.getDouble("slatitude");
									}
									
									if( object.has("elongitude")) {
										order.eLongitude = object.getDouble("elongitude");
									}
									
									if( object.has("slongitude")) {
										order.sLongitude = object.getDouble("slongitude");
									}
									
									if( object.has("distance")) {
										order.distance = object.getInt("distance");
									}
									
									if( object.has("actFee")) {
										order.fee.totalFee = object.getString("actFee");
									}
									
									// fee goes into order.fee.fee while actFee goes into
									// fee.totalFee, so both amounts survive.
									if( object.has("fee")) {
										order.fee.fee = object.getString("fee");
									}
									
									if( object.has("mPhoneNo")) {
										order.customer.mPhoneNo = object.getString("mPhoneNo");
									}
									
									if( object.has("mRealName")) {
										order.customer.realName = object.getString("mRealName");
									}
									
									if( object.has("createDate")) {
										order.createDate = object.getString("createDate");
									}
									
									if( object.has("id")) {
										order.orderId = object.getString("id");
									}
									
									if( object.has("state")) {
										order.state = object.getInt("state");
									}
									
									ordersT.add(order);
								}

								result.entity = ordersT;
							}
						 }
						}
		        		 break;
		        	 case 501:
						// token expired: refresh it and ask the caller to request again
						ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
						if( tt.status == 1 ){
							result.status = 2;
							return result;
						}
						break;
						
					default:  {
						result.status = 0;
						if( jObject.has("message")) {
							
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

			}catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				result.message = tip;
			}
			catch (ClientProtocolException cpe)
			{
				cpe.printStackTrace();
				result.message = cpe.getMessage();
			}
			catch(UnknownHostException u)  // DNS 解析失败
			{
				u.printStackTrace();
				result.message = tip;
			}
			catch(SocketTimeoutException e)  //处理服务器没响应或者没开问题 //读取超时
			{
				e.printStackTrace();
				result.message = tip;
			}
			catch(JSONException je){
				je.printStackTrace();
				result.message = je.getMessage();
			}
			catch (ConnectTimeoutException cte)  //连接服务器超时
			{
				cte.printStackTrace();
				result.message = tip;
			}
			catch (SocketException e)
			{
				e.printStackTrace();
				result.message = tip;
			}
			catch (IOException ioex)  //断网后的错误处理
			{
				ioex.printStackTrace();
				result.message = tip;
			} 

			return result;
		}



	/**
	 * Same filters as runningOrders except state 20. Control flow differs: status is set inside
	 * each branch without early returns, and a reply that lacks error counts as success with
	 * status 1.
	 */
	public static ServerResult myOrders(int page, int pageSize, String type) {

		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listOrder");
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
										// Unlike runningOrders, appointDate is read whenever
										// present, regardless of the appoint flag.
										if (object.has("appointDate")) {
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
							// Status 1 is set only after the rows have been parsed, so a
							// JSONException midway leaves status as constructed.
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

	/**
	 * Lists open freight orders near the driver: type 3, state 1, the caller's latest value and
	 * base.longitude and base.latitude, which should hold a recent fix. No driver id is sent.
	 */
	public static ServerResult selectVarOrders(int page, int pageSize, String latest) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listOrder");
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
											// appointDate is read only when appoint is true,
											// matching myVarOrders.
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
										// The same exactly-three-entries rule for goodsScale as in
										// myVarOrders applies here.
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

	/**
	 * Lists open share-car orders near the driver with type 2, carType -1, state 1, the caller's
	 * latest value, driverId and the current base position. Each row becomes a ShareCarOrder with
	 * line geometry, customer and fee details.
	 */
	public static ServerResult selectShareCarOrders(int page, int pageSize, String latest) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listOrder");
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
										// The four line coordinates and the line distance are
										// copied only when present; lineDis stays a string, unlike
										// the line coordinates.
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
										// optDouble returns NaN for a value it cannot convert
										// instead of throwing, so a bad createDateMills yields NaN
										// rather than aborting the page.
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
										// Here the row's fee maps to fee.totalFee, while myOrders
										// puts fee into fee.fee; callers must read the field this
										// method fills.
										if (object.has("fee")) {
											order.fee.totalFee = object.getString("fee");
										}
										
										// Detail objects use the keys name and type, not the
										// description and feeType that calculateOrder reads; a
										// missing key throws and, with the catch for Exception
										// below, the page is reported as tip.
										if (object.has("details")) {
											JSONArray details = object
													.getJSONArray("details");
											for (int m = 0; m < details.length(); m++) {
												FeeDetail detail = new FeeDetail();
												JSONObject detailJson = details
														.getJSONObject(m);
												detail.description = detailJson
														.getString("name");
												detail.fee = detailJson
														.getString("fee");
												detail.feeType = detailJson
														.getInt("type");
												detail.id = detailJson
														.getInt("id");
												order.fee.details.add(detail);
											}
										}
										
										// The extra otherFee entry follows the parsed details, so
										// it is the last element of fee.details when present.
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

	/**
	 * Cancels orderId for this driver, adding cancelReason only when non-null. Results: status 1
	 * on code 0 with the server's message if any, 2 after a successful refresh on 501, 3 with the
	 * server's message on code 1, and 0 for other codes.
	 */
	public static ServerResult cancelOrder(String orderId,String cancleReason) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "cancelOrder");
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



	/**
	 * Loads the driver's account summary into an Account bean and, as a side effect, stores
	 * accountId into Base, where listDAccountLog and listDAccountLog1 read it.
	 */
	public static ServerResult dAccount() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dAccount");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("driverId", Long
					.toString(CallMeDApplication.base.id)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0: {
							if (jObject.has("data")) {
								// jObject is reassigned to the data object, so every later read in
								// this case looks inside data, not the top-level reply.
								jObject = jObject.getJSONObject("data");
								Account account = new Account();
								if (jObject.has("details")) {
									JSONArray details = jObject
											.getJSONArray("details");
									if (details.length() > 0) {
										for (int i = 0; i < details.length(); i++) {
											JSONObject detail = details
													.getJSONObject(i);
											// type 1 to 4 each fill one pair of Account fields,
											// the vipCar, shareCar, var and bus totals; any other
											// type is skipped, and a later detail with the same
											// type overwrites an earlier one. Example: {type:2,
											// totalNum:"5", totalFee:"80"} sets
											// shareCarTotalNumber "5" and shareCarTotalTotalFee
											// "80".
											int type = detail.getInt("type");
											switch (type) {
											case 1:
												account.vipCarTotalNumber = detail
														.getString("totalNum");
												account.vipCarTotalTotalFee = detail
														.getString("totalFee");
												break;
											case 2:
												account.shareCarTotalNumber = detail
														.getString("totalNum");
												account.shareCarTotalTotalFee = detail
														.getString("totalFee");
												break;
											case 3:
												account.varTotalNumber = detail
														.getString("totalNum");
												account.varTotalTotalFee = detail
														.getString("totalFee");
												break;
											case 4:
												account.busTotalNumber = detail
														.getString("totalNum");
												account.busTotalFee = detail
														.getString("totalFee");
												break;

											default:
												break;
											}
										}
									}
								}
								if (jObject.has("cmmoney")) {
									account.cmmoney = jObject
											.getString("cmmoney");
								}
								if (jObject.has("onlineTime")) {
									account.onlineTime = jObject
											.getString("onlineTime");
								}
								if (jObject.has("level")) {
									account.level = jObject.getString("level");
								}
								if (jObject.has("rate")) {
									account.rate = jObject.getString("rate");
								}
								if (jObject.has("serviceNum")) {
									account.serviceNumber = jObject
											.getString("serviceNum");
								}
								// accountId is written to Base only when the reply carries it;
								// otherwise the previous value stays.
								if (jObject.has("accountId")) {
									CallMeDApplication.base.accountId = jObject
											.getString("accountId");
								}
								if (jObject.has("distance")) {
									account.distance = jObject.getString("distance");
								}
								result.entity = account;
							}
						}
							break;

						default: {
							// 501 refreshes the token and returns status 2 when that works; any
							// other nonzero code returns status 0 with the server's message if
							// present.
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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
	 * Lists the people this driver introduced: base.phone is sent as introducer, and the reply's
	 * total and rows fill a Referrals bean that is always placed in entity on success.
	 */
	public static ServerResult listMemberShip() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "listMemberShip");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("driverId", Long
					.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("introducer",
					CallMeDApplication.base.phone));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0: {
							Referrals referrals = new Referrals();
							// total is copied independently of rows, so it can be nonzero while
							// referrals_list stays unset when rows is absent or empty.
							if (jObject.has("total")) {
								referrals.total = jObject.getInt("total");
							}
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Referrals_list> orderList = new ArrayList<Referrals_list>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders.getJSONObject(i);
										Referrals_list referrals_list = new Referrals_list();
										if (object.has("realName")) {
											referrals_list.realName = object.getString("realName");
										}
										// Only realName and phoneNo are read from each row; other
										// keys are ignored.
										if (object.has("phoneNo")) {
											referrals_list.phoneNo = object.getString("phoneNo");
										}
										orderList.add(referrals_list);
									}
									referrals.referrals_list = orderList;
								}
							}
							result.entity = referrals;
						}

							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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
	 * Posts arbitrary edits to dEdit: each map entry becomes one form field after token and id.
	 * HashMap has no defined iteration order, so the field order varies between calls, and a map
	 * containing token or id adds a second field of that name.
	 */
	public static ServerResult modifyAccount(HashMap<String, String> items) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dEdit");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long
					.toString(CallMeDApplication.base.id)));
			Set<String> keys = items.keySet();
			for (String key : keys) {
				nameValuePairs.add(new BasicNameValuePair(key, items.get(key)));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:
							// Code 0 only breaks out of the switch, so success carries no entity
							// and just status 1.
							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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
	 * Updates one stored address through dEdit: type 1 sends the home address and coordinates from
	 * Base under s-prefixed keys, and every other value sends the office address under e-prefixed
	 * keys, so type 2 and type 0 behave alike.
	 */
	public static ServerResult modifyAddress(int type) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dEdit");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long
					.toString(CallMeDApplication.base.id)));
			// The address and coordinates come from Base, so the caller stores them there before
			// calling; the type argument only selects which set is sent.
			if (type == 1) {
				nameValuePairs.add(new BasicNameValuePair("sLocation",
						CallMeDApplication.base.homeAddress));
				nameValuePairs.add(new BasicNameValuePair("sLongitude", Double
						.toString(CallMeDApplication.base.homeLongitude)));
				nameValuePairs.add(new BasicNameValuePair("sLatitude", Double
						.toString(CallMeDApplication.base.homeLatitude)));
			} else {
				nameValuePairs.add(new BasicNameValuePair("eLocation",
						CallMeDApplication.base.officeAddress));
				nameValuePairs.add(new BasicNameValuePair("eLongitude", Double
						.toString(CallMeDApplication.base.officeLongitude)));
				nameValuePairs.add(new BasicNameValuePair("eLatitude", Double
						.toString(CallMeDApplication.base.officeLatitude)));
			}

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:
							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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
	 * Asks checkAppVersion whether the installed version is current, sending type 2 and the
	 * version name from Utils.getVerName; no token is sent. On success an AppInfo with version,
	 * description and url goes into entity.
	 */
	public static ServerResult checkUpdate() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "checkAppVersion");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("type", "2"));
			nameValuePairs.add(new BasicNameValuePair("version",
					Utils.getVerName(CallMeDApplication.app)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:{
							// data is required here: getJSONObject throws when it is missing, and
							// the JSONException catch reports the exception text with status
							// unchanged.
							JSONObject data = jObject.getJSONObject("data");
							AppInfo info = new AppInfo();
							if (data.has("newVersion")) {
								boolean newVersion = data.getBoolean("newVersion");
								// newVersion true maps to tooOld 1 and false to 0; when newVersion
								// is absent, tooOld keeps the AppInfo initial value.
								info.tooOld = newVersion ? 1 : 0;
							}
							if (data.has("version")) {
								info.version = data.getString("version");
							}
							if (data.has("description")) {
								info.description = data.getString("description");
							}
							if (data.has("url")) {
								info.url = data.getString("url");
							}
							result.entity = info;
						}
							break;
						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								// getString throws when a rejection lacks message, so such a reply
								// ends in the JSONException catch instead of returning status 0.
								result.message = jObject.getString("message");
								return result;
							}
							// 请求失败
						}
							break;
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
	 * Posts only the token to dLogout. It does not clear the token or the driver data held in
	 * Base, so a caller that needs a clean state must reset those itself.
	 */
	public static ServerResult logout() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost(CallmeApi.SERVER + "dLogout");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:
							break;
						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								// As in checkUpdate, a rejection without message turns into a
								// JSONException with status unchanged.
								result.message = jObject.getString("message");
								return result;
							}
							// 请求失败
						}
							break;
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
     * Fetches one order's details only to read its state: on success entity holds the state as an
     * Integer, or stays as constructed when data or state is missing.
     */
    public static ServerResult getOrderDetailForCheckingState(String orderId) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "getOrderDetail");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            if (jObject.has("data")) {
                                JSONObject data = jObject.getJSONObject("data");
                                if (data.has("state")) {
                                    // getInt accepts a numeric string too, as org.json coerces it,
                                    // so "7" becomes 7; anything non-numeric throws JSONException.
                                    result.entity = data.getInt("state");
                                }
                            }
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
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

    /**
     * Counts open orders near the driver for types 2 and 3 using the current base position,
     * carType -1, state 1 and latest 3. entity holds a HashMap from type to count.
     */
    public static ServerResult getOrderNum() {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "getOrderNum");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("latest", "3"));
            nameValuePairs.add(new BasicNameValuePair("longitude", Double.toString(CallMeDApplication.base
                    .longitude)));
            nameValuePairs.add(new BasicNameValuePair("latitude", Double.toString(CallMeDApplication.base
                    .latitude)));
            nameValuePairs.add(new BasicNameValuePair("carType", "-1"));
            nameValuePairs.add(new BasicNameValuePair("state", "1"));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base
                    .id)));

            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            HashMap<Integer, Integer> counts = new HashMap<>();
                            if (jObject.has("data")) {
                                jObject = jObject.getJSONObject("data");
                                // A missing key counts as 0, e.g. data {"2":4} gives {2=4, 3=0};
                                // if data itself is absent the map stays empty, with no keys at
                                // all.
                                if (jObject.has("2"))
                                    counts.put(2, jObject.getInt("2"));
                                else
                                    counts.put(2, 0);
                                if (jObject.has("3"))
                                    counts.put(3, jObject.getInt("3"));
                                else
                                    counts.put(3, 0);
                            }
                            result.entity = counts;
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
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

    /**
     * Reads the guide entries for the fixed typeId 28; each row's code becomes UserGuide.id and
     * name becomes UserGuide.name, and the list is in entity only when rows is non-empty.
     */
    public static ServerResult getUserGuideList() {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "getUserGuideList");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("typeId", "28"));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            if (jObject.has("rows")) {
                                JSONArray orders = jObject.getJSONArray("rows");
                                if (orders.length() > 0) {
                                    ArrayList<UserGuide> ordersT = new ArrayList<>();
                                    for (int i = 0; i < orders.length(); i++) {
                                        JSONObject object = orders.getJSONObject(i);
                                        UserGuide userGuide = new UserGuide();
                                        if (object.has("code"))
                                            userGuide.id = object.getString("code");
                                        if (object.has("name"))
                                            userGuide.name = object.getString("name");
                                        ordersT.add(userGuide);
                                    }
                                    result.entity = ordersT;
                                }
                            }
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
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

    /**
     * Fetches one order in full after makeRequestBase adds imei; on success entity holds an Order
     * with type, number, both locations, arrival time, fee details, appointment data and state.
     */
    public static ServerResult getOrderDetail(String orderId) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "getOrderDetail");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            if (jObject.has("data")) {
                                JSONObject data = jObject.getJSONObject("data");
                                Order order = new Order();
                                // type is required: a reply without it makes getInt throw, so no
                                // Order is returned and message holds the exception text.
                                int type = data.getInt("type");
                                order.type = type;
                                if (data.has("no"))
                                    order.no = data.getString("no");
                                if (data.has("id"))
                                    order.orderId = data.getString("id");
                                if (data.has("slocation"))
                                    order.sLocation = data.getString("slocation");
                                // Coordinates arrive as strings and go through Double.parseDouble;
                                // a non-numeric value raises NumberFormatException, which is
                                // unchecked and not among this method's catches, so it reaches the
                                // caller.
                                if (data.has("slongitude"))
                                    order.sLongitude = Double.parseDouble(data.getString("slongitude"));
                                if (data.has("slatitude"))
                                    order.sLatitude = Double.parseDouble(data.getString("slatitude"));

                                if (data.has("elocation"))
                                    order.eLocation = data.getString("elocation");
                                if (data.has("elongitude"))
                                    order.eLongitude = Double.parseDouble(data.getString("elongitude"));
                                if (data.has("elatitude"))
                                    order.eLatitude = Double.parseDouble(data.getString("elatitude"));
                                if (data.has("arrivalDate")) {

                                    long time = 0;
                                    // arrivalDate is parsed with the pattern yyyy-MM-dd HH:mm in
                                    // the device's default time zone; on a ParseException the
                                    // trace is printed and beginTime becomes 0.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    try {
                                        time = sdf.parse(data.getString("arrivalDate")).getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    order.beginTime = time;
                                }
                                if (data.has("actFee")) {
                                    String actFee = data.getString("actFee");
                                    // An actFee of exactly "0" leaves fee.totalFee at its initial
                                    // value; any other text, "0.0" included, is copied as is.
                                    if (actFee != null && !actFee.equals("0")) {
                                        order.fee.totalFee = actFee;
                                    }
                                }
                                // details is replaced with a fresh list before parsing, so it is
                                // non-null even when the reply has no details.
                                order.fee.details = new ArrayList<>();
                                if (data.has("appoint"))
                                    order.appoint = data.getBoolean("appoint");
                                if (data.has("appointDate")) {
                                    String appointDate = data.getString("appointDate");
                                    // appointDate is taken only when it is not blank, e.g. "  "
                                    // leaves the field untouched.
                                    if (appointDate != null && appointDate.trim().length() > 0) {
                                        order.appointDate = data.getString("appointDate");
                                    }
                                }
                                if (data.has("state"))
                                    order.state = data.getInt("state");
                                if (data.has("details")) {
                                    JSONArray details = data.getJSONArray("details");
                                    for (int i = 0; i < details.length(); i++) {
                                        FeeDetail detail = new FeeDetail();
                                        JSONObject detailJson = details.getJSONObject(i);
                                        // Detail keys here are name and type, as in
                                        // selectShareCarOrders; a missing key discards the whole
                                        // Order through the JSONException catch.
                                        detail.description = detailJson.getString("name");
                                        detail.fee = detailJson.getString("fee");
                                        detail.feeType = detailJson.getInt("type");
                                        detail.id = detailJson.getInt("id");
                                        order.fee.details.add(detail);
                                    }
                                }
                                result.entity = order;
                            }
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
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

    /**
     * Submits feedback text with the driver id as memberShipid and the fixed type 1. Status is set
     * inside each branch: 1 on code 0, 2 after a successful refresh on 501, and 0 with the
     * server's message for other codes.
     */
    public static ServerResult OpinionEdit(String opinion) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost(CallmeApi.SERVER + "opinionEdit");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("memberShipid", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("type", "1"));
            nameValuePairs.add(new BasicNameValuePair("opinion", opinion));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            result.status = 1;
                        } else if (errorCode == 501) {
                            // Unlike most methods, a successful refresh does not return at once;
                            // status 2 is set and control reaches the common return at the end.
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone,CallMeDApplication.base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
                        }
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
